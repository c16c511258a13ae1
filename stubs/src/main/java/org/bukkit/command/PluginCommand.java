// Stand-in for Bukkit's PluginCommand: a command declared in a plugin.yml, run by its executor
// while its plugin is enabled.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {

	private final Plugin owner;
	private CommandExecutor executor;

	public PluginCommand(String name, Plugin owner) {
		super(name);
		this.owner = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Returns false when the plugin is disabled or has no executor, so the command is unknown. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (!owner.isEnabled() || executor == null) {
			return false;
		}
		executor.onCommand(sender, this, label, args);
		return true;
	}
}
