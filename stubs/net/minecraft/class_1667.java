// Stand-in for Minecraft's ArrowEntity (intermediary class_1667): starts at its owner's eye height and keeps its velocity.
package net.minecraft;

public class class_1667 extends class_1297 {
	public double velocityX;
	public double velocityY;
	public double velocityZ;

	public class_1667(class_1937 world, class_1309 owner, class_1799 stack, class_1799 shotFrom) {
		super(new class_1299<class_1667>("arrow", null), world);
		this.method_5814(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
	}

	public void method_7485(double x, double y, double z, float speed, float divergence) {
		double length = Math.sqrt(x * x + y * y + z * z);
		this.velocityX = x / length * speed;
		this.velocityY = y / length * speed;
		this.velocityZ = z / length * speed;
	}
}
