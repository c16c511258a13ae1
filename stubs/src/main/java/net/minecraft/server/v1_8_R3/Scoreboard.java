// Stand-in for Minecraft's server scoreboard: it registers objectives by name.
package net.minecraft.server.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {

	private final Map<String, ScoreboardObjective> objectives = new HashMap<>();

	/**
	 * Unlike Minecraft's scoreboard, files the objective under no criteria list.
	 */
	public ScoreboardObjective registerObjective(String name, IScoreboardCriteria criteria) {
		if (objectives.containsKey(name)) {
			throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
		}
		ScoreboardObjective objective = new ScoreboardObjective(this, name, criteria);
		objectives.put(name, objective);
		return objective;
	}
}
