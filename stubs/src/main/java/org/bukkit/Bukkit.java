// Stand-in for the game server's API, written from this project's callers: not the real server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	private static CraftServer server;

	public static void setServer(CraftServer running) {
		server = running;
	}

	public static CommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	/**
	 * The online player of exactly that name, or null.
	 */
	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}
}
