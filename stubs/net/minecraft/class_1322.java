// Stand-in for Minecraft's EntityAttributeModifier (intermediary class_1322), with its Operation (class_1323).
package net.minecraft;

public record class_1322(class_2960 id, double amount, class_1323 operation) {
	public enum class_1323 {
		field_6330
	}
}
