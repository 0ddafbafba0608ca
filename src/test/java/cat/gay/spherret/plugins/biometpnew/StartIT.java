package cat.gay.spherret.plugins.biometpnew;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.lang.ProcessBuilder.Redirect;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

/**
 * Runs the stand-in server on the packaged plugin jar, as a user does. Expected places come from the
 * stand-in world's formulas: the biome of column x, z is number (x / 64 + 5 * (z / 64)) mod 25, rounded
 * down, in the order OCEAN, PLAINS, DESERT, ...; the highest block is 64 + (x - z) mod 32. Alex at
 * 100 -200 stands in square 1 -4 (biome 6); desert (2) is the square 2 -5.
 */
class StartIT {

	private static final String USAGE = "/biometp <biome>\n/biometp <biome> <player>\n/biometp <biome> <x> <y> <z>";

	/**
	 * A new folder under target/ to run the server in, with that config.yml in the data folder unless null.
	 */
	private static Path folder(String config) throws Exception {
		Path folder = Files.createTempDirectory(Files.createDirectories(Path.of("target", "servers")), "run");
		if (config != null) {
			Files.writeString(Files.createDirectories(folder.resolve("plugins/BiomeTP")).resolve("config.yml"), config);
		}
		return folder;
	}

	private static String serve(Path folder, String... lines) throws Exception {
		String classpath = jarOf(CraftServer.class) + File.pathSeparator + jarOf(Yaml.class);
		Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				classpath, CraftServer.class.getName(), System.getProperty("plugin.jar")).directory(folder.toFile())
						.redirectError(Redirect.INHERIT).start();
		try (OutputStream in = server.getOutputStream()) {
			in.write((String.join("\n", lines) + "\n").getBytes());
		}
		String out = new String(server.getInputStream().readAllBytes());
		assertEquals(0, server.waitFor(), out);
		return out;
	}

	private static String jarOf(Class<?> type) throws Exception {
		return Path.of(type.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
	}

	@Test
	void enablingWritesTheConfigAndGreets() throws Exception {
		Path folder = folder(null);
		String out = serve(folder);
		assertTrue(Files.readString(folder.resolve("plugins/BiomeTP/config.yml")).contains("skip: 16"));
		assertTrue(out.contains("[console] [SpherretPlugins] BiomeTP has been enabled."), out);
	}

	@Test
	void searchesFromTheSender() throws Exception {
		// Skip 16: pass 4 probes x 36 and 164, z -264 and -136; the third probe, 164 -264, is desert.
		String out = serve(folder(null), "join Alex 100 64 -200 biometp.use", "Alex /biometp desert");
		assertTrue(out.contains("[Alex] Found Biome Desert at 164 128 -264 : Elapsed time "), out);
		assertTrue(out.contains("Alex teleported to 164 128 -264\nAlex teleported to 164 76 -264\n"), out);
	}

	@Test
	void searchesFromAnotherPlayer() throws Exception {
		// From 0 0 no desert lies within x and z -112 to 112; pass 8 finds it at 128 0 (square 2 0).
		String out = serve(folder(null), "join Alex 100 64 -200 biometp.use biometp.other", "join Steve 0 64 0",
				"Alex /biometp desert Steve");
		assertTrue(out.contains("[Alex] Found Biome Desert at 128 128 0 "), out);
		assertTrue(out.contains("Alex teleported to 128 128 0\nAlex teleported to 128 64 0\n"), out);
		assertFalse(out.contains("Steve teleported"), out);
	}

	@Test
	void searchesFromAPoint() throws Exception {
		String out = serve(folder(null), "join Alex 100 64 -200 biometp.use biometp.coords", "Alex /biometp desert 0 70 0");
		assertTrue(out.contains("[Alex] Found Biome Desert at 128 128 0 "), out);
		assertTrue(out.contains("Alex teleported to 128 128 0\nAlex teleported to 128 64 0\n"), out);
	}

	@Test
	void refusals() throws Exception {
		String out = serve(folder(null), "join Alex 100 64 -200 biometp.use", "join Bob 100 64 -200",
				"Alex /biometp narnia", "Alex /biometp Sky", "Alex /biometp hell", "Alex /biometp desert Nobody",
				"Alex /biometp desert 1 two 3", "Alex /biometp desert Bob", "Alex /biometp desert 0 70 0", "Alex /biometp",
				"Alex /biometp desert 1 2", "Alex /biometp desert 1 2 3 4", "console /biometp desert", "Bob /biometp desert");
		assertTrue(out.contains("[Alex] Biome nonexistant.\n[Alex] Available biomes:\n[Alex] 1. OCEAN\n"), out);
		assertTrue(out.contains("[Alex] 27. MESA_PLATEAU\n[Alex] 27 biomes.\n"), out);
		String dimension = "[Alex] Biome specified mustn't be in other dimensions.\n";
		assertTrue(out.contains(dimension + dimension), out);
		assertTrue(out.contains("[Alex] Player not on server.\n[Alex] " + USAGE + "\n"), out);
		assertTrue(out.contains("[Alex] Invalid number.\n[Alex] " + USAGE + "\n"), out);
		String raw = USAGE.replace("\n", "&newline") + "\n";
		assertTrue(out.contains("[Alex] " + raw + "[Alex] " + raw + "[Alex] " + raw + "[console] " + raw), out);
		assertFalse(out.contains("[Bob]") || out.contains("teleported") || out.contains("internal error"), out);
	}

	@Test
	void rangeBoundsThePassesThatTheSkipWidens() throws Exception {
		// Skip 32: pass 1 probes only squares 1 and 2 by -4 and -3; pass 2 reaches 164 -264, as pass 4 does at 16.
		String found = serve(folder("range: 2\nskip: 32\n"), "join Alex 100 64 -200 biometp.use", "Alex /biometp desert");
		assertTrue(found.contains("[Alex] Found Biome Desert at 164 128 -264 "), found);
		String missed = serve(folder("range: 1\nskip: 32\n"), "join Alex 100 64 -200 biometp.use", "Alex /biometp desert");
		assertTrue(missed.contains("[Alex] Biome not found.\n"), missed);
		assertFalse(missed.contains("Found") || missed.contains("teleported"), missed);
	}
}
