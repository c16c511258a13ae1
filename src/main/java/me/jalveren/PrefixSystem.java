/*
 * Bukkit plugin entry point that, on enable, writes the main config and four YAML files (Prefixes,
 * Groups, Permissions, Scoreboard), starts a repeating asynchronous version check, and registers
 * the listeners and the two commands. init must run first because it stores the static instance
 * and MessagesManager that the loaders and the scheduled tasks read. The loaders only fill in keys
 * that are missing, so values an admin has edited survive each restart. After init, onEnable
 * prints a status banner to the console. If PermissionsEx and Permissions are both enabled in
 * config.yml, it turns Permissions off, so the two modes never stay on together.
 */
package me.jalveren;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import me.jalveren.commands.PrefixGUI_CMD;
import me.jalveren.commands.Prefix_CMD;
import me.jalveren.listener.ChatListener;
import me.jalveren.listener.DeathListener;
import me.jalveren.listener.InventoryClickListener;
import me.jalveren.listener.JoinListener;
import me.jalveren.listener.QuitListener;
import me.jalveren.manager.MessagesManager;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class PrefixSystem extends JavaPlugin{

	/**
	 * Chat prefix built with section-sign color codes, returned by getPrefix; it is public and
	 * non-final, so other code can also read or change it directly.
	 */
	public String Prefix = "§8| §cPrefix §8» §7";
	/**
	 * Static handle, set at the start of init and read through getInstance and by the scheduler
	 * tasks; it is null until onEnable runs.
	 */
	static PrefixSystem instance;
	/**
	 * Shared error reporter; it is created before any loader runs, because each loader's catch
	 * block calls it.
	 */
	static MessagesManager messagesManager;
	
	@Override
	public void onEnable() {
		init();
		
		Bukkit.getConsoleSender().sendMessage("§8----------------------");
		// Any Language value containing "ger", such as "german", selects the German banner; every
		// other value falls through to English.
		if(getConfig().getString("Language").contains("ger")) {
			//Config German
			Bukkit.getConsoleSender().sendMessage(" ");
			Bukkit.getConsoleSender().sendMessage("§7Plugin§8: §aAktiviert");
			Bukkit.getConsoleSender().sendMessage("§7Author§8: §eSampleAuthor");
			Bukkit.getConsoleSender().sendMessage(" ");
			// Both flags on means a conflict, so Permissions is forced off and saved to disk; the
			// two lines after this block therefore print the corrected values.
			if(checkIfPexAndPermIsOn()) {
				getConfig().set("Permissions", false);
				saveConfig();
				Bukkit.getConsoleSender().sendMessage("§7Deaktiviert§8: §cPermissions");
			}
			Bukkit.getConsoleSender().sendMessage("§7PermissionsEx§8: §e" + getConfig().getBoolean("PermissionsEx"));
			Bukkit.getConsoleSender().sendMessage("§7Permissions§8: §e" + getConfig().getBoolean("Permissions"));
			Bukkit.getConsoleSender().sendMessage(" ");
		} else {
			//Config English
			Bukkit.getConsoleSender().sendMessage(" ");
			Bukkit.getConsoleSender().sendMessage("§7Plugin§8: §aEnabled");
			Bukkit.getConsoleSender().sendMessage("§7Author§8: §eSampleAuthor");
			Bukkit.getConsoleSender().sendMessage(" ");
			if(checkIfPexAndPermIsOn()) {
				getConfig().set("Permissions", false);
				saveConfig();
				Bukkit.getConsoleSender().sendMessage("§7Disabled§8: §cPermissions");
			}
			Bukkit.getConsoleSender().sendMessage("§7PermissionsEx§8: §e" + getConfig().getBoolean("PermissionsEx"));
			Bukkit.getConsoleSender().sendMessage("§7Permissions§8: §e" + getConfig().getBoolean("Permissions"));
			Bukkit.getConsoleSender().sendMessage(" ");
		}
		Bukkit.getConsoleSender().sendMessage("§8----------------------");
	}
	
	@Override
	public void onDisable() {
		
	}
	
	
	/**
	 * Order matters here: instance and messagesManager must be set before the loaders and the
	 * scheduler use them, and the files are written before the listeners and commands are
	 * registered.
	 */
	private void init() {
		instance = this;
		messagesManager = new MessagesManager();
		loadConfig();
		loadPrefixes();
		loadPexConfig();
		loadScheduler();
		loadPermissionsConfig();
		loadScoreboardConfig();
		PluginManager pluginManager = Bukkit.getPluginManager();
		pluginManager.registerEvents(new JoinListener(), this);
		pluginManager.registerEvents(new QuitListener(), this);
		pluginManager.registerEvents(new DeathListener(), this);
		pluginManager.registerEvents(new ChatListener(), this);
		// The inventory and command handlers receive the plugin directly, while the other
		// listeners get no argument.
		pluginManager.registerEvents(new InventoryClickListener(instance), this);
		getCommand("prefix").setExecutor(new Prefix_CMD(instance));
		getCommand("prefixgui").setExecutor(new PrefixGUI_CMD(instance));
	}
	
	private void loadScheduler() {
		// Periodic update check; disables the plugin when the remote version differs
		Bukkit.getScheduler().scheduleAsyncRepeatingTask(instance, new BukkitRunnable() {
			
			@Override
			public void run() {
				// The version declared in the plugin description must equal the first line of the
				// remote file exactly; any other result, including null, schedules the disable.
				if(!getDescription().getVersion().equals(checkVersion())) {
					// The server API is not thread-safe, so the disable runs on the main thread
					Bukkit.getScheduler().scheduleSyncDelayedTask(instance, new BukkitRunnable() {
						
						@Override
						public void run() {
							Bukkit.getPluginManager().disablePlugin(instance);
							Bukkit.getConsoleSender().sendMessage("§aPlease update to a newer version!");
						}
					});
				}
			}
		}, 300 * 20, 300 * 20);
	}
	
	/**
	 * copyDefaults(true) merges the defaults from the config.yml bundled in the plugin jar into
	 * the loaded config, and saveConfig writes the merged result to the data folder.
	 */
	private void loadConfig() {
		FileConfiguration cfg = getConfig();
		cfg.options().copyDefaults(true);
		saveConfig();
	}

	private void loadScoreboardConfig() {
		
		// The path is resolved against the process working directory through java.io.File, not
		// through getDataFolder, so it depends on where the server is started.
		File file = new File("plugins//"+ "Prefix-System" +"//"+"Scoreboard.yml");
		
		// If createNewFile fails, only an error is sent; execution continues and still tries to
		// load and save the same file.
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				messagesManager.sendErrorMessage("§cCould not create §eScoreboard.yml");
			}
		}
		
		// Tokens such as %name%, %rang% and %online%, and the ampersand color codes, are stored as
		// literal text; nothing in this class expands them.
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		cfg.addDefault("Scoreboard.Enable", true);
		cfg.addDefault("Scoreboard.Title", "%name%");
		// Lines are numbered from Line-12 down to Line-1.
		cfg.addDefault("Scoreboard.Line-12", "&a");
		cfg.addDefault("Scoreboard.Line-11", "&cYour Rank &8» ");
		cfg.addDefault("Scoreboard.Line-10", "&e%rang%");
		cfg.addDefault("Scoreboard.Line-9", "&e");
		cfg.addDefault("Scoreboard.Line-8", "&cCurrent Online &8»");
		cfg.addDefault("Scoreboard.Line-7", "&e%online%");
		cfg.addDefault("Scoreboard.Line-6", "&c");
		cfg.addDefault("Scoreboard.Line-5", "&cOur Website &8»");
		cfg.addDefault("Scoreboard.Line-4", "&eyourwebsite.com");
		cfg.addDefault("Scoreboard.Line-3", "&f");
		cfg.addDefault("Scoreboard.Line-2", "&cOur TS &8» ");
		cfg.addDefault("Scoreboard.Line-1", "&ets.yourts.com");
		// Only keys absent from the file are copied in. For example, an edited Scoreboard.Title
		// keeps its value, while a deleted Line-4 comes back as the default.
		cfg.options().copyDefaults(true);
		cfg.options().header("###### Scoreboard Config ######");
		try {
			cfg.save(file);
		} catch (IOException e) {
			messagesManager.sendErrorMessage("§cCould not Save Scoreboard.yml");
		}
	}
	
	/**
	 * Maps each rank key to a permission node. The header notes that the file applies only when
	 * Permissions is true in config.yml.
	 */
	private void loadPermissionsConfig() {

		File file = new File("plugins///"+ "Prefix-System" +"//"+"Permissions.yml");
		
		if(!file.exists()) {
			try {
				file.createNewFile();
				
			} catch (IOException e) {
				messagesManager.sendErrorMessage("§cCould not create Permissions.yml");
			}
		}
		
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		// These rank keys match those in Groups.yml and Prefixes.yml, except that Member, which
		// has no node here, and Op appear only in some of those files.
		cfg.addDefault("Owner", "perm.owner");
		cfg.addDefault("Admin", "perm.admin");
		cfg.addDefault("Head-Developer", "perm.hdev");
		cfg.addDefault("Developer", "perm.dev");
		cfg.addDefault("JrDeveloper", "perm.jrdev");
		cfg.addDefault("SrModerator", "perm.srmod");
		cfg.addDefault("Moderator", "perm.mod");
		cfg.addDefault("JrModerator", "perm.jrmod");
		cfg.addDefault("Head-Builder", "perm.hbuild");
		cfg.addDefault("Builder", "perm.build");
		cfg.addDefault("JrBuilder", "perm.jrbuild");
		cfg.addDefault("Supporter", "perm.sup");
		cfg.addDefault("JrSupporter", "perm.jrsup");
		cfg.addDefault("Youtuber", "perm.yt");
		cfg.addDefault("PremiumPlus", "perm.premplus");
		cfg.addDefault("Ultimate", "perm.ultimate");
		cfg.addDefault("Diamond", "perm.diamond");
		cfg.addDefault("Emerald", "perm.emerald");
		cfg.addDefault("Ultra", "perm.ultra");
		cfg.addDefault("Elite", "perm.elite");
		cfg.addDefault("Premium", "perm.premium");
		
		cfg.options().copyDefaults(true);
		cfg.options().header("###### Only works if Permissions is true in Config ######");
		try {
			cfg.save(file);
			
		} catch (IOException e) {
			messagesManager.sendErrorMessage("§cCould not Save Permissions.yml");
		}
		
	}
	
	
	
	
	/**
	 * Maps each rank key to a group name used when PermissionsEx is true. Some values differ from
	 * their keys, for example Head-Developer maps to HeadDeveloper.
	 */
	private void loadPexConfig() {
		
		File file = new File("plugins///"+ "Prefix-System" +"//"+"Groups.yml");
		
		if(!file.exists()) {
			try {
				file.createNewFile();
				
			} catch (IOException e) {
				messagesManager.sendErrorMessage("§cCould not create Groups.yml");
			}
		}
		
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		cfg.addDefault("Owner", "Owner");
		cfg.addDefault("Admin", "Admin");
		
		cfg.addDefault("Head-Developer", "HeadDeveloper");
		cfg.addDefault("Developer", "Developer");
		cfg.addDefault("JrDeveloper", "JrDeveloper");
		
		cfg.addDefault("SrModerator", "SrModerator");
		cfg.addDefault("Moderator", "Moderator");
		cfg.addDefault("JrModerator", "JrModerator");
		
		cfg.addDefault("Head-Builder", "HeadBuilder");
		cfg.addDefault("Builder", "Builder");
		cfg.addDefault("JrBuilder", "JrBuilder");
		
		cfg.addDefault("Supporter", "Supporter");
		cfg.addDefault("JrSupporter", "JrSupporter");
		
		cfg.addDefault("Youtuber", "Youtuber");
		
		cfg.addDefault("PremiumPlus", "PremiumPlus");
		cfg.addDefault("Ultimate", "Ultimate");
		cfg.addDefault("Diamond", "Diamond");
		cfg.addDefault("Emerald", "Emerald");
		cfg.addDefault("Ultra", "Ultra");
		cfg.addDefault("Elite", "Elite");
		cfg.addDefault("Premium", "Premium");
		
		// Member maps to the group named default, the catch-all rank that appears in neither the
		// Permissions file nor the Op entries.
		cfg.addDefault("Member", "default");
		
		cfg.options().copyDefaults(true);
		cfg.options().header("###### Only works if PermissionsEx is true in Config ######");
		try {
			cfg.save(file);
			
		} catch (IOException e) {
			messagesManager.sendErrorMessage("§cCould not Save Groups.yml");
		}
		
	}
	

	/**
	 * Writes three parallel sections, Tab, Chat and Scoreboard-Rank, each keyed by the same rank
	 * names plus Op and Member, so a rank looked up in one section has a matching entry in the
	 * other two.
	 */
	private void loadPrefixes() {
		
		File file = new File("plugins///"+ "Prefix-System" +"//"+"Prefixes.yml");
		
		if(!file.exists()) {
			try {
				file.createNewFile();
				
			} catch (IOException e) {
				messagesManager.sendErrorMessage("§cCould not create Prefixes.yml");
			}
		}
		
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		//TAB
		cfg.addDefault("Tab.Enable", true);
		cfg.addDefault("Tab.Op", "&4Op &8| &4");
		cfg.addDefault("Tab.Owner", "&4Owner &8| &4");
		cfg.addDefault("Tab.Admin", "&4Admin &8| &4");
		
		cfg.addDefault("Tab.Head-Developer", "&bH-Dev &8| &b");
		cfg.addDefault("Tab.Developer", "&bDev &8| &b");
		cfg.addDefault("Tab.JrDeveloper", "&bJrDev &8| &b");
		
		cfg.addDefault("Tab.SrModerator", "&cSrMod &8| &c");
		cfg.addDefault("Tab.Moderator", "&cMod &8| &c");
		cfg.addDefault("Tab.JrModerator", "&cJrMod &8| &c");
		
		cfg.addDefault("Tab.Head-Builder", "&2HBuild &8| &2");
		cfg.addDefault("Tab.Builder", "&2Build &8| &2");
		cfg.addDefault("Tab.JrBuilder", "&2JrBuild &8| &2");
		
		cfg.addDefault("Tab.Supporter", "&3Sup &8| &3");
		cfg.addDefault("Tab.JrSupporter", "&3JrSup &8| &3");
		
		cfg.addDefault("Tab.Youtuber", "&5");
		
		cfg.addDefault("Tab.PremiumPlus", "&6");
		cfg.addDefault("Tab.Ultimate", "&cUlti &8| &c");
		cfg.addDefault("Tab.Diamond", "&aDiam &8| &a");
		cfg.addDefault("Tab.Emerald", "&fEme &8| &f");
		cfg.addDefault("Tab.Ultra", "&d");
		cfg.addDefault("Tab.Elite", "&e");
		cfg.addDefault("Tab.Premium", "&6");
		
		cfg.addDefault("Tab.Member", "&7");
		
		//Chat
		cfg.addDefault("Chat.Enable", true);
		// Suffix is shared by all ranks, while each rank below has its own prefix.
		cfg.addDefault("Chat.Suffix", "&8» &7");
		cfg.addDefault("Chat.Op", "&4Op &8| &4");
		cfg.addDefault("Chat.Owner", "&4Owner &8| &4");
		cfg.addDefault("Chat.Admin", "&4Admin &8| &4");
		
		cfg.addDefault("Chat.Head-Developer", "&bH-Dev &8| &b");
		cfg.addDefault("Chat.Developer", "&bDev &8| &b");
		cfg.addDefault("Chat.JrDeveloper", "&bJrDev &8| &b");
		
		cfg.addDefault("Chat.SrModerator", "&cSrMod &8| &c");
		cfg.addDefault("Chat.Moderator", "&cMod &8| &c");
		cfg.addDefault("Chat.JrModerator", "&cJrMod &8| &c");
		
		cfg.addDefault("Chat.Head-Builder", "&2HBuild &8| &2");
		cfg.addDefault("Chat.Builder", "&2Build &8| &2");
		cfg.addDefault("Chat.JrBuilder", "&2JrBuild &8| &2");
		
		cfg.addDefault("Chat.Supporter", "&3Sup &8| &3");
		cfg.addDefault("Chat.JrSupporter", "&3JrSup &8| &3");
		
		cfg.addDefault("Chat.Youtuber", "&5");
		cfg.addDefault("Chat.PremiumPlus", "&6");
		cfg.addDefault("Chat.Ultimate", "&cUlti &8| &c");
		cfg.addDefault("Chat.Diamond", "&aDiam &8| &a");
		cfg.addDefault("Chat.Emerald", "&fEme &8| &f");
		cfg.addDefault("Chat.Ultra", "&d");
		cfg.addDefault("Chat.Elite", "&e");
		cfg.addDefault("Chat.Premium", "&6");
		
		cfg.addDefault("Chat.Member", "&7");
		
		//Scoreboard-Rank
		cfg.addDefault("Scoreboard-Rank.Op", "&4Op");
		cfg.addDefault("Scoreboard-Rank.Owner", "&4Owner");
		cfg.addDefault("Scoreboard-Rank.Admin", "&4Admin");
		
		cfg.addDefault("Scoreboard-Rank.Head-Developer", "&bH-Dev");
		cfg.addDefault("Scoreboard-Rank.Developer", "&bDev");
		cfg.addDefault("Scoreboard-Rank.JrDeveloper", "&bJrDev");
		
		cfg.addDefault("Scoreboard-Rank.SrModerator", "&cSrMod");
		cfg.addDefault("Scoreboard-Rank.Moderator", "&cMod");
		cfg.addDefault("Scoreboard-Rank.JrModerator", "&cJrMod");
		
		cfg.addDefault("Scoreboard-Rank.Head-Builder", "&2HBuild");
		cfg.addDefault("Scoreboard-Rank.Builder", "&2Build");
		cfg.addDefault("Scoreboard-Rank.JrBuilder", "&2JrBuild");
		
		cfg.addDefault("Scoreboard-Rank.Supporter", "&3Sup");
		cfg.addDefault("Scoreboard-Rank.JrSupporter", "&3JrSup");
		
		cfg.addDefault("Scoreboard-Rank.Youtuber", "&5");
		cfg.addDefault("Scoreboard-Rank.PremiumPlus", "&6");
		cfg.addDefault("Scoreboard-Rank.Ultimate", "&cUlti");
		cfg.addDefault("Scoreboard-Rank.Diamond", "&aDiam");
		cfg.addDefault("Scoreboard-Rank.Emerald", "&fEme");
		cfg.addDefault("Scoreboard-Rank.Ultra", "&d");
		cfg.addDefault("Scoreboard-Rank.Elite", "&e");
		cfg.addDefault("Scoreboard-Rank.Premium", "&6");
		
		cfg.addDefault("Scoreboard-Rank.Member", "&7");
		
		// Setting the header before copyDefaults has no effect on the result, because both are
		// options applied only when save writes the file.
		cfg.options().header("###### Prefixes is for Permissions and PermissionsEx ######");
		
		cfg.options().copyDefaults(true);
		try {
			cfg.save(file);
			
		} catch (IOException e) {
			messagesManager.sendErrorMessage("§cCould not Save Prefixes.yml");
		}
		
	}
	
	/**
	 * Returns true only when both booleans are true. A missing key reads as false through
	 * getBoolean, unless config.yml provides a default for it.
	 */
	private boolean checkIfPexAndPermIsOn() {
		if(getConfig().getBoolean("PermissionsEx") == true && getConfig().getBoolean("Permissions") == true) {
			return true;
		} else {
			return false;
		}
	}
	
	
	/**
	 * Opens the connection and returns only the first line of the response. readLine returns null
	 * when the body is empty.
	 */
	public String checkVersion() {
	    
		try {
			URL url = new URL("http://updates.example/Prefix-System/Version.txt");
			URLConnection con = url.openConnection(); 
			// try-with-resources closes the reader on every path, including when readLine throws.
			try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
				return in.readLine();
			}
		    
		} catch (Exception e) {
			messagesManager.sendErrorMessage("Could not connect to Update Check Server");
			return null;  
		} 
	
	}
	
	/**
	 * Returns null if it is called before onEnable has run init.
	 */
	public static PrefixSystem getInstance() {
		return instance;
	}
	
	
	public String getPrefix() {
		return Prefix;
	}
}
