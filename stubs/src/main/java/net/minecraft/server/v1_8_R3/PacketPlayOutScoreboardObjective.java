// Stand-in for Minecraft's objective packet: mode 0 creates the objective on the client, mode 1
// removes it.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutScoreboardObjective implements Packet {

	private final String name;
	private final String displayName;
	private final int mode;

	public PacketPlayOutScoreboardObjective(ScoreboardObjective objective, int mode) {
		this.name = objective.getName();
		this.displayName = objective.getDisplayName();
		this.mode = mode;
	}

	@Override
	public void handle(PlayerConnection connection) {
		if (mode == 1) {
			connection.removeObjective(name);
		} else {
			connection.createObjective(name, displayName);
		}
	}
}
