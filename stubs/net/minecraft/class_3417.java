// Stand-in for Minecraft's SoundEvents (intermediary class_3417): each sound event a plain name.
package net.minecraft;

public class class_3417 {
	public static final String field_14891 = "sound_14891";
	public static final String field_19153 = "sound_19153";
	public static final String field_14709 = "sound_14709";
	public static final String field_14633 = "sound_14633";
}
