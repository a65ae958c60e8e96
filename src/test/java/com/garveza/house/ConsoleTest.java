/*
 * Base for the console tests: before each test it loads the mod through ExampleServer.start and
 * keeps the fresh server, its world and the players Steve and Alex. It also offers helpers to type
 * a line and to read a player's last message or one active effect.
 */
package com.garveza.house;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeEach;

// Each test starts the mod and the server as the example does, and types its console lines
abstract class ConsoleTest {
	protected MinecraftServer server;
	protected class_3218 world;
	protected class_3222 steve;
	protected class_3222 alex;

	@BeforeEach
	void start() throws Exception {
		this.server = ExampleServer.start();
		this.world = this.server.method_30002();
		this.steve = (class_3222) ExampleServer.entity(this.server, "Steve");
		this.alex = (class_3222) ExampleServer.entity(this.server, "Alex");
	}

	protected void run(String line) {
		ExampleServer.run(this.server, line);
	}

	protected static String lastMessage(class_1657 player) {
		// Null when the player has no messages, which assertNull uses to show nothing was sent.
		return player.messages.isEmpty() ? null : player.messages.get(player.messages.size() - 1).getString();
	}

	protected static class_1293 effect(class_1309 entity, class_6880<class_1291> effect) {
		return entity.effects.get(effect);
	}
}
