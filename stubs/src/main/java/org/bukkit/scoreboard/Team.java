// Stand-in for Bukkit's Team: a named team with a prefix, on one scoreboard.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.entity.Player;

public class Team {

	private final Scoreboard scoreboard;
	private final String name;
	private final Set<String> entries = new LinkedHashSet<>();
	private String prefix = "";

	Team(Scoreboard scoreboard, String name) {
		this.scoreboard = scoreboard;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/** A player sits in at most one team of a board, so this takes them out of any other. */
	public void addPlayer(Player player) {
		for (Team team : scoreboard.getTeams()) {
			team.entries.remove(player.getName());
		}
		entries.add(player.getName());
	}

	public boolean hasPlayer(Player player) {
		return entries.contains(player.getName());
	}
}
