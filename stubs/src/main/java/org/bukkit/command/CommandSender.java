// Stand-in for the game server's API, written from this project's callers: not the real server.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
