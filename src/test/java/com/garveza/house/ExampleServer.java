// An example server console that loads Garveza House as Fabric Loader does and plays the host's part.
package com.garveza.house;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1408;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Console lines go by their first word: tick, away, use, hit and list act as the host, and any
 * other first word is the player who runs the rest of the line as a command.
 */
public class ExampleServer {
	/**
	 * Printed for any console line that throws a RuntimeException, such as a missing word, a word
	 * that is not a number or an entity that cannot be cast.
	 */
	private static final String USAGE = "Usage: <player> <command> | tick [n] | away <player> <n> | use <player> <n> | hit <a> <b> | list";
	/**
	 * Static, so the mod's entrypoint is created and initialized only once per JVM, while every
	 * test still gets its own server from start.
	 */
	private static boolean loaded;

	public static void main(String[] args) throws Exception {
		MinecraftServer server = start();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		// Blank lines are skipped and the others trimmed, since split(" +") on " tick" would give
		// an empty first word.
		for (String line = input.readLine(); line != null; line = input.readLine()) {
			if (!line.isBlank()) {
				run(server, line.trim());
			}
		}
	}

	// Once per run, as Fabric Loader does: the main entrypoint of fabric.mod.json is created and initialized;
	// then a server starts with Steve (an operator) and Alex (no operator) on the ground
	static MinecraftServer start() throws Exception {
		if (!loaded) {
			try (InputStream json = ExampleServer.class.getResourceAsStream("/fabric.mod.json")) {
				// Takes the first quoted name in the "main" array, so only the first main
				// entrypoint is loaded; a file without one stops start with an IOException.
				Matcher main = Pattern.compile("\"main\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(new String(json.readAllBytes(), StandardCharsets.UTF_8));
				if (!main.find()) {
					throw new IOException("fabric.mod.json names no main entrypoint");
				}
				((ModInitializer) Class.forName(main.group(1)).getDeclaredConstructor().newInstance()).onInitialize();
			}
			// Set only after onInitialize returns, so a failed load is tried again on the next
			// start.
			loaded = true;
		}

		MinecraftServer server = new MinecraftServer();
		server.join("Steve", 4, 0.5, 0.5);
		server.join("Alex", 0, 8.5, 0.5);
		return server;
	}

	static void run(MinecraftServer server, String line) {
		String[] words = line.split(" +");
		try {
			switch (words[0]) {
				case "tick" -> {
					// A bare tick runs one tick; a count of 0 or less runs none.
					for (int tick = words.length > 1 ? Integer.parseInt(words[1]) : 1; tick > 0; tick--) {
						server.tick();
					}
				}
				case "away" -> {
					class_3222 player = (class_3222) entity(server, words[1]);
					int ticks = Integer.parseInt(words[2]);
					// The player is offline for exactly the given ticks and then rejoins, so tests
					// can check timers that run out while their target is away.
					server.leave(player);
					run(server, "tick " + ticks);
					server.rejoin(player);
				}
				case "use" -> ((class_3222) entity(server, words[1])).interact(entity(server, words[2]));
				case "hit" -> System.out.println(hit(server, entity(server, words[1]), entity(server, words[2])) ? "The hit landed." : "The hit did not land.");
				case "list" -> list(server);
				default -> server.execute(server.method_3760().getPlayer(words[0]), line.substring(words[0].length()).trim());
			}
		} catch (RuntimeException exception) {
			System.out.println(USAGE);
		}
	}

	// A player by name, or an entity by its number in list
	static class_1297 entity(MinecraftServer server, String word) {
		class_3222 player = server.method_3760().getPlayer(word);
		// A player name wins over a number; otherwise "3" gives the third entity, index 2, and a
		// word that is neither throws NumberFormatException, which run turns into the usage line.
		return player != null ? player : server.method_30002().entities.get(Integer.parseInt(word) - 1);
	}

	// The attacker hits the living target for 1 damage through its damage method, where ALLOW_DAMAGE decides
	static boolean hit(MinecraftServer server, class_1297 attacker, class_1297 target) {
		// The cast throws ClassCastException when the target is not living; the result is the
		// damage method's answer, which run prints as landed or not.
		return ((class_1309) target).method_64397(server.method_30002(), new class_1282(attacker), 1.0F);
	}

	private static void list(MinecraftServer server) {
		List<class_1297> entities = server.method_30002().entities;
		for (int index = 0; index < entities.size(); index++) {
			class_1297 entity = entities.get(index);
			StringBuilder line = new StringBuilder(String.format(Locale.ROOT, "#%d %s \"%s\" tags=%s at (%.1f, %.1f, %.1f)",
				index + 1, entity.type.name(), entity.method_5477().getString(), entity.method_5752(),
				entity.method_23317(), entity.method_23318(), entity.method_23321()));
			if (entity instanceof class_1308 mob) {
				class_1408 navigation = mob.method_5942();
				// Navigation shows stopped, else the followed entity and its speed, else the point
				// and speed it heads for; ai=off is printed when method_5987 is true.
				line.append(" target=").append(number(entities, mob.method_5968()))
					.append(" navigation=").append(navigation.stopped ? "stopped"
						: navigation.entity != null ? number(entities, navigation.entity) + " at speed " + navigation.speed
						: String.format(Locale.ROOT, "(%.1f, %.1f, %.1f) at speed %s", navigation.x, navigation.y, navigation.z, navigation.speed))
					.append(mob.method_5987() ? " ai=off" : " ai=on");
			}
			if (entity instanceof class_1309 living) {
				line.append(" scale=").append(living.scale.value()).append(" effects=");
				living.effects.values().forEach(effect -> line.append(effect.effect().name()).append(' ').append(effect.amplifier()).append(' ').append(effect.duration()).append(';'));
			}
			System.out.println(line);
		}
	}

	private static String number(List<class_1297> entities, class_1297 entity) {
		// An entity not in the list gets indexOf -1, so it would print as #0.
		return entity == null ? "none" : "#" + (entities.indexOf(entity) + 1);
	}
}
