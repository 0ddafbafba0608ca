// Stand-in for the game server's API, written from this project's callers: not the real server.
// The one world of the stand-in server is made by two fixed formulas, so that a search can be
// worked out by hand (floorDiv and floorMod round towards negative infinity):
//   biome of column x, z: BiomeBase.values()[floorMod(floorDiv(x, 64) + 5 * floorDiv(z, 64), 25)],
//     one biome a 64-block square; the square east holds the next biome in BiomeBase's order,
//     the square south the fifth after it (OCEAN is 0, PLAINS 1, DESERT 2, ...);
//   highest block Y of column x, z: 64 + floorMod(x - z, 32).
package net.minecraft.server.v1_7_R1;

import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;

public class World {

	private final CraftWorld world = new CraftWorld(this);

	public BiomeBase getBiome(int x, int z) {
		return BiomeBase.values()[Math.floorMod(Math.floorDiv(x, 64) + 5 * Math.floorDiv(z, 64), 25)];
	}

	public CraftWorld getWorld() {
		return world;
	}

	public int getHighestBlockYAt(int x, int z) {
		return 64 + Math.floorMod(x - z, 32);
	}
}
