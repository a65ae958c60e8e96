// Stand-in for Minecraft's EntityAttributeInstance (intermediary class_1324): a base value and modifiers by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1324 {
	public final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();
	private final double base;

	public class_1324(double base) {
		this.base = base;
	}

	public void method_6200(class_2960 id) {
		this.modifiers.remove(id);
	}

	public void method_26835(class_1322 modifier) {
		this.modifiers.put(modifier.id(), modifier);
	}

	// base x (1 + the sum of the ADD_MULTIPLIED_BASE amounts)
	public double value() {
		return this.base * (1.0 + this.modifiers.values().stream()
			.filter(modifier -> modifier.operation() == class_1322.class_1323.field_6330)
			.mapToDouble(class_1322::amount)
			.sum());
	}
}
