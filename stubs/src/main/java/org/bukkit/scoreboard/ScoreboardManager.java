// Stand-in for Bukkit's ScoreboardManager: the server's main board and new boards.
package org.bukkit.scoreboard;

public class ScoreboardManager {

	private final Scoreboard mainScoreboard = new Scoreboard();

	public Scoreboard getMainScoreboard() {
		return mainScoreboard;
	}

	public Scoreboard getNewScoreboard() {
		return new Scoreboard();
	}
}
