/*
 * Handles the biometp command, which finds a biome near the sender, near a named player, or near
 * typed coordinates, and teleports the sender there. Each form checks the biome name and refuses
 * SKY and HELL. It then converts the name with Methods.valueof, times Methods.searchBiome using
 * the configured range, and reports the result. Finally it teleports the sender twice: first to
 * the height-128 point, then onto the highest block.
 */
package cat.gay.spherret.plugins.biometp;

import java.io.File;

import net.minecraft.server.v1_7_R1.BiomeBase;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Biome;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Start extends JavaPlugin {

	YamlConfiguration messages;

	/**
	 * Writes the default config if it is absent, so range and skip can be read, then makes sure
	 * messages.yml exists in the data folder.
	 */
	public void onEnable() {
		saveDefaultConfig();

		Bukkit.getConsoleSender().sendMessage(spherretLogo() + ChatColor.AQUA + " BiomeTP has been enabled.");

		NewYAML newYAML = new NewYAML(new File(getDataFolder(), "messages.yml"));

		newYAML.newYaml();
	}

	Methods methods = new Methods(this);

	/*
	 *  Commands
	 */

	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Only players can be teleported. Returning false makes Bukkit show the command's usage.
		if(!(sender instanceof Player)) {
			return false;
		}

		final Player player = (Player) sender;

		if(command.getName().equalsIgnoreCase("biometp")) {
			// The accepted forms are a biome name alone, a biome and a player name, or five
			// arguments whose last three are X, Y and Z.
			if(args.length < 1) {
				return false;
			}

			if(args.length == 1) {

				BiomeBase biomeBase;

				try {
					// Enum valueOf needs the exact constant name, so desert fails and DESERT
					// passes. On failure, every constant is listed, numbered from 1, followed by
					// the total.
					Biome.valueOf(args[0]);
				} catch (Exception iae) {
					player.sendMessage(ChatColor.RED + "Biome nonexistant.");
					player.sendMessage(ChatColor.DARK_RED + "Available biomes:");


					int x = 1;

					for(Biome biome : Biome.values()) {
						player.sendMessage(x + ". " + ChatColor.GRAY + biome.name());
						x++;
					}
					player.sendMessage(ChatColor.GREEN + "" + Biome.values().length + " biomes.");
					return true;
				}

				// valueOf has already passed, so args[0] is an exact name here.
				if(args[0].equalsIgnoreCase(Biome.SKY.toString()) || args[0].equalsIgnoreCase(Biome.HELL.toString())) {
					player.sendMessage(badDimension()); return true;
				}

				// The config key range becomes the round limit of searchBiome.
				player.sendMessage(ChatColor.RED + "Biome range not specified, defaulting to " + getConfig().getInt("range"));

				biomeBase = methods.valueof(Biome.valueOf(args[0]));

				// The timing covers only the search.
				long startTime = System.currentTimeMillis();

				final Location location = methods.searchBiome(biomeBase, getConfig().getInt("range"), player.getLocation());

				long endTime = System.currentTimeMillis();


				// A null result means no probe matched within the range. This includes biomes that
				// valueof does not map.
				if(location == null) {
					player.sendMessage(ChatColor.RED + "Biome not found."); return true;
				}

				player.sendMessage(ChatColor.GREEN + "Found Biome " + biomeBase.af + " at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ() + " : Elapsed time " + (endTime - startTime) + "ms");

				// The delayed task moves the player onto the column's top block after 20 ticks,
				// one second at the normal tick rate. player and location are final so the
				// anonymous Runnable can capture them.
				player.teleport(location);
				Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

					@Override
					public void run() {
						player.teleport(methods.toHighestBlock(location));
					}
					
				}, 20);

			}

			if(args.length == 2) {

				BiomeBase biomeBase;

				Player target;


				try {
					// A null lookup is turned into an exception, so both cases share one reply.
					target = Bukkit.getPlayer(args[1]);
					if(target == null) {
						throw new IllegalArgumentException();
					}
				} catch (Exception e) {
					player.sendMessage(ChatColor.RED + "Player not on server.");
					// The usage text marks line breaks with &newline, which is swapped for the
					// system line separator.
					String usage = command.getUsage().replaceAll("(&newline)", System.getProperty("line.separator"));
					player.sendMessage(usage);

					return true;
				}


				try {
					Biome.valueOf(args[0]);
				} catch (Exception iae) {
					player.sendMessage(ChatColor.RED + "Biome nonexistant.");
					player.sendMessage(ChatColor.DARK_RED + "Available biomes:");

					int x = 1;

					for(Biome biome : Biome.values()) {
						player.sendMessage(x + ". " + ChatColor.GRAY + biome.name());
						x++;
					}
					player.sendMessage(ChatColor.GREEN + "" + Biome.values().length + " biomes.");
					return true;
				}



				if(args[0].equalsIgnoreCase(Biome.SKY.toString()) || args[0].equalsIgnoreCase(Biome.HELL.toString())) {
					player.sendMessage(badDimension()); return true;
				}

				player.sendMessage(ChatColor.RED + "Biome range not specified, defaulting to " + getConfig().getInt("range"));

				biomeBase = methods.valueof(Biome.valueOf(args[0]));

				long startTime = System.currentTimeMillis();

				// The search starts at the target's location, but the teleports below move the
				// sender.
				final Location location = methods.searchBiome(biomeBase, getConfig().getInt("range"), target.getLocation());

				long endTime = System.currentTimeMillis();

				if(location == null) {
					player.sendMessage(ChatColor.RED + "Biome not found."); return true;
				}

				player.sendMessage(ChatColor.GREEN + "Found Biome " + biomeBase.af + " at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ() + " : Elapsed time " + (endTime - startTime) + "ms");


				player.teleport(location);
				Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

					@Override
					public void run() {
						player.teleport(methods.toHighestBlock(location));
					}
					
				}, 20);
			}

			if(args.length > 2 && args.length < 6) {
				// Only the five-argument form acts here.
				if(args.length > 4) {

					Integer x, y, z;

					BiomeBase biomeBase;

					try {
						// Any argument that is not an integer fails parseInt and is answered with
						// the usage text.
						x = Integer.parseInt(args[2]);
						y = Integer.parseInt(args[3]);
						z = Integer.parseInt(args[4]);

					} catch (Exception e) {
						player.sendMessage(ChatColor.RED + "Invalid number not on server.");
						String usage = command.getUsage().replaceAll("(&newline)", System.getProperty("line.separator"));
						player.sendMessage(usage);

						return true;
					}

					try {
						Biome.valueOf(args[0]);
					} catch (Exception iae) {
						player.sendMessage(ChatColor.RED + "Biome nonexistant.");
						player.sendMessage(ChatColor.DARK_RED + "Available biomes:");

						int xi = 1;

						for(Biome biome : Biome.values()) {
							player.sendMessage(xi + ". " + ChatColor.GRAY + biome.name());
							xi++;
						}
						player.sendMessage(ChatColor.GREEN + "" + Biome.values().length + " biomes.");
						return true;
					}



					if(args[0].equalsIgnoreCase(Biome.SKY.toString()) || args[0].equalsIgnoreCase(Biome.HELL.toString())) {
						player.sendMessage(badDimension()); return true;
					}

					player.sendMessage(ChatColor.RED + "Biome range not specified, defaulting to " + getConfig().getInt("range"));

					biomeBase = methods.valueof(Biome.valueOf(args[0]));

					long startTime = System.currentTimeMillis();

					// Y is carried in the start Location, but the search reads only its block X
					// and Z.
					final Location location = methods.searchBiome(biomeBase, getConfig().getInt("range"),
							new Location(player.getWorld(), x, y, z));

					long endTime = System.currentTimeMillis();


					if(location == null) {
						player.sendMessage(ChatColor.RED + "Biome not found."); return true;
					}

					player.sendMessage(ChatColor.GREEN + "Found Biome " + biomeBase.af + " at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ() + " : Elapsed time " + (endTime - startTime) + "ms");


					player.teleport(location);
					
					Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

						@Override
						public void run() {
							player.teleport(methods.toHighestBlock(location));
						}
						
					}, 20);
				}
			}

		}

		// true tells Bukkit not to print the usage text.
		return true;
	}

	public String spherretLogo() {
		return ChatColor.WHITE + "[" + ChatColor.DARK_GRAY + "NorthwindPlugins" + ChatColor.WHITE + "]" + ChatColor.RESET;
	}

	private String badDimension() {
		return ChatColor.RED + "Biome specified mustn't be in other dimensions.";
	}
}
