// Stand-in for the game server's API, written from this project's callers: not the real server.
package org.bukkit.configuration;

public interface ConfigurationSection {

	/**
	 * The whole number at that dotted path, or 0 when there is none.
	 */
	int getInt(String path);

	boolean isConfigurationSection(String path);

	/**
	 * The path of this section from its root.
	 */
	String getCurrentPath();

	ConfigurationSection getRoot();
}
