/*
 * Drives the /aq commands through the example console and checks the players' scale, effects,
 * played sounds and chat replies. Each test types lines such as "Steve aq big Alex 20" through
 * run, then reads the state off Steve, who may use the command, and Alex, who may not. Times are
 * typed in seconds and checked in ticks, twenty to a second.
 */
package com.garveza.house;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_6880;
import org.junit.jupiter.api.Test;

// /aq small, big, reset, ssj/tf, buff and debuff, typed from the example console
class CommandsTest extends ConsoleTest {
	@Test
	void loadingRegistersTheCommandThroughFabricModJson() {
		// Without a leading slash the line still reaches the command, so the entrypoint named in
		// fabric.mod.json must have registered it.
		this.run("Steve aq reset");

		assertEquals("Steve size reset.", lastMessage(this.steve));
	}

	@Test
	void onlyOperatorsSeeTheCommand() {
		this.run("Alex aq small");

		// Alex is refused as if the command did not exist, and his scale stays 1.0.
		assertEquals("Unknown or incomplete command at 'aq'", lastMessage(this.alex));
		assertEquals(1.0, this.alex.scale.value());
	}

	@Test
	void smallScalesTheTypingPlayerForTenSeconds() {
		this.run("Steve /aq small");

		assertEquals(0.35, this.steve.scale.value(), 1e-9);
		assertEquals("Steve is now small for 10 seconds.", lastMessage(this.steve));
	}

	@Test
	void bigScalesAnotherPlayerWithJumpBoostAndSpeed() {
		this.run("Steve aq big Alex 20");

		assertEquals(2.5, this.alex.scale.value(), 1e-9);
		// 20 seconds become 400 ticks; big puts jump boost at amplifier 2 and speed at 1 on the
		// target only, while the reply goes to Steve, who typed it.
		assertEquals(new class_1293(class_1294.field_5913, 400, 2, false, true, true), effect(this.alex, class_1294.field_5913));
		assertEquals(new class_1293(class_1294.field_5904, 400, 1, false, true, true), effect(this.alex, class_1294.field_5904));
		assertEquals("Alex is now big for 20 seconds.", lastMessage(this.steve));
		assertEquals(1.0, this.steve.scale.value());
	}

	@Test
	void sizeExpiresOnTheServerTickOrWhenAnOfflinePlayerComesBack() {
		this.run("Steve aq small time 30");
		this.run("Steve aq big Alex 30");

		// Both sizes last 30 s, 600 ticks: after 599 Steve is still small, and the one tick while
		// Alex is away ends Steve's. Alex's is also due by then but resets only on the first tick
		// after he rejoins.
		this.run("tick 599");
		assertEquals(0.35, this.steve.scale.value(), 1e-9);
		this.run("away Alex 1");
		assertEquals(1.0, this.steve.scale.value(), 1e-9);
		assertEquals(2.5, this.alex.scale.value(), 1e-9);
		this.run("tick");
		assertEquals(1.0, this.alex.scale.value(), 1e-9);
	}

	@Test
	void resetBringsTheSizeBackAtOnce() {
		this.run("Steve aq big Alex");
		this.run("Steve aq reset Alex");

		assertEquals(1.0, this.alex.scale.value(), 1e-9);
		assertEquals("Alex size reset.", lastMessage(this.steve));
	}

	@Test
	void superSaiyanGivesEightEffectsWithSoundAndParticles() {
		// ssj gives all eight effects 600 ticks for 30 s; tf with no time gives Steve eight
		// effects for the 10 second default, as absorption's 200 ticks show.
		this.run("Steve aq ssj Alex 30");
		this.run("Steve aq tf");

		assertEquals(List.of("strength 2", "speed 2", "resistance 1", "regeneration 1", "jump_boost 1", "fire_resistance 0", "absorption 1", "glowing 0"),
			this.alex.effects.values().stream().map(effect -> effect.effect().name() + " " + effect.amplifier()).toList());
		assertTrue(this.alex.effects.values().stream().allMatch(effect -> effect.duration() == 600));
		assertEquals(8, this.steve.effects.size());
		assertEquals(200, effect(this.steve, class_1294.field_5898).duration());
		assertEquals(8, this.world.played.size());
		assertEquals("Steve transformed into Super Saiyan for 10 seconds.", lastMessage(this.steve));
	}

	@Test
	void buffsApplyTheirEffectsWithParticlesAndSound() {
		this.run("Steve aq buff power");
		this.run("Steve aq buff tank Alex");
		this.run("Steve aq buff lucky Alex 5");
		this.run("Steve aq buff wind Alex 5");

		// power with no target goes to Steve and gives exactly these four effects; the four buffs
		// together leave 12 played entries.
		assertEquals(List.of("strength", "speed", "haste", "glowing"), this.steve.effects.keySet().stream().map(class_6880::name).toList());
		assertEquals(2, effect(this.alex, class_1294.field_5898).amplifier());
		assertEquals(4, effect(this.alex, class_1294.field_5926).amplifier());
		assertEquals(3, effect(this.alex, class_1294.field_5913).amplifier());
		assertEquals(12, this.world.played.size());
		assertEquals("Buff wind applied to Alex for 5 seconds.", lastMessage(this.steve));
	}

	@Test
	void debuffsApplyTheirEffectsAndLevitationLastsAtMost240Ticks() {
		this.run("Steve aq debuff chaos Alex 12");
		// The misspelt words still reach the poison debuff on Steve, as his second message shows.
		this.run("Steve aq debup poision");
		this.run("Steve aq debuff blind Alex");
		this.run("Steve aq debuff float Alex 30");

		// Nausea's 240 ticks match chaos's 12 seconds; float for 30 s holds levitation to 240
		// ticks instead of 600, while slow falling gets 700, that is 600 + 100.
		assertEquals(240, effect(this.alex, class_1294.field_5916).duration());
		assertEquals(2, effect(this.alex, class_1294.field_5908).amplifier());
		assertEquals(1, effect(this.steve, class_1294.field_5899).amplifier());
		assertEquals(1, effect(this.alex, class_1294.field_5901).amplifier());
		assertEquals(240, effect(this.alex, class_1294.field_5902).duration());
		assertEquals(700, effect(this.alex, class_1294.field_5906).duration());
		assertEquals("Debuff float applied to Alex for 30 seconds.", lastMessage(this.steve));
		assertTrue(this.steve.messages.get(1).getString().startsWith("Debuff poison applied to Steve"));
	}

	@Test
	void badArgumentsAndUnknownPlayersAreErrorsAndApplyNothing() {
		// Times outside 1 to 300 seconds, an unknown player and a missing buff name each send
		// Steve an error; the closing checks show none of them changed a scale, added an effect or
		// messaged Alex.
		this.run("Steve aq small time 0");
		assertEquals("Integer must be between 1 and 300, found 0", lastMessage(this.steve));
		this.run("Steve aq ssj Alex 301");
		assertEquals("Integer must be between 1 and 300, found 301", lastMessage(this.steve));
		this.run("Steve aq big Nobody");
		assertEquals("No player was found", lastMessage(this.steve));
		this.run("Steve aq buff");
		assertEquals("Unknown or incomplete command", lastMessage(this.steve));

		assertEquals(1.0, this.steve.scale.value());
		assertTrue(this.steve.effects.isEmpty() && this.alex.effects.isEmpty());
		assertNull(lastMessage(this.alex));
	}
}
