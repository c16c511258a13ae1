// Stand-in for Bukkit's FileConfigurationOptions: copyDefaults and header.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

	private boolean copyDefaults;
	private String header;

	public boolean copyDefaults() {
		return copyDefaults;
	}

	/** With true, save writes every default key that the configuration lacks. */
	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public String header() {
		return header;
	}

	/** Written as comment lines on top of the saved file. */
	public FileConfigurationOptions header(String value) {
		header = value;
		return this;
	}
}
