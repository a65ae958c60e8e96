// Stand-in for Minecraft's ItemStack (intermediary class_1799): the item, or none.
package net.minecraft;

public record class_1799(String item) {
	/**
	 * Only a null item is empty here; Minecraft also counts air or count zero.
	 */
	public boolean method_7960() {
		return this.item == null;
	}
}
