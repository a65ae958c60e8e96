// Stand-in for Minecraft's MobEntity (intermediary class_1308): target, AI flag, persistence and navigation.
package net.minecraft;

public class class_1308 extends class_1309 {
	public boolean persistent;
	private final class_1408 navigation = new class_1408();
	private boolean aiDisabled;
	private class_1309 target;

	public class_1308(class_1299<?> type, class_1937 world) {
		super(type, world);
	}

	public class_1408 method_5942() {
		return this.navigation;
	}

	public void method_5977(boolean aiDisabled) {
		this.aiDisabled = aiDisabled;
	}

	public boolean method_5987() {
		return this.aiDisabled;
	}

	public void method_5980(class_1309 target) {
		this.target = target;
	}

	public class_1309 method_5968() {
		return this.target;
	}

	public void method_5971() {
		this.persistent = true;
	}

	/**
	 * Does no setup and just returns the given data, whereas Minecraft's version also rolls traits
	 * such as handedness.
	 */
	public Object method_5943(class_3218 world, Object difficulty, class_3730 reason, Object data) {
		return data;
	}
}
