// Stand-in for Minecraft's WardenEntity (intermediary class_7260): its anger at each entity.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_7260 extends class_1588 {
	public final Map<UUID, Integer> anger = new HashMap<>();

	public class_7260(class_1299<?> type, class_1937 world) {
		super(type, world);
	}

	public void method_42212(class_1297 entity, int amount, boolean listening) {
		this.anger.merge(entity.method_5667(), amount, Integer::sum);
	}
}
