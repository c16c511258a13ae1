// Stand-in for Minecraft's scoreboard criteria; b is the dummy criteria.
package net.minecraft.server.v1_8_R3;

public class IScoreboardCriteria {

	public static final IScoreboardCriteria b = new IScoreboardCriteria("dummy");

	private final String name;

	public IScoreboardCriteria(String name) {
		this.name = name;
	}
}
