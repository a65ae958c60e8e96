// Stand-in for Minecraft's ParticleTypes (intermediary class_2398): each particle type a plain name.
package net.minecraft;

public class class_2398 {
	public static final String field_11201 = "particle_11201";
	public static final String field_11215 = "particle_11215";
	public static final String field_11249 = "particle_11249";
	public static final String field_11231 = "particle_11231";
	public static final String field_11240 = "particle_11240";
	public static final String field_29644 = "particle_29644";
	public static final String field_11248 = "particle_11248";
}
