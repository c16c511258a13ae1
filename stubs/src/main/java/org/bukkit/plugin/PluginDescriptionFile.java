// Stand-in for Bukkit's PluginDescriptionFile: what a plugin.yml says.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final URL source;
	private final Map<?, ?> yaml;

	/** Reads the plugin.yml at source; the plugin's other resources sit beside it. */
	public PluginDescriptionFile(URL source) throws IOException {
		this.source = source;
		try (InputStream in = source.openStream()) {
			this.yaml = new Yaml().load(in);
		}
	}

	public URL getSource() {
		return source;
	}

	public String getName() {
		// A missing key gives the text "null"; Bukkit rejects a plugin.yml without name, version
		// or main.
		return String.valueOf(yaml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return String.valueOf(yaml.get("main"));
	}

	public List<String> getDepend() {
		List<String> depend = new ArrayList<>();
		if (yaml.get("depend") instanceof List) {
			for (Object name : (List<?>) yaml.get("depend")) {
				depend.add(String.valueOf(name));
			}
		}
		return depend;
	}

	public List<String> getCommands() {
		List<String> commands = new ArrayList<>();
		if (yaml.get("commands") instanceof Map) {
			for (Object name : ((Map<?, ?>) yaml.get("commands")).keySet()) {
				commands.add(String.valueOf(name));
			}
		}
		return commands;
	}
}
