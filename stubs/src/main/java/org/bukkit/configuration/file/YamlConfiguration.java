// Stand-in for the game server's API, written from this project's callers: not the real server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration implements ConfigurationSection {

	private final Object values;

	private YamlConfiguration(Object values) {
		this.values = values == null ? Map.of() : values;
	}

	/**
	 * An unreadable file gives an empty configuration, and the reason goes to standard error.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			return new YamlConfiguration(new Yaml().load(reader));
		} catch (IOException e) {
			System.err.println("Cannot load " + file + ": " + e);
			return new YamlConfiguration(null);
		}
	}

	private Object get(String path) {
		Object value = values;
		for (String key : path.isEmpty() ? new String[0] : path.split("\\.")) {
			value = value instanceof Map<?, ?> map ? map.get(key) : null;
		}
		return value;
	}

	@Override
	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	@Override
	public boolean isConfigurationSection(String path) {
		return get(path) instanceof Map;
	}

	@Override
	public String getCurrentPath() {
		return "";
	}

	@Override
	public ConfigurationSection getRoot() {
		return this;
	}
}
