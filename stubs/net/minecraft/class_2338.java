// Stand-in for Minecraft's BlockPos (intermediary class_2338): only what Garveza House calls.
package net.minecraft;

public record class_2338(int x, int y, int z) {
	public int method_10263() {
		return this.x;
	}

	public int method_10264() {
		return this.y;
	}

	public int method_10260() {
		return this.z;
	}
}
