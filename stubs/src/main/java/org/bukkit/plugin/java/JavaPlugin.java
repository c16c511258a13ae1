// Stand-in for Bukkit's JavaPlugin: data folder plugins/<name>, config.yml, commands from plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private boolean enabled;

	/** Called by the server that loads the plugin, before onEnable. */
	public final void initialize(PluginDescriptionFile pluginDescription) {
		description = pluginDescription;
		dataFolder = new File("plugins", description.getName());
		for (String name : description.getCommands()) {
			commands.put(name, new PluginCommand(name, this));
		}
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	/** The command plugin.yml declares under that name, or null. */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Reads config.yml from the data folder again, with the plugin's own config.yml as defaults. */
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		try (InputStream in = new URL(description.getSource(), "config.yml").openStream()) {
			config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8)));
		} catch (IOException e) {
			// the plugin ships no config.yml: no defaults
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			System.err.println("Could not save config.yml of " + description.getName() + ": " + e);
		}
	}
}
