package cat.gay.spherret.plugins.biometp;

import net.minecraft.server.v1_7_R1.BiomeBase;
import net.minecraft.server.v1_7_R1.World;

import org.bukkit.Location;
import org.bukkit.block.Biome;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Maps the requested biome and searches the world around a location for it.
 */
public class Methods extends JavaPlugin {

	/**
	 * Converts a Bukkit biome to the server's BiomeBase. Biomes without a case, including SKY and
	 * HELL, map to null.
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

		Location dloc = start;

		// The cast requires a CraftBukkit world, because biome lookups go through the underlying
		// server world.
		World world = ((org.bukkit.craftbukkit.v1_7_R1.CraftWorld) start.getWorld()).getHandle();

		Integer north = start.getBlockZ();
		Integer south = start.getBlockZ();
		Integer west = start.getBlockX();
		Integer east = start.getBlockX();
		Integer dnorth = start.getBlockZ();
		Integer dsouth = start.getBlockZ();
		Integer dwest = start.getBlockX();
		Integer deast = start.getBlockX();

		// Stays at 0, 128, 0 when no probe matches within the limit.
		Location endLoc = new Location(world.getWorld(), 0, 128, 0);

		int count = 0;

		// Read once per search. A skip of 0 leaves the probes in place, so every pass checks the
		// same points.
		int skip = addValue();

		// Runs at most limit + 1 passes because count starts at 0. For example, a limit of 10
		// gives 11 passes.
		while(count <= limit) {
			if(world.getBiome(north, west).equals(biome)) {
				endLoc = new Location(world.getWorld(), north, 128, west);
				break;
			} else {
				if(world.getBiome(south, west).equals(biome)) {
					endLoc = new Location(world.getWorld(), south, 128, west);
					break;
				} else {
					if(world.getBiome(north, east).equals(biome)) {
						endLoc = new Location(world.getWorld(), north, 128, east);
						break;
					} else {
						if(world.getBiome(south, east).equals(biome)) {
							endLoc = new Location(world.getWorld(), south, 128, east);
							break;
						} else {
							if(world.getBiome(north, 0).equals(biome)) {
								endLoc = new Location(world.getWorld(), north, 128, dwest);
								break;
							} else {
								if(world.getBiome(south, 0).equals(biome)) {
									endLoc = new Location(world.getWorld(), south, 128, dwest);
									break;
								} else {

									if(world.getBiome(0, west).equals(biome)) {
										endLoc = new Location(world.getWorld(), dnorth, 128, deast);
										break;
									} else {
										if(world.getBiome(0, east).equals(biome)) {
											endLoc = new Location(world.getWorld(), dsouth, 128, deast);
											break;
										}
									}


									// Each pass widens the probe square by skip on every side.
									// With a skip of 16, after 3 passes the probes sit 48 blocks
									// out from the start.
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

		// Returns null only when the result equals the start location, including its world, yaw
		// and pitch.
		if(endLoc.equals(dloc)) {
			return null;
		}

		return endLoc;
	}

	/**
	 * getInt gives 0 when "skip" is absent from the config.
	 */
	private Integer addValue() {
		return getConfig().getInt("skip");
	}

	/**
	 * Keeps X and Z and replaces Y with the highest block Y in that column.
	 */
	public Location toHighestBlock(Location l) {
		return new Location(l.getWorld(), l.getX(), ((CraftWorld) l.getWorld()).getHandle().getHighestBlockYAt(
				l.getBlockX(),
				l.getBlockZ()
				), l.getZ());
	}
}
