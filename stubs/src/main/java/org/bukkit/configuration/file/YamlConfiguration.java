// Stand-in for Bukkit's YamlConfiguration, reading and writing YAML with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** A missing, empty or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		if (!file.isFile()) {
			return new YamlConfiguration();
		}
		try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			System.err.println("Cannot load " + file + ": " + e);
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration configuration = new YamlConfiguration();
		try {
			Object loaded = new Yaml().load(reader);
			// A top level that is not a map silently gives an empty configuration; Bukkit logs it
			// as invalid.
			if (loaded instanceof Map) {
				configuration.values = section((Map<?, ?>) loaded);
			}
		} catch (RuntimeException e) {
			System.err.println("Cannot load configuration: " + e.getMessage());
		}
		return configuration;
	}

	private static Map<String, Object> section(Map<?, ?> map) {
		Map<String, Object> section = new LinkedHashMap<>();
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			Object value = entry.getValue();
			section.put(String.valueOf(entry.getKey()), value instanceof Map ? section((Map<?, ?>) value) : value);
		}
		return section;
	}

	@Override
	protected String dump(Map<String, Object> map) {
		DumperOptions dumperOptions = new DumperOptions();
		dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		dumperOptions.setWidth(Integer.MAX_VALUE);
		return new Yaml(dumperOptions).dump(map);
	}
}
