// Stand-in for Minecraft's score packet: sets the score of one line text in an objective.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutScoreboardScore implements Packet {

	private final String objective;
	private final String entry;
	private final int score;

	public PacketPlayOutScoreboardScore(ScoreboardScore scoreboardScore) {
		this.objective = scoreboardScore.getObjective().getName();
		this.entry = scoreboardScore.getPlayerName();
		this.score = scoreboardScore.getScore();
	}

	@Override
	public void handle(PlayerConnection connection) {
		connection.setScore(objective, entry, score);
	}
}
