// Stand-in for Minecraft's BlockState (intermediary class_2680): solid or not.
package net.minecraft;

public record class_2680(boolean solid) {
	/**
	 * Ignores world and pos, which Minecraft uses for the block's shape.
	 */
	public boolean method_26212(class_1937 world, class_2338 pos) {
		return this.solid;
	}
}
