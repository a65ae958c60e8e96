// Stand-in for Minecraft's PermissionLevel (intermediary class_12094): a command level.
package net.minecraft;

public record class_12094(int level) {
	public static final class_12094 field_63198 = new class_12094(2);
}
