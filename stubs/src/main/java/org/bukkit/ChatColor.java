// Stand-in for the game server's API, written from this project's callers: not the real server.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), RED('c'), DARK_RED('4'), GRAY('7'), GREEN('a'), WHITE('f'), DARK_GRAY('8'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
