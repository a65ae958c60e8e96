// Stand-in for Minecraft's Items (intermediary class_1802): each item a plain name.
package net.minecraft;

public class class_1802 {
	public static final String field_8802 = "diamond_sword";
	public static final String field_8805 = "diamond_helmet";
	public static final String field_8058 = "diamond_chestplate";
	public static final String field_8348 = "diamond_leggings";
	public static final String field_8285 = "diamond_boots";
	public static final String field_8102 = "bow";
	public static final String field_8107 = "arrow";
}
