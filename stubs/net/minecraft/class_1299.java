// Stand-in for Minecraft's EntityType (intermediary class_1299): a name and a constructor of the right stand-in class.
package net.minecraft;

import java.util.function.BiFunction;

public record class_1299<T extends class_1297>(String name, BiFunction<class_1299<T>, class_1937, T> factory) {
	public static final class_1299<class_1588> field_6051 = new class_1299<>("zombie", class_1588::new);
	public static final class_1299<class_1588> field_6137 = new class_1299<>("skeleton", class_1588::new);
	public static final class_1299<class_1588> field_6079 = new class_1299<>("spider", class_1588::new);
	public static final class_1299<class_1588> field_6099 = new class_1299<>("blaze", class_1588::new);
	public static final class_1299<class_1439> field_6147 = new class_1299<>("iron_golem", class_1439::new);
	public static final class_1299<class_1588> field_6076 = new class_1299<>("wither_skeleton", class_1588::new);
	public static final class_1299<class_7260> field_38095 = new class_1299<>("warden", class_7260::new);

	/**
	 * Ignores the reason and always builds; Minecraft's version returns null for a type disabled
	 * in the world.
	 */
	public T method_5883(class_1937 world, class_3730 reason) {
		return this.factory.apply(this, world);
	}
}
