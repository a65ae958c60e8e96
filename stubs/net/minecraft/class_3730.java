// Stand-in for Minecraft's SpawnReason (intermediary class_3730): only what Garveza House calls.
package net.minecraft;

public enum class_3730 {
	field_16462
}
