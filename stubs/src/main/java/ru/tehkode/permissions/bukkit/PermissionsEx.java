// Stand-in for the PermissionsEx plugin: its users' groups, and the console command
// "pex user <name> group set <group>" or "pex user <name> add <node>".
package ru.tehkode.permissions.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx extends JavaPlugin implements CommandExecutor {

	private static PermissionsEx instance;
	private final Map<String, PermissionUser> users = new HashMap<>();

	@Override
	public void onEnable() {
		instance = this;
		getCommand("pex").setExecutor(this);
	}

	public static PermissionUser getUser(Player player) {
		return getUser(player.getName());
	}

	public static PermissionUser getUser(String name) {
		return instance.users.computeIfAbsent(name, key -> new PermissionUser());
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (args.length == 5 && args[0].equals("user") && args[2].equals("group") && args[3].equals("set")) {
			getUser(args[1]).setGroup(args[4]);
			sender.sendMessage("User " + args[1] + " is now in group " + args[4]);
		} else if (args.length == 4 && args[0].equals("user") && args[2].equals("add")) {
			// The node goes straight to the online player, not onto a stored PermissionUser as in
			// PermissionsEx.
			Bukkit.getServer().player(args[1]).addPermission(args[3]);
			sender.sendMessage("Permission " + args[3] + " given to " + args[1]);
		} else {
			sender.sendMessage("pex user <name> group set <group> | pex user <name> add <node>");
		}
		return true;
	}
}
