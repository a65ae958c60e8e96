// Stand-in for Minecraft's DamageSources (intermediary class_8109): only the generic source.
package net.minecraft;

public class class_8109 {
	/**
	 * A new source with a null type each call, unlike Minecraft's generic one.
	 */
	public class_1282 method_48830() {
		return new class_1282(null);
	}
}
