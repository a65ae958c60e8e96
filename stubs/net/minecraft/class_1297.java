// Stand-in for Minecraft's Entity (intermediary class_1297): only what Garveza House calls.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class class_1297 {
	public final class_1299<?> type;
	public class_1937 world;
	public boolean customNameVisible;
	private final UUID uuid = UUID.randomUUID();
	private final Set<String> tags = new LinkedHashSet<>();
	private final class_5819 random = new class_5819();
	private double x;
	private double y;
	private double z;
	private float yaw;
	private class_2561 customName;
	private boolean removed;

	public class_1297(class_1299<?> type, class_1937 world) {
		this.type = type;
		this.world = world;
	}

	public UUID method_5667() {
		return this.uuid;
	}

	public double method_23317() {
		return this.x;
	}

	public double method_23318() {
		return this.y;
	}

	public double method_23321() {
		return this.z;
	}

	public double method_23320() {
		// Eye height is a fixed 1.62 for every type here, whereas Minecraft takes it from the
		// entity's type and pose.
		return this.y + 1.62;
	}

	public Set<String> method_5752() {
		return this.tags;
	}

	public boolean method_5780(String tag) {
		// There is no cap here, whereas Minecraft refuses a new tag once an entity has 1024.
		return this.tags.add(tag);
	}

	public boolean method_5738(String tag) {
		return this.tags.remove(tag);
	}

	public double method_5858(class_1297 entity) {
		return this.method_5649(entity.x, entity.y, entity.z);
	}

	public double method_5649(double x, double y, double z) {
		return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
	}

	public boolean method_5805() {
		return !this.removed;
	}

	public class_2561 method_5477() {
		return this.customName != null ? this.customName : class_2561.method_43470(this.type.name());
	}

	public class_2561 method_5797() {
		return this.customName;
	}

	public void method_5665(class_2561 name) {
		this.customName = name;
	}

	public void method_5880(boolean visible) {
		this.customNameVisible = visible;
	}

	public void method_5814(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void method_5859(double x, double y, double z) {
		this.method_5814(x, y, z);
	}

	public class_2338 method_24515() {
		return new class_2338((int) Math.floor(this.x), (int) Math.floor(this.y), (int) Math.floor(this.z));
	}

	public int method_31478() {
		return this.method_24515().method_10264();
	}

	public void method_31472() {
		this.removed = true;
		this.world.entities.remove(this);
	}

	public class_238 method_5829() {
		// The box is always 0.6 wide and 1.8 tall here, whereas Minecraft sizes it by entity type.
		return new class_238(this.x - 0.3, this.y, this.z - 0.3, this.x + 0.3, this.y + 1.8, this.z + 0.3);
	}

	public float method_36454() {
		return this.yaw;
	}

	public void method_36456(float yaw) {
		this.yaw = yaw;
	}

	public class_5819 method_59922() {
		return this.random;
	}

	public class_1937 method_73183() {
		return this.world;
	}

	public class_8109 method_48923() {
		return new class_8109();
	}
}
