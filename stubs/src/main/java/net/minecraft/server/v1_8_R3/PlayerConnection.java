// Stand-in for Minecraft's PlayerConnection: keeps what the player's client shows of the
// scoreboard packets it was sent.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlayerConnection {

	private final Map<String, String> objectives = new HashMap<>();
	private final Map<String, Map<String, Integer>> scores = new HashMap<>();
	private final Map<Integer, String> displaySlots = new HashMap<>();

	public void sendPacket(Packet packet) {
		packet.handle(this);
	}

	void createObjective(String name, String displayName) {
		objectives.put(name, displayName);
		scores.put(name, new LinkedHashMap<String, Integer>());
	}

	void removeObjective(String name) {
		objectives.remove(name);
		scores.remove(name);
		displaySlots.values().remove(name);
	}

	void display(int slot, String name) {
		displaySlots.put(slot, name);
	}

	void setScore(String objective, String entry, int score) {
		if (scores.containsKey(objective)) {
			scores.get(objective).put(entry, score);
		}
	}

	/** The sidebar's title, then its lines from the highest score down; empty when none is shown. */
	public List<String> getSidebar() {
		List<String> sidebar = new ArrayList<>();
		String name = displaySlots.get(1);
		if (name != null && objectives.containsKey(name)) {
			sidebar.add(objectives.get(name));
			List<Map.Entry<String, Integer>> lines = new ArrayList<>(scores.get(name).entrySet());
			lines.sort((a, b) -> b.getValue() - a.getValue());
			for (Map.Entry<String, Integer> line : lines) {
				sidebar.add(line.getKey());
			}
		}
		return sidebar;
	}
}
