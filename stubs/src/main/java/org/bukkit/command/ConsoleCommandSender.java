// Stand-in for Bukkit's console sender: prints each message on the stand-in server's console.
package org.bukkit.command;

import java.io.PrintStream;

public class ConsoleCommandSender implements CommandSender {

	private final PrintStream out;

	public ConsoleCommandSender(PrintStream out) {
		this.out = out;
	}

	@Override
	public void sendMessage(String message) {
		out.println(message);
	}
}
