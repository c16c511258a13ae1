// Stand-in for Bukkit's static server access; it hands on to the stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

import standin.StandInServer;

public final class Bukkit {

	private static StandInServer server;

	private Bukkit() {
	}

	/**
	 * Replaces any earlier server; Bukkit throws on a second call.
	 */
	public static void setServer(StandInServer standIn) {
		server = standIn;
	}

	public static StandInServer getServer() {
		return server;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static ScoreboardManager getScoreboardManager() {
		return server.getScoreboardManager();
	}

	/**
	 * Any size is accepted; Bukkit wants multiples of nine.
	 */
	public static Inventory createInventory(InventoryHolder holder, int size, String title) {
		return new Inventory(holder, size, title);
	}
}
