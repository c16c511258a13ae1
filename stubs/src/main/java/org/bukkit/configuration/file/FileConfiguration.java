// Stand-in for Bukkit's FileConfiguration: values under dotted paths, where each dot is a nested
// section, with defaults that reads fall back to.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {

	protected Map<String, Object> values = new LinkedHashMap<>();
	private Map<String, Object> defaults = new LinkedHashMap<>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfigurationOptions options() {
		return options;
	}

	/** The value at path, else the default at path, else null. */
	public Object get(String path) {
		// An empty path looks up the key "" here; Bukkit gives the section itself.
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null || value instanceof Map ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/** Sets the value at path; null removes it. */
	public void set(String path, Object value) {
		put(values, path, value);
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	public void setDefaults(FileConfiguration defaultConfiguration) {
		defaults = defaultConfiguration.values;
	}

	/** Writes the file, creating missing parent folders; see copyDefaults and header. */
	public void save(File file) throws IOException {
		if (options.copyDefaults()) {
			copyMissing(defaults, values);
		}
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null) {
			Files.createDirectories(parent.toPath());
		}
		try (Writer writer = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
			writer.write(saveToString());
		}
	}

	/**
	 * Leaves out defaults even with copyDefaults on, since only save copies them in; Bukkit's
	 * saveToString writes them too.
	 */
	public String saveToString() {
		StringBuilder text = new StringBuilder();
		if (options.header() != null) {
			for (String line : options.header().split("\n", -1)) {
				text.append("# ").append(line).append('\n');
			}
		}
		return text.append(dump(values)).toString();
	}

	protected abstract String dump(Map<String, Object> map);

	private static Object find(Map<String, Object> map, String path) {
		Object current = map;
		for (String key : path.split("\\.")) {
			if (!(current instanceof Map)) {
				return null;
			}
			current = ((Map<?, ?>) current).get(key);
		}
		return current;
	}

	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> map, String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = map;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.get(keys[i]);
			if (!(next instanceof Map)) {
				if (value == null) {
					return;
				}
				next = new LinkedHashMap<String, Object>();
				section.put(keys[i], next);
			}
			section = (Map<String, Object>) next;
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	@SuppressWarnings("unchecked")
	private static void copyMissing(Map<String, Object> from, Map<String, Object> into) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			Object present = into.get(entry.getKey());
			if (entry.getValue() instanceof Map) {
				if (!(present instanceof Map)) {
					if (present != null) {
						continue;
					}
					present = new LinkedHashMap<String, Object>();
					into.put(entry.getKey(), present);
				}
				copyMissing((Map<String, Object>) entry.getValue(), (Map<String, Object>) present);
			} else if (present == null) {
				into.put(entry.getKey(), entry.getValue());
			}
		}
	}
}
