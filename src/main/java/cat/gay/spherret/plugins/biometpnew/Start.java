/*
 * Bukkit plugin entry point that handles the biometp command: it validates the biome name and an
 * optional target player or coordinates, checks permissions, asks Methods to search outward from
 * the chosen origin, then teleports the sender. Search range and step come from the config keys
 * range and skip, with defaults written by saveDefaultConfig on enable. The teleport happens in
 * two stages, first at the fixed search height and then, twenty ticks later, onto the surface.
 */
package cat.gay.spherret.plugins.biometpnew;

import net.minecraft.server.v1_7_R1.BiomeBase;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Biome;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Start extends JavaPlugin {

	@Override
	public void onEnable() {

		// Writes the bundled config only when none exists, so range and skip can be read later.
		saveDefaultConfig();

		Bukkit.getConsoleSender().sendMessage(spherretLogo() + ChatColor.AQUA + " BiomeTP has been enabled.");

	}

	/**
	 * Created during construction with this; Methods only stores the reference, so getConfig is
	 * not touched until a search runs.
	 */
	private Methods methods = new Methods(this);

	public boolean onCommand(CommandSender sender, Command c, String label,

	String[] args) {

		// Returning false makes Bukkit print the command usage to non-player senders.
		if (!(sender instanceof Player)) {

			return false;

		}

		Player p = (Player) sender;

		// A player lacking biometp.use, or another command name, falls through to return true with
		// no message.
		if (c.getName().equalsIgnoreCase("biometp")

		&& p.hasPermission("biometp.use")) {

			// Three or more than four arguments match no form, so the usage is printed.
			if (args.length < 1 || args.length == 3 || args.length > 4) {

				return false;

			}

			Player t = null;

			Integer x = null;

			Integer y = null;

			Integer z = null;

			try {

				// Only checks the name; the parsed value is discarded and parsed again after the
				// other checks.
				Biome.valueOf(args[0].toUpperCase());

			} catch (Exception iae) {

				p.sendMessage(ChatColor.RED + "Biome nonexistant."); 

				p.sendMessage(ChatColor.DARK_RED + "Available biomes:");

				int x1 = 1;

				for (Biome b : Biome.values()) {

					p.sendMessage(x1 + ". " + ChatColor.GRAY + b.name());

					x1++;

				}

				p.sendMessage(ChatColor.GREEN + "" + Biome.values().length

				+ " biomes.");

				return true;

			}

			if (args.length == 2) {

				// Usage text uses &newline as a placeholder; the line separator minus carriage
				// returns replaces it so each part shows as its own chat line.
				String nl = System.getProperty("line.separator").replaceAll("\r", ""); 

				try {

					t = Bukkit.getPlayer(args[1]);

				} catch (Exception e) {

					p.sendMessage(ChatColor.RED + "Player not on server."); 
					
					String usage = c.getUsage();

					usage = usage.replaceAll("&newline", nl);

					p.sendMessage(usage);

					return true;

				}

				// getPlayer returns null rather than throwing for offline players
				if (t == null) {

					p.sendMessage(ChatColor.RED + "Player not on server.");

					String usage = c.getUsage();

					usage = usage.replaceAll("&newline", nl);

					p.sendMessage(usage);

					return true;

				}

			}

			if (args.length == 4) {

				String nl = System.getProperty("line.separator").replaceAll("\r", ""); 

				try {

					x = Integer.parseInt(args[1]);

					// searchBiome reads only the block X and Z of its start, so y has no effect on
					// the result.
					y = Integer.parseInt(args[2]);

					z = Integer.parseInt(args[3]);

				} catch (Exception nfe) {

					p.sendMessage(ChatColor.RED + "Invalid number."); 
					
					String usage = c.getUsage();

					usage = usage.replaceAll("&newline", nl);

					p.sendMessage(usage);

					return true;

				}

			}

			// Rejected before valueof, which has no mapping for these two.
			if (args[0].equalsIgnoreCase(Biome.SKY.toString()) || args[0].equalsIgnoreCase(Biome.HELL.toString())) {

				p.sendMessage(badDimension());

				return true;

			}

			// As without biometp.use, the player and point forms do nothing without their permission.
			if (args.length == 2 && !p.hasPermission("biometp.other") || args.length == 4 && !p.hasPermission("biometp.coords")) {

				return true;

			}

			String biomeSpecified = args[0];

			biomeSpecified = biomeSpecified.toUpperCase();

			BiomeBase biomeBase = methods.valueof(Biome.valueOf(biomeSpecified));

			// Timing covers only the search, not validation or teleport.
			long startTime = System.currentTimeMillis();

			Location location = null;

			if (args.length == 1) {

				// Example: "biometp desert" searches from the sender, "biometp desert" with a
				// player name searches from that player, and "biometp desert 10 64 -20" searches
				// from that point in the sender's world.
				location = methods.searchBiome(biomeBase,

				getConfig().getInt("range"),

				p.getLocation());

			}

			if (args.length == 2 && p.hasPermission("biometp.other")) {

				location = methods.searchBiome(biomeBase,

				getConfig().getInt("range"),

				t.getLocation());

			}

			if (args.length == 4 && p.hasPermission("biometp.coords")) {

				location = methods.searchBiome(biomeBase,

				getConfig().getInt("range"),

				new Location(p.getWorld(), x, y, z));

			}

			long endTime = System.currentTimeMillis();

			// searchBiome gives null when no probe within range matches.
			if (location == null) {

				p.sendMessage(ChatColor.RED + "Biome not found.");

				return true;

			}

			final Location doneloc = location;

			p.sendMessage(foundBiome(biomeBase, location,

			endTime, startTime));

			// First teleport lands at Y 128 above the found column.
			p.teleport(location);

			// After 20 ticks the fall distance gained since the first teleport is cleared before
			// moving to the top block, so the drop from Y 128 does not count toward fall damage.
			Bukkit.getScheduler().scheduleSyncDelayedTask(this,

					new Runnable() {

						@Override
						public void run() {

							p.setFallDistance(0);

							p.teleport(methods.toHighestBlock(doneloc));

						}

					}, 20);

		}

		return true;

	}

	public Integer getSkip() {

		// Read fresh on each search; a missing key gives 0.
		return getConfig().getInt("skip");

	}

	public String spherretLogo() {

		return ChatColor.WHITE + "[" + ChatColor.DARK_GRAY + "SpherretPlugins"

		+ ChatColor.WHITE + "]" + ChatColor.RESET;

	}

	private String badDimension() {

		return ChatColor.RED + "Biome specified mustn't be in other dimensions.";

	}

	private String foundBiome(BiomeBase biomeBase, Location location,

	Long endTime, Long startTime) {

		// Elapsed time is endTime minus startTime in milliseconds, so 1500 and 1512 print 12ms;
		// the Y shown is the search height 128, not the surface.
		return ChatColor.GREEN + "Found Biome " + biomeBase.af + " at " + ChatColor.GRAY + location.getBlockX() + " " + location.getBlockY()

		+ " "

		+ location.getBlockZ() + ChatColor.GREEN + " : Elapsed time " + ChatColor.DARK_GRAY + (endTime - startTime) + "ms";

	}

}
