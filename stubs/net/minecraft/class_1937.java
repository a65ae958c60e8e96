// Stand-in for Minecraft's World (intermediary class_1937): the list of its entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

public abstract class class_1937 {
	public final List<class_1297> entities = new ArrayList<>();

	public boolean method_8608() {
		return false;
	}

	public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
		List<class_1297> found = new ArrayList<>();
		for (class_1297 entity : this.entities) {
			// Tests only the entity's position against the box, whereas Minecraft checks whether
			// its whole bounding box overlaps.
			if (entity != except && box.contains(entity.method_23317(), entity.method_23318(), entity.method_23321()) && predicate.test(entity)) {
				found.add(entity);
			}
		}
		return found;
	}

	public class_1297 method_73284(UUID uuid) {
		for (class_1297 entity : this.entities) {
			if (entity.method_5667().equals(uuid)) {
				return entity;
			}
		}
		return null;
	}
}
