// Stand-in for Minecraft's StatusEffects (intermediary class_1294): each effect a registry entry with a readable name.
package net.minecraft;

/**
 * Unlike the game's StatusEffects, which registers every vanilla effect in the status effect
 * registry, this stub holds only these entries, each built straight from a name with no registry
 * behind it.
 */
public class class_1294 {
	public static final class_6880<class_1291> field_5904 = new class_6880<>("speed");
	public static final class_6880<class_1291> field_5909 = new class_6880<>("slowness");
	public static final class_6880<class_1291> field_5917 = new class_6880<>("haste");
	public static final class_6880<class_1291> field_5901 = new class_6880<>("mining_fatigue");
	public static final class_6880<class_1291> field_5910 = new class_6880<>("strength");
	public static final class_6880<class_1291> field_5913 = new class_6880<>("jump_boost");
	public static final class_6880<class_1291> field_5916 = new class_6880<>("nausea");
	public static final class_6880<class_1291> field_5924 = new class_6880<>("regeneration");
	public static final class_6880<class_1291> field_5907 = new class_6880<>("resistance");
	public static final class_6880<class_1291> field_5918 = new class_6880<>("fire_resistance");
	public static final class_6880<class_1291> field_5919 = new class_6880<>("blindness");
	public static final class_6880<class_1291> field_5925 = new class_6880<>("night_vision");
	public static final class_6880<class_1291> field_5903 = new class_6880<>("hunger");
	public static final class_6880<class_1291> field_5911 = new class_6880<>("weakness");
	public static final class_6880<class_1291> field_5899 = new class_6880<>("poison");
	public static final class_6880<class_1291> field_5898 = new class_6880<>("absorption");
	public static final class_6880<class_1291> field_5912 = new class_6880<>("glowing");
	public static final class_6880<class_1291> field_5902 = new class_6880<>("levitation");
	public static final class_6880<class_1291> field_5926 = new class_6880<>("luck");
	public static final class_6880<class_1291> field_5908 = new class_6880<>("bad_luck");
	public static final class_6880<class_1291> field_5906 = new class_6880<>("slow_falling");
	public static final class_6880<class_1291> field_38092 = new class_6880<>("darkness");
	public static final class_6880<class_1291> field_50118 = new class_6880<>("wind_charged");
	public static final class_6880<class_1291> field_50120 = new class_6880<>("oozing");
}
