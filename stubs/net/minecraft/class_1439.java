// Stand-in for Minecraft's IronGolemEntity (intermediary class_1439): a type that Garveza House checks.
package net.minecraft;

public class class_1439 extends class_1308 {
	public class_1439(class_1299<?> type, class_1937 world) {
		super(type, world);
	}
}
