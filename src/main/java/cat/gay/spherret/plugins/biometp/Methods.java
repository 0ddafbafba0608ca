/*
 * Maps Bukkit biome constants to server BiomeBase objects and searches for a column of a wanted
 * biome around a location. searchBiome takes the result of valueof, reads its probe spacing from
 * the plugin config through addValue, and returns a point at height 128. toHighestBlock then lifts
 * such a point onto the top block of its column.
 */
package cat.gay.spherret.plugins.biometp;

import net.minecraft.server.v1_7_R1.BiomeBase;
import net.minecraft.server.v1_7_R1.World;

import org.bukkit.Location;
import org.bukkit.block.Biome;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;

public class Methods {

	/**
	 * Plugin instance, used only to read its config in addValue.
	 */
	private Start start;

	public Methods(Start start) {
		this.start = start;
	}

	/**
	 * Maps only the listed surface biomes. Any other constant, including SKY and HELL, yields
	 * null, which no probe in searchBiome can equal, so that search returns null.
	 */
	public BiomeBase valueof(Biome biome) {
		switch(biome) {
		case BEACH:
			return BiomeBase.BEACH;
		case SWAMPLAND:
			return BiomeBase.SWAMPLAND;
		case DESERT:
			return BiomeBase.DESERT;
		case MUSHROOM_ISLAND:
			return BiomeBase.MUSHROOM_ISLAND;
		case MUSHROOM_SHORE:
			return BiomeBase.MUSHROOM_SHORE;
		case FOREST:
			return BiomeBase.FOREST;
		case PLAINS:
			return BiomeBase.PLAINS;
		case JUNGLE:
			return BiomeBase.JUNGLE;
		case TAIGA:
			return BiomeBase.TAIGA;
		case FROZEN_OCEAN:
			return BiomeBase.FROZEN_OCEAN;
		case RIVER:
			return BiomeBase.RIVER;
		case OCEAN:
			return BiomeBase.OCEAN;
		case EXTREME_HILLS:
			return BiomeBase.EXTREME_HILLS;
		case JUNGLE_HILLS:
			return BiomeBase.JUNGLE_HILLS;
		case FOREST_HILLS:
			return BiomeBase.FOREST_HILLS;
		case TAIGA_HILLS:
			return BiomeBase.TAIGA_HILLS;
		case DESERT_HILLS:
			return BiomeBase.DESERT_HILLS;
		case SMALL_MOUNTAINS:
			return BiomeBase.SMALL_MOUNTAINS;
		case ICE_MOUNTAINS:
			return BiomeBase.ICE_MOUNTAINS;
		default:
			return null;
		}
	}

	/*
	 *  Steps outward from the start location by the configured "skip" distance,
	 *  checking the surrounding points for the given biome.
	 */

	public Location searchBiome(BiomeBase biome, Integer limit, Location start) {

		// Biome lookups use the server world handle, so the start world must be a CraftWorld.
		World world = ((CraftWorld) start.getWorld()).getHandle();

		Integer north = start.getBlockZ();
		Integer south = start.getBlockZ();
		Integer west = start.getBlockX();
		Integer east = start.getBlockX();
		// These copies never change, so they keep the start X and Z for the edge-midpoint probes
		// while the ring widens.
		Integer dnorth = start.getBlockZ();
		Integer dsouth = start.getBlockZ();
		Integer dwest = start.getBlockX();
		Integer deast = start.getBlockX();

		// Replaced by the first matching probe. When none matches within the limit, null is returned.
		Location endLoc = new Location(world.getWorld(), 0, 128, 0);

		int count = 0;

		// With a skip of 0, every round probes only the start column.
		int skip = addValue();

		// Each round tests four ring corners and then four edge midpoints, and the first match
		// wins. For example, with start X 100, Z 200 and skip 16, round 1 tests (84,184),
		// (84,216), (116,184), (116,216), (100,184), (100,216), (84,200) and (116,200). There are
		// limit+1 rounds in total.
		while(count <= limit) {
			if(world.getBiome(west, north).equals(biome)) {
				endLoc = new Location(world.getWorld(), west, 128, north);
				break;
			} else {
				if(world.getBiome(west, south).equals(biome)) {
					endLoc = new Location(world.getWorld(), west, 128, south);
					break;
				} else {
					if(world.getBiome(east, north).equals(biome)) {
						endLoc = new Location(world.getWorld(), east, 128, north);
						break;
					} else {
						if(world.getBiome(east, south).equals(biome)) {
							endLoc = new Location(world.getWorld(), east, 128, south);
							break;
						} else {
							if(world.getBiome(dwest, north).equals(biome)) {
								endLoc = new Location(world.getWorld(), dwest, 128, north);
								break;
							} else {
								if(world.getBiome(dwest, south).equals(biome)) {
									endLoc = new Location(world.getWorld(), dwest, 128, south);
									break;
								} else {

									if(world.getBiome(west, dnorth).equals(biome)) {
										endLoc = new Location(world.getWorld(), west, 128, dnorth);
										break;
									} else {
										if(world.getBiome(east, dsouth).equals(biome)) {
											endLoc = new Location(world.getWorld(), east, 128, dsouth);
											break;
										}
									}


									// Reached only when all eight probes missed. It widens the
									// ring by skip on each side and counts the round.
									north = north - skip;
									south = south + skip;
									west = west - skip;
									east = east + skip;
									count++;
								}
							}
						}
					}
				}
			}
		}

		// Returns null when no probe matched within the limit.
		if(count > limit) {
			return null;
		}

		return endLoc;
	}

	private Integer addValue() {
		return start.getConfig().getInt("skip");
	}

	/**
	 * Keeps the X and Z of l and takes Y from the highest block in that column.
	 */
	public Location toHighestBlock(Location l) {
		return new Location(l.getWorld(), l.getX(), ((CraftWorld) l.getWorld()).getHandle().getHighestBlockYAt(
				l.getBlockX(),
				l.getBlockZ()
				), l.getZ());
	}
}
