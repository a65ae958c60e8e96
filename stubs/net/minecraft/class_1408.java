// Stand-in for Minecraft's EntityNavigation (intermediary class_1408): remembers where it is sent and the speed; nothing moves.
package net.minecraft;

public class class_1408 {
	public class_1297 entity;
	public double x;
	public double y;
	public double z;
	public double speed;
	public boolean stopped = true;

	public boolean method_6335(class_1297 entity, double speed) {
		this.method_6337(entity.method_23317(), entity.method_23318(), entity.method_23321(), speed);
		this.entity = entity;
		return true;
	}

	public boolean method_6337(double x, double y, double z, double speed) {
		this.entity = null;
		this.x = x;
		this.y = y;
		this.z = z;
		this.speed = speed;
		this.stopped = false;
		return true;
	}

	public void method_6340() {
		this.entity = null;
		this.stopped = true;
	}
}
