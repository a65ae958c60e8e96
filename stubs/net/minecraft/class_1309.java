// Stand-in for Minecraft's LivingEntity (intermediary class_1309): health, effects, equipment, a scale attribute and its attacker.
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 extends class_1297 {
	public final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
	public final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
	public final class_1324 scale = new class_1324(1.0);
	public float field_6283;
	public float field_6241;
	public float health = 20.0F;
	private class_1309 attacker;

	public class_1309(class_1299<?> type, class_1937 world) {
		super(type, world);
	}

	@Override
	public boolean method_5805() {
		return super.method_5805() && this.health > 0.0F;
	}

	public boolean method_6092(class_1293 effect) {
		// Replaces any existing instance outright, whereas Minecraft merges it and may refuse the
		// effect.
		this.effects.put(effect.effect(), effect);
		return true;
	}

	public class_1324 method_5996(String attribute) {
		return class_5134.field_47760.equals(attribute) ? this.scale : null;
	}

	public class_1309 method_6065() {
		return this.attacker;
	}

	public void method_6015(class_1309 attacker) {
		this.attacker = attacker;
	}

	public class_1799 method_6047() {
		return this.equipment.getOrDefault(class_1304.field_6173, new class_1799(null));
	}

	public void method_5673(class_1304 slot, class_1799 stack) {
		this.equipment.put(slot, stack);
	}

	public boolean method_6057(class_1297 entity) {
		// Checks only that the entity is alive and in the same world, with no line-of-sight
		// raycast as in Minecraft.
		return entity.method_5805() && entity.method_73183() == this.method_73183();
	}

	// ALLOW_DAMAGE decides; damage taken lowers health and remembers the source's living attacker
	public boolean method_64397(class_3218 world, class_1282 source, float amount) {
		if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
			return false;
		}

		this.health -= amount;
		if (source.method_5529() instanceof class_1309 livingAttacker) {
			this.attacker = livingAttacker;
		}
		return true;
	}
}
