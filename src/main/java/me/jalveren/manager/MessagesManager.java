package me.jalveren.manager;

import me.jalveren.PrefixSystem;

import org.bukkit.Bukkit;

public class MessagesManager {

	// Shows an error of the plugin on the server console
	public void sendErrorMessage(String message) {
		Bukkit.getConsoleSender().sendMessage(PrefixSystem.getInstance().getPrefix() + "§c" + message);
	}
}
