// Stand-in for Bukkit's Player: the members the plugin calls. CraftPlayer implements it.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, CommandSender {

	boolean isOp();

	boolean hasPermission(String node);

	Scoreboard getScoreboard();

	void setScoreboard(Scoreboard scoreboard);

	World getWorld();
}
