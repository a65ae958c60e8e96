// Stand-in for Minecraft's MathHelper (intermediary class_3532): only what Garveza House calls.
package net.minecraft;

public class class_3532 {
	public static float method_15393(float degrees) {
		float wrapped = degrees % 360.0F;
		if (wrapped >= 180.0F) {
			wrapped -= 360.0F;
		}
		if (wrapped < -180.0F) {
			wrapped += 360.0F;
		}
		return wrapped;
	}
}
