// Stand-in for the game server's API, written from this project's callers: not the real server.
package net.minecraft.server.v1_7_R1;

public enum BiomeBase {
	OCEAN("Ocean"), PLAINS("Plains"), DESERT("Desert"), EXTREME_HILLS("Extreme Hills"), FOREST("Forest"),
	TAIGA("Taiga"), SWAMPLAND("Swampland"), RIVER("River"), FROZEN_OCEAN("Frozen Ocean"), ICE_PLAINS("Ice Plains"),
	ICE_MOUNTAINS("Ice Mountains"), MUSHROOM_ISLAND("Mushroom Island"), MUSHROOM_SHORE("Mushroom Shore"),
	BEACH("Beach"), DESERT_HILLS("Desert Hills"), FOREST_HILLS("Forest Hills"), TAIGA_HILLS("Taiga Hills"),
	SMALL_MOUNTAINS("Small Mountains"), JUNGLE("Jungle"), JUNGLE_HILLS("Jungle Hills"), COLD_BEACH("Cold Beach"),
	ROOFED_FOREST("Roofed Forest"), SAVANNA("Savanna"), MESA("Mesa"), MESA_PLATEAU("Mesa Plateau");

	/**
	 * The display name.
	 */
	public final String af;

	BiomeBase(String name) {
		af = name;
	}
}
