/*
 * Translates Bukkit biome constants to server BiomeBase values, searches outward from a location
 * for a column whose biome matches, and lifts a location to the top block of its column. Start
 * builds one instance holding itself, and searchBiome reads the step size from it through addValue
 * on every call, so config changes apply to the next search. A command calls valueof, then
 * searchBiome, then toHighestBlock on the result.
 */
package cat.gay.spherret.plugins.biometpnew;

import net.minecraft.server.v1_7_R1.BiomeBase;
import net.minecraft.server.v1_7_R1.World;

import org.bukkit.Location;
import org.bukkit.block.Biome;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;

public class Methods {

	/**
	 * Owning plugin, used only to read the configured skip.
	 */
	private Start start;

	public Methods(Start start) {

		this.start = start;

	}

	/**
	 * Only the listed overworld biomes map to a BiomeBase; every other constant, including SKY and
	 * HELL, falls to the default and yields null.
	 */
	public BiomeBase valueof(Biome b) {

		switch (b) {

		case MESA:
			return BiomeBase.MESA;
		case ROOFED_FOREST:
			return BiomeBase.ROOFED_FOREST;
		case MESA_PLATEAU:
			return BiomeBase.MESA_PLATEAU;
		case SAVANNA:
			return BiomeBase.SAVANNA;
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
		case COLD_BEACH:
			return BiomeBase.COLD_BEACH;
		case TAIGA:
			return BiomeBase.TAIGA;
		case ICE_PLAINS:
			return BiomeBase.ICE_PLAINS;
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
		// Start rejects SKY and HELL before calling, but other unlisted constants still come back
		// null here.
		default:
			return null;

		}

	}

	/**
	 * Scans rings spaced by the configured skip, up to limit + 1 rings because count runs from 0 to
	 * limit inclusive. Each ring probes its four corners and points on the lines through the
	 * start. Example: start X=100 Z=200 with skip 16 gives west=68, east=132, north=168, south=232
	 * after two rings.
	 */
	public Location searchBiome(BiomeBase bb, Integer limit, Location start) {

		// The server-side world handle supplies getBiome by X and Z, and the World used for the
		// result locations.
		World w = ((CraftWorld) (start.getWorld())).getHandle();

		Integer north = start.getBlockZ();
		Integer south = start.getBlockZ();
		Integer west = start.getBlockX();
		Integer east = start.getBlockX();

		// These four copies never change inside the loop, so they pin probes to the row and column
		// through the start while north, south, west and east expand.
		Integer dnorth = start.getBlockZ();
		Integer dsouth = start.getBlockZ();
		Integer dwest = start.getBlockX();
		Integer deast = start.getBlockX();

		// Y is fixed at 128, and callers move to the surface with toHighestBlock. When no probe
		// matches, the method returns null.
		Location endLoc = new Location(w.getWorld(), 0, 128, 0);

		// Ring index; on ring 0 all bounds equal the start, so the first pass tests only the start
		// column.
		int count = 0;

		// Read once per search; with skip 0 every ring tests the start column again.
		int skip = addValue();

		while (count <= limit) {

			// Probes run in a fixed order and the first match wins, so a corner hit is preferred
			// over an axis hit in the same ring.
			if (w.getBiome(west, north).equals(bb)) {

				endLoc = new Location(w.getWorld(), west, 128,

				north);

				break;

			}

			else if (w.getBiome(west, south).equals(bb)) {

				endLoc = new Location(w.getWorld(), west, 128,

				south);

				break;

			}

			else if (w.getBiome(east, north).equals(bb)) {

				endLoc = new Location(w.getWorld(), east, 128,

				north);

				break;

			}

			else if (w.getBiome(east, south).equals(bb)) {

				endLoc = new Location(w.getWorld(), east, 128,

				south);

				break;

			}

			else if (w.getBiome(dwest, north).equals(bb)) {

				endLoc = new Location(w.getWorld(), dwest, 128,

				north);

				break;

			}

			else if (w.getBiome(dwest, south).equals(bb)) {

				endLoc = new Location(w.getWorld(), dwest, 128,

				south);

				break;

			}

			else if (w.getBiome(west, dnorth).equals(bb)) {

				endLoc = new Location(w.getWorld(), west, 128,

				dnorth);

				break;

			}

			else if (w.getBiome(east, dnorth).equals(bb)) {

				endLoc = new Location(w.getWorld(), east, 128,

				dnorth);

				break;

			}

			else if (w.getBiome(east, dsouth).equals(bb)) {

				endLoc = new Location(w.getWorld(), east, 128,

				dsouth);

				break;

			}

			else if (w.getBiome(west, dsouth).equals(bb)) {

				endLoc = new Location(w.getWorld(), west, 128,

				dsouth);

				break;

			}

			else if (w.getBiome(deast, north).equals(bb)) {

				endLoc = new Location(w.getWorld(), deast, 128, north);

				break;

			}

			else if (w.getBiome(deast, south).equals(bb)) {

				endLoc = new Location(w.getWorld(), deast, 128, south);

				break;

			}

			// Bounds grow by skip per ring; north lowers Z and west lowers X.
			north = north - skip;

			south = south + skip;

			west = west - skip;

			east = east + skip;

			count++;

		}

		// count passes limit only when the loop ran out without a break, so a match found on the
		// last ring is still returned.
		if (count > limit) {

			return null;

		}

		return endLoc;

	}

	private Integer addValue() {

		return start.getSkip();

	}

	/**
	 * Keeps X and Z, replaces Y with the top block of that column, and uses the default yaw and
	 * pitch of the four-argument Location constructor.
	 */
	public Location toHighestBlock(Location l) {

		return new Location(l.getWorld(), l.getX(), ((CraftWorld) l.getWorld())

				.getHandle().getHighestBlockYAt(l.getBlockX(), l.getBlockZ()),

		l.getZ());

	}

}
