// Stand-in for Minecraft's display packet: which objective a display slot shows (1 is the sidebar).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutScoreboardDisplayObjective implements Packet {

	private final int slot;
	private final String name;

	public PacketPlayOutScoreboardDisplayObjective(int slot, ScoreboardObjective objective) {
		this.slot = slot;
		this.name = objective.getName();
	}

	@Override
	public void handle(PlayerConnection connection) {
		connection.display(slot, name);
	}
}
