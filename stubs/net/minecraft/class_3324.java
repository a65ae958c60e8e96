// Stand-in for Minecraft's PlayerManager (intermediary class_3324): the online players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3324 {
	public final List<class_3222> players = new ArrayList<>();

	public class_3222 method_14602(UUID uuid) {
		for (class_3222 player : this.players) {
			if (player.method_5667().equals(uuid)) {
				return player;
			}
		}
		return null;
	}

	// An online player by name, or null
	public class_3222 getPlayer(String name) {
		for (class_3222 player : this.players) {
			if (player.method_5477().getString().equals(name)) {
				return player;
			}
		}
		return null;
	}
}
