// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222): its world, its permission level and its right-click.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;

public class class_3222 extends class_1657 {
	public final int permissionLevel;

	public class_3222(class_3218 world, String name, int permissionLevel) {
		super(world, name);
		this.permissionLevel = permissionLevel;
	}

	public class_3218 method_51469() {
		return (class_3218) this.world;
	}

	// A right-click on an entity with the main hand fires UseEntityCallback
	public class_1269 interact(class_1297 entity) {
		return UseEntityCallback.EVENT.invoker().interact(this, this.world, class_1268.field_5808, entity, new class_3966(entity));
	}
}
