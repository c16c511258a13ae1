// Stand-in for a Minecraft 1.8.8 server: loads each plugin.yml on its classpath, enables the
// plugins, and reads console lines (see the README) until "stop" or the end of input.
package standin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

public class StandInServer {

	private final PrintStream out;
	private final ConsoleCommandSender console;
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager;
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final World world = new World("world");
	private final Map<String, CraftPlayer> players = new HashMap<>();
	private final Map<String, CraftPlayer> online = new LinkedHashMap<>();

	public StandInServer(PrintStream out) {
		this.out = out;
		this.console = new ConsoleCommandSender(out);
		this.pluginManager = new PluginManager(scheduler, out);
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = new StandInServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && server.line(line)) {
			// each line is run by line()
		}
		server.stop();
	}

	/** Loads each plugin.yml on the classpath, then enables each plugin once its dependencies are. */
	public void start() throws IOException {
		Bukkit.setServer(this);
		List<JavaPlugin> waiting = new ArrayList<>();
		for (URL url : Collections.list(StandInServer.class.getClassLoader().getResources("plugin.yml"))) {
			PluginDescriptionFile description = new PluginDescriptionFile(url);
			try {
				JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
				plugin.initialize(description);
				pluginManager.addPlugin(plugin);
				waiting.add(plugin);
			} catch (ReflectiveOperationException e) {
				out.println("Could not load " + description.getName() + ": " + e);
			}
		}
		boolean progress = true;
		while (progress) {
			progress = false;
			for (Iterator<JavaPlugin> it = waiting.iterator(); it.hasNext();) {
				JavaPlugin plugin = it.next();
				if (plugin.getDescription().getDepend().stream().allMatch(pluginManager::isPluginEnabled)) {
					it.remove();
					pluginManager.enablePlugin(plugin);
					progress = true;
				}
			}
		}
		for (JavaPlugin plugin : waiting) {
			out.println("Could not enable " + plugin.getDescription().getName() + ": it depends on " + plugin.getDescription().getDepend());
		}
	}

	/** Disables the plugins, last enabled first. */
	public void stop() {
		List<Plugin> plugins = new ArrayList<>(pluginManager.getPlugins());
		Collections.reverse(plugins);
		for (Plugin plugin : plugins) {
			pluginManager.disablePlugin(plugin);
		}
	}

	/** Runs one console line; false for "stop". */
	public boolean line(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
			case "":
				break;
			case "stop":
				return false;
			case "op":
				player(words[1]).setOp(true);
				break;
			case "join":
				online.put(words[1], player(words[1]));
				pluginManager.callEvent(new PlayerJoinEvent(online(words[1])));
				break;
			case "quit":
				pluginManager.callEvent(new PlayerQuitEvent(online(words[1])));
				online.remove(words[1]);
				break;
			case "kill":
				pluginManager.callEvent(new PlayerDeathEvent(online(words[1])));
				break;
			case "click":
				click(online(words[1]), Integer.parseInt(words[2]));
				break;
			case "look":
				look(online(words[1]));
				break;
			case "tick":
				scheduler.tick(Long.parseLong(words[1]));
				break;
			default:
				if (words[0].endsWith(":")) {
					String text = line.substring(line.indexOf(':') + 1).trim();
					playerLine(online(words[0].substring(0, words[0].length() - 1)), text);
				} else {
					dispatch(console, words);
				}
			}
		} catch (RuntimeException e) {
			out.println("Could not run '" + line + "': " + e);
		}
		return true;
	}

	private void playerLine(CraftPlayer player, String text) {
		if (text.startsWith("/")) {
			// A slash line goes straight to dispatch without the PlayerCommandPreprocessEvent that
			// a Bukkit server fires first, so listeners here cannot change or cancel a player's
			// command.
			dispatch(player, text.substring(1).trim().split("\\s+"));
			return;
		}
		// The chat event is called on the console thread rather than asynchronously as on a Bukkit
		// server. The formatted line below is printed even when a listener cancels the event,
		// where a Bukkit server would send it to no one.
		AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, text);
		pluginManager.callEvent(chat);
		out.println(String.format(chat.getFormat(), player.getName(), chat.getMessage()));
	}

	private void dispatch(CommandSender sender, String[] words) {
		String name = words[0].toLowerCase(Locale.ROOT);
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		for (Plugin plugin : pluginManager.getPlugins()) {
			PluginCommand command = ((JavaPlugin) plugin).getCommand(name);
			// A command whose execute returns false is passed on to the next plugin that has a
			// command of that name, and then "Unknown command" is sent. A Bukkit server instead
			// stops at the one command registered for the label.
			if (command != null && command.execute(sender, name, args)) {
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}

	private void click(CraftPlayer player, int slot) {
		Inventory inventory = player.getOpenInventory();
		if (inventory == null) {
			out.println(player.getName() + " has no inventory open");
			return;
		}
		InventoryClickEvent click = new InventoryClickEvent(player, inventory, slot);
		pluginManager.callEvent(click);
		if (!click.isCancelled()) {
			// the player takes the item onto the cursor
			inventory.setItem(slot, null);
		}
	}

	/** Prints the open inventory, the tab list and the sidebar, as the player's screen shows them. */
	private void look(CraftPlayer player) {
		out.println(player.getName() + " sees:");
		Inventory inventory = player.getOpenInventory();
		if (inventory != null) {
			out.println("Inventory: " + inventory.getName());
			for (int slot = 0; slot < inventory.getSize(); slot++) {
				ItemStack item = inventory.getItem(slot);
				if (item != null) {
					String name = item.hasItemMeta() ? item.getItemMeta().getDisplayName() : null;
					out.println("  " + slot + ": " + (name != null ? name : item.getType().name()));
				}
			}
		}
		out.println("Tab list:");
		Scoreboard board = player.getScoreboard();
		List<CraftPlayer> tab = new ArrayList<>(online.values());
		tab.sort(Comparator.comparing((CraftPlayer each) -> board.getPlayerTeam(each) == null ? "\uffff" : board.getPlayerTeam(each).getName()));
		for (CraftPlayer each : tab) {
			Team team = board.getPlayerTeam(each);
			out.println("  " + (team == null ? "" : team.getPrefix()) + each.getName());
		}
		List<String> sidebar = player.getHandle().playerConnection.getSidebar();
		if (!sidebar.isEmpty()) {
			out.println("Sidebar: " + sidebar.get(0));
			for (String text : sidebar.subList(1, sidebar.size())) {
				out.println("  " + text);
			}
		}
	}

	/** The player of that name, online or not; created when first named. */
	public CraftPlayer player(String name) {
		return players.computeIfAbsent(name, key -> new CraftPlayer(key, world, scoreboardManager.getMainScoreboard(), out));
	}

	private CraftPlayer online(String name) {
		CraftPlayer player = online.get(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return Collections.unmodifiableCollection(new ArrayList<>(online.values()));
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}
}
