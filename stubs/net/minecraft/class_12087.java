// Stand-in for Minecraft's Permission (intermediary class_12087), with HasCommandLevel (class_12089).
package net.minecraft;

public interface class_12087 {
	record class_12089(class_12094 level) implements class_12087 {
	}
}
