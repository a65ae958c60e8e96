// Stand-in for Minecraft's EntityAttributes (intermediary class_5134): only the scale attribute.
package net.minecraft;

public class class_5134 {
	public static final String field_47760 = "scale";
}
