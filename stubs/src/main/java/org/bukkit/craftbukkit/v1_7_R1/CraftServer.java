// Stand-in for the game server, written from this project's callers: not the real server. It loads
// the plugin jars named as arguments, then reads standard input line by line:
//   join <name> <x> <y> <z> [<permission>...]   a player joins the world there, holding exactly those permissions
//   <name> /<command> [<arg>...]                 that player, or console, sends the command
// Each message a player or the console receives is printed as "[<name>] <text>" without colour codes,
// each teleport as "<name> teleported to <x> <y> <z>". Each line is handled on the server thread, which
// also runs the scheduled tasks. At the end of input it runs the tasks still scheduled and exits.
package org.bukkit.craftbukkit.v1_7_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class CraftServer {

	private record Registered(JavaPlugin plugin, Command command) {
	}

	private final World world = new net.minecraft.server.v1_7_R1.World().getWorld();

	private final Map<String, Player> players = new HashMap<>();

	private final Map<String, Registered> commands = new HashMap<>();

	private final BukkitScheduler scheduler = new BukkitScheduler();

	private final CommandSender console = message -> print("console", message);

	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer();
		Bukkit.setServer(server);
		for (String jar : args) {
			server.load(new File(jar));
		}
		server.run(new BufferedReader(new InputStreamReader(System.in)));
	}

	static void print(String name, String message) {
		System.out.println("[" + name + "] " + message.replaceAll("\u00A7.", ""));
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	@SuppressWarnings("unchecked")
	private void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.setDataFolder(new File("plugins", (String) description.get("name")));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
		declared.forEach((name, options) -> commands.put(name.toLowerCase(),
				new Registered(plugin, new Command(name, options == null ? null : (String) options.get("usage")))));
		plugin.onEnable();
	}

	private void run(BufferedReader input) throws Exception {
		String line;
		while ((line = input.readLine()) != null) {
			String read = line;
			scheduler.runOnServerThread(() -> handle(read));
		}
		scheduler.awaitTasks();
	}

	private void handle(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("join") && words.length >= 5) {
			Location at = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			players.put(words[1], new CraftPlayer(words[1], at, Set.copyOf(Arrays.asList(words).subList(5, words.length))));
		} else if (words.length >= 2 && words[1].startsWith("/")) {
			CommandSender sender = words[0].equals("console") ? console : players.get(words[0]);
			if (sender == null) {
				System.err.println("No player " + words[0] + " has joined.");
			} else {
				dispatch(sender, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			}
		} else if (!line.isBlank()) {
			System.err.println("Not understood: " + line);
		}
	}

	/**
	 * Hands the command to the plugin that declares it; false from the plugin sends the usage.
	 */
	private void dispatch(CommandSender sender, String label, String[] args) {
		Registered registered = commands.get(label.toLowerCase());
		if (registered == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		try {
			if (!registered.plugin().onCommand(sender, registered.command(), label, args)) {
				sender.sendMessage(registered.command().getUsage());
			}
		} catch (Throwable t) {
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			t.printStackTrace();
		}
	}

	private static class CraftPlayer implements Player {

		private final String name;

		private final Set<String> permissions;

		private Location location;

		CraftPlayer(String name, Location location, Set<String> permissions) {
			this.name = name;
			this.location = location;
			this.permissions = permissions;
		}

		@Override
		public void sendMessage(String message) {
			print(name, message);
		}

		@Override
		public Location getLocation() {
			return location;
		}

		@Override
		public World getWorld() {
			return location.getWorld();
		}

		@Override
		public void teleport(Location to) {
			location = to;
			System.out.println(name + " teleported to " + to.getBlockX() + " " + to.getBlockY() + " " + to.getBlockZ());
		}

		@Override
		public boolean hasPermission(String permission) {
			return permissions.contains(permission);
		}

		/**
		 * The stand-in world has no falls, so there is no fall distance to reset.
		 */
		@Override
		public void setFallDistance(float distance) {
		}
	}
}
