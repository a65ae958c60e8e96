// Stand-in for Minecraft's PermissionSet (intermediary class_12096): a source's permission level.
package net.minecraft;

public record class_12096(int level) {
	public boolean hasPermission(class_12087 permission) {
		return permission instanceof class_12087.class_12089 hasLevel && this.level >= hasLevel.level().level();
	}
}
