// Stand-in for Minecraft's ServerWorld (intermediary class_3218): a flat world, solid below y 64, that records its particles and sounds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
	public static final int GROUND_Y = 64;
	public final List<Played> played = new ArrayList<>();
	private final MinecraftServer server;
	private final class_5819 random = new class_5819();

	public class_3218(MinecraftServer server) {
		this.server = server;
	}

	public MinecraftServer method_8503() {
		return this.server;
	}

	public void method_65096(String particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		// Only the name and count are recorded, and nothing is sent to players as a real server
		// would.
		this.played.add(new Played(particle, count));
	}

	public void method_47967(class_1657 except, double x, double y, double z, String sound, class_3419 category, float volume, float pitch, long seed) {
		this.played.add(new Played(sound, 1));
	}

	public void method_43128(class_1657 except, double x, double y, double z, String sound, class_3419 category, float volume, float pitch) {
		this.played.add(new Played(sound, 1));
	}

	public class_5819 method_8409() {
		return this.random;
	}

	public boolean method_8649(class_1297 entity) {
		entity.world = this;
		return this.entities.add(entity);
	}

	public Object method_8404(class_2338 pos) {
		return "normal";
	}

	public Iterable<class_1297> method_27909() {
		return List.copyOf(this.entities);
	}

	public class_1297 method_66347(UUID uuid) {
		return this.method_73284(uuid);
	}

	public boolean method_31601(int y) {
		return y < -64 || y > 319;
	}

	public class_2680 method_8320(class_2338 pos) {
		return new class_2680(pos.method_10264() < GROUND_Y);
	}

	public int method_8624(class_2902.class_2903 type, int x, int z) {
		return GROUND_Y;
	}

	public boolean method_17892(class_1297 entity) {
		// Space counts as empty whenever the entity is at or above ground level, with no collision
		// test as in Minecraft.
		return entity.method_23318() >= GROUND_Y;
	}

	// A particle burst or a sound, by name
	public record Played(String name, int count) {
	}
}
