// Stand-in for the game server's API, written from this project's callers: not the real server.
package org.bukkit.craftbukkit.v1_7_R1;

import org.bukkit.World;

public class CraftWorld implements World {

	private final net.minecraft.server.v1_7_R1.World handle;

	public CraftWorld(net.minecraft.server.v1_7_R1.World handle) {
		this.handle = handle;
	}

	public net.minecraft.server.v1_7_R1.World getHandle() {
		return handle;
	}
}
