// Stand-in for Minecraft's Random (intermediary class_5819), over java.util.Random.
package net.minecraft;

import java.util.Random;

/**
 * Minecraft's Random is an interface, not java.util.Random.
 */
public class class_5819 extends Random {
	public float method_43057() {
		return this.nextFloat();
	}

	public boolean method_43056() {
		return this.nextBoolean();
	}

	public double method_43058() {
		return this.nextDouble();
	}

	public int method_43048(int bound) {
		return this.nextInt(bound);
	}

	public long method_43055() {
		return this.nextLong();
	}
}
