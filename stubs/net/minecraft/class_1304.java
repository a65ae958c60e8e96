// Stand-in for Minecraft's EquipmentSlot (intermediary class_1304): only what Garveza House calls.
package net.minecraft;

public enum class_1304 {
	field_6173,
	field_6169,
	field_6174,
	field_6172,
	field_6166
}
