// Stand-in for Minecraft's Formatting (intermediary class_124): only what Garveza House calls.
package net.minecraft;

public enum class_124 {
	field_1060,
	field_1061
}
