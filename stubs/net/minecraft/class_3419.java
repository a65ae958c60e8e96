// Stand-in for Minecraft's SoundCategory (intermediary class_3419): only what Garveza House calls.
package net.minecraft;

public enum class_3419 {
	field_15248,
	field_15251
}
