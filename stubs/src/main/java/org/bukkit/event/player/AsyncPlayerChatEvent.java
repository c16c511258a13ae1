// Stand-in for Bukkit's AsyncPlayerChatEvent: the server prints
// String.format(format, player name, message) after the handlers ran.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {

	private String format = "<%1$s> %2$s";
	private String message;

	public AsyncPlayerChatEvent(Player player, String message) {
		super(player);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}
}
