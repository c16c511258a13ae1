// Stand-in for Bukkit's Scoreboard: its teams. It holds no objectives, so no display slot is
// ever filled on it.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public class Scoreboard {

	private final Map<String, Team> teams = new LinkedHashMap<>();

	/** Refuses a name already used on this board. */
	public Team registerNewTeam(String name) {
		if (teams.containsKey(name)) {
			throw new IllegalArgumentException("Team name '" + name + "' is already in use");
		}
		Team team = new Team(this, name);
		teams.put(name, team);
		return team;
	}

	public List<Team> getTeams() {
		return new ArrayList<>(teams.values());
	}

	public Team getPlayerTeam(Player player) {
		for (Team team : teams.values()) {
			if (team.hasPlayer(player)) {
				return team;
			}
		}
		return null;
	}

	public void clearSlot(DisplaySlot slot) {
		// nothing is shown in a slot of this stand-in board
	}
}
