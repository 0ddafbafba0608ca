// Stand-in for the game server's API, written from this project's callers: not the real server.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

	Location getLocation();

	World getWorld();

	void teleport(Location location);

	boolean hasPermission(String permission);

	void setFallDistance(float distance);
}
