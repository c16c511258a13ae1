// Stand-in for CraftBukkit's CraftPlayer: the player object the stand-in server hands to plugins.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scoreboard.Scoreboard;

public class CraftPlayer implements Player {

	private final String name;
	private final World world;
	private final PrintStream out;
	private final EntityPlayer handle = new EntityPlayer();
	private final Set<String> permissions = new HashSet<>();
	private final List<String> messages = new ArrayList<>();
	private boolean op;
	private Inventory openInventory;
	private Scoreboard scoreboard;

	public CraftPlayer(String name, World world, Scoreboard scoreboard, PrintStream out) {
		this.name = name;
		this.world = world;
		this.scoreboard = scoreboard;
		this.out = out;
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isOp() {
		return op;
	}

	public void setOp(boolean value) {
		op = value;
	}

	/** True for an operator, otherwise only for a node granted to this player. */
	@Override
	public boolean hasPermission(String node) {
		// Ops get every node and others only added ones; Bukkit also honours each registered
		// permission's default, true or false.
		return op || permissions.contains(node);
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	/** Kept on the player and printed as [Name] text. */
	@Override
	public void sendMessage(String message) {
		messages.add(message);
		out.println("[" + name + "] " + message);
	}

	public List<String> getMessages() {
		return messages;
	}

	@Override
	public void openInventory(Inventory inventory) {
		// Fires no InventoryOpenEvent, unlike CraftBukkit; closeInventory likewise fires no close
		// event.
		openInventory = inventory;
	}

	@Override
	public void closeInventory() {
		openInventory = null;
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	@Override
	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	@Override
	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	@Override
	public World getWorld() {
		return world;
	}
}
