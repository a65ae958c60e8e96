/*
 * Checks the helper and attack mobs that /aq help, ally and attack summon: their tags, names, gear
 * and positions, how each server tick picks their targets and movement, how the owner's
 * right-click toggles following, which hits ALLOW_DAMAGE lets through, and how mobs left with the
 * mod's tags are taken up again. mobs() keeps the order of the world's entity list, which the
 * tests index as summoning order.
 */
package com.garveza.house;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1439;
import net.minecraft.class_1646;
import net.minecraft.class_1667;
import net.minecraft.class_1799;
import net.minecraft.class_3730;
import net.minecraft.class_7260;
import org.junit.jupiter.api.Test;

// Helper and attack mobs, their behaviour each tick, the follow/guard toggle, damage rules and recovery
class HelperMobsTest extends ConsoleTest {
	/**
	 * Tag that marks a helper as standing guard instead of following; the toggle test checks it
	 * and the recovery test sets it by hand.
	 */
	private static final String FOLLOW_PAUSED = "garveza_house_follow_paused";

	private List<class_1308> mobs() {
		return this.world.entities.stream().filter(class_1308.class::isInstance).map(class_1308.class::cast).toList();
	}

	private <T extends class_1297> T spawn(class_1299<T> type) {
		// Creates an entity of the type and adds it to the world without any /aq command, giving
		// the tests mobs the mod did not summon.
		T entity = type.method_5883(this.world, class_3730.field_16462);
		this.world.method_8649(entity);
		return entity;
	}

	private boolean hit(class_1297 attacker, class_1297 target) {
		return ExampleServer.hit(this.server, attacker, target);
	}

	@Test
	void helpSummonsTaggedHelpersOnTheGroundAroundTheOwner() {
		this.run("Steve aq help zombie");
		class_1308 zombie = this.mobs().get(0);
		assertEquals("Summoned 1 helper mob(s) for Steve.", lastMessage(this.steve));
		// The helper stands at y 64, on the ground, with the owner's UUID in a tag, a formatted
		// custom name that is visible, and persistence.
		assertEquals(64.0, zombie.method_23318());
		assertTrue(zombie.method_5752().containsAll(List.of("garveza_house_helper", "garveza_house_helper_help", "garveza_house_owner_" + this.steve.method_5667())));
		assertEquals(class_124.field_1060, zombie.method_5797().formatting());
		assertTrue(zombie.customNameVisible && zombie.persistent);

		// ally with count 3 and name Guard makes three elite zombies named Guard at three distinct
		// x positions, each with a diamond sword, a diamond chestplate and endless strength,
		// duration -1.
		this.run("Steve aq ally ezombie Steve 3 Guard");
		this.run("Steve aq help eskeleton");
		this.run("Steve aq help golem Alex");
		List<class_1308> mobs = this.mobs();
		assertEquals(3, mobs.subList(1, 4).stream().filter(guard -> "Guard".equals(guard.method_5797().getString())).map(guard -> guard.method_23317()).distinct().count());
		assertEquals(new class_1799("diamond_sword"), mobs.get(1).method_6047());
		assertEquals(new class_1799("diamond_chestplate"), mobs.get(1).equipment.get(class_1304.field_6174));
		assertEquals(-1, effect(mobs.get(1), class_1294.field_5910).duration());
		// The elite skeleton comes with a bow and its own tag, and the golem summoned for Alex
		// holds Alex's UUID in its owner tag.
		assertEquals(new class_1799("bow"), mobs.get(4).method_6047());
		assertTrue(mobs.get(4).method_5752().contains("garveza_house_elite_skeleton"));
		assertTrue(mobs.get(5) instanceof class_1439 && mobs.get(5).method_5752().contains("garveza_house_owner_" + this.alex.method_5667()));
	}

	@Test
	void countOverTenIsReadAsANameAndAnUnknownOwnerSpawnsNothing() {
		this.run("Steve aq help zombie Nobody");
		assertEquals("No player was found", lastMessage(this.steve));
		assertTrue(this.mobs().isEmpty());

		// A count above ten is not taken as a count, so 11 becomes the name and a single mob
		// spawns.
		this.run("Steve aq help zombie Steve 11");
		assertEquals(1, this.mobs().size());
		assertEquals("11", this.mobs().get(0).method_5797().getString());
	}

	@Test
	void attackSummonsRedAttackMobs() {
		this.run("Steve aq attack zombie Steve 2");

		assertEquals("Summoned 2 attack mob(s) for Steve.", lastMessage(this.steve));
		assertEquals(2, this.mobs().size());
		for (class_1308 mob : this.mobs()) {
			assertEquals("Attack Mob", mob.method_5797().getString());
			assertEquals(class_124.field_1061, mob.method_5797().formatting());
			assertTrue(mob.method_5752().contains("garveza_house_helper_attack"));
		}
	}

	@Test
	void helpersTargetTheOwnersRememberedAttackerElseTheNearestHostile() {
		this.run("Steve aq help zombie");
		this.run("Steve aq attack zombie Steve 2");
		class_1308 helper = this.mobs().get(0);
		class_1308 near = this.mobs().get(1);
		class_1308 far = this.mobs().get(2);

		// The first tick aims the helper at near, the attack mob summoned first, and navigates to
		// it; once far has hit Steve the next tick switches to far, and 200 ticks later the helper
		// is back on near.
		this.run("tick");
		assertSame(near, helper.method_5968());
		assertSame(near, helper.method_5942().entity);
		assertTrue(hit(far, this.steve));
		this.run("tick");
		assertSame(far, helper.method_5968());
		this.run("tick 200");
		assertSame(near, helper.method_5968());
	}

	@Test
	void eliteSkeletonShootsEveryFiveTicksAndWardenGetsAngry() {
		this.run("Steve aq help eskeleton");
		this.run("Steve aq help warden");
		this.run("Steve aq attack zombie");
		class_7260 warden = (class_7260) this.mobs().get(1);
		class_1308 attacker = this.mobs().get(2);

		// Ten ticks leave two arrows, one per five ticks, and the warden targets the attack mob
		// with anger 1500 toward it.
		this.run("tick 10");
		assertEquals(2, this.world.entities.stream().filter(class_1667.class::isInstance).count());
		assertSame(attacker, warden.method_5968());
		assertEquals(1500, warden.anger.get(attacker.method_5667()));
	}

	@Test
	void eliteHelpersFollowTheOwnerAndPlainHostileHelpersFreezeWhenIdle() {
		this.run("Steve aq help ezombie");
		this.run("Steve aq help zombie");
		class_1308 elite = this.mobs().get(0);
		class_1308 plain = this.mobs().get(1);

		// At 20 blocks the elite helper navigates toward Steve, while the plain zombie with
		// nothing to fight has method_5987 true, which list prints as ai=off.
		elite.method_5814(20.5, 64, 0.5);
		this.run("tick");
		assertSame(this.steve, elite.method_5942().entity);
		assertTrue(plain.method_5987());
		assertFalse(elite.method_5987());

		// At 60 blocks it is placed at Steve's x instead, with its navigation stopped.
		elite.method_5814(60.5, 64, 0.5);
		this.run("tick");
		assertEquals(this.steve.method_23317(), elite.method_23317());
		assertTrue(elite.method_5942().stopped);
	}

	@Test
	void goneHelpersAreDroppedAndAnOfflineOwnersHelpersStop() {
		this.run("Steve aq help zombie");
		this.run("Steve aq help ezombie Alex");
		this.run("Steve aq attack zombie");
		class_1308 dead = this.mobs().get(0);
		class_1308 alexHelper = this.mobs().get(1);
		this.run("tick");
		assertTrue(alexHelper.method_5968() != null);

		// A helper at zero health is gone from the world after one tick, and the helper whose
		// owner Alex has left loses its target and stops.
		dead.health = 0.0F;
		this.server.leave(this.alex);
		this.run("tick");
		assertFalse(this.world.entities.contains(dead));
		assertNull(alexHelper.method_5968());
		assertTrue(alexHelper.method_5942().stopped);
	}

	@Test
	void attackMobsChaseHelpersThenTheirPlayerAndGiveUpBeyond48Blocks() {
		this.run("Steve aq attack zombie");
		class_1308 attacker = this.mobs().get(0);
		// An attack mob goes for its player while no helper exists, switches to a helper once one
		// is summoned, and at 100 blocks, beyond 48, drops its target and stops.
		this.run("tick");
		assertSame(this.steve, attacker.method_5968());

		this.run("Steve aq help golem");
		this.run("tick");
		assertSame(this.mobs().get(1), attacker.method_5968());

		attacker.method_5814(100.5, 64, 0.5);
		this.run("tick");
		assertNull(attacker.method_5968());
		assertTrue(attacker.method_5942().stopped);
	}

	@Test
	void ownerRightClickTogglesGuardAndFollow() {
		this.run("Steve aq ally ezombie Steve 1 Guard");
		this.run("Steve aq help zombie");
		class_1308 guard = this.mobs().get(0);
		class_1308 plain = this.mobs().get(1);

		// The owner's first click is handled, adds the paused tag and stops navigation; a second
		// click at once changes nothing.
		assertEquals(class_1269.field_5812, this.steve.interact(guard));
		assertEquals("Guard กำลังยืนเฝ้า", lastMessage(this.steve));
		assertTrue(guard.method_5752().contains(FOLLOW_PAUSED) && guard.method_5942().stopped);
		this.steve.interact(guard);
		assertTrue(guard.method_5752().contains(FOLLOW_PAUSED));

		// After five ticks a click resumes following; Alex, who is not the owner, and the plain
		// helper both get field_5811, the pass value, and Steve holds four messages: two summons
		// and two toggle replies.
		this.run("tick 5");
		this.steve.interact(guard);
		assertEquals("Guard กลับมาเดินตามแล้ว", lastMessage(this.steve));
		assertFalse(guard.method_5752().contains(FOLLOW_PAUSED));
		assertEquals(class_1269.field_5811, this.alex.interact(guard));
		assertEquals(class_1269.field_5811, this.steve.interact(plain));
		assertEquals(4, this.steve.messages.size());
	}

	@Test
	void guardsKeepToTheirPostAndFightWhatHurtThem() {
		this.run("Steve aq help ezombie");
		class_1308 guard = this.mobs().get(0);
		this.steve.interact(guard);
		double postX = guard.method_23317();

		// Moved 10 blocks off, the guard heads back to the x it had when the click paused it; a
		// zombie 40 blocks away that hurts it becomes its target.
		guard.method_5814(postX + 10, 64, guard.method_23321());
		this.run("tick");
		assertEquals(postX, guard.method_5942().x);

		class_1308 villainZombie = this.spawn(class_1299.field_6051);
		villainZombie.method_5814(postX + 40, 64, 0.5);
		assertTrue(hit(villainZombie, guard));
		this.run("tick");
		assertSame(villainZombie, guard.method_5968());
	}

	@Test
	void helpersAndVillageMobsCannotHurtEachOtherNorHelpersPlayers() {
		this.run("Steve aq help zombie");
		class_1308 helper = this.mobs().get(0);
		class_1646 villager = this.spawn(new class_1299<>("villager", class_1646::new));
		class_1439 golem = this.spawn(class_1299.field_6147);

		// A helper cannot hurt Alex or a villager, nor can a villager or an iron golem hurt it,
		// while an ordinary zombie can.
		assertFalse(hit(helper, this.alex));
		assertFalse(hit(helper, villager));
		assertFalse(hit(villager, helper));
		assertFalse(hit(golem, helper));
		assertTrue(hit(this.spawn(class_1299.field_6051), helper));
	}

	@Test
	void ironGolemsDropAHelperTarget() {
		this.run("Steve aq help zombie");
		class_1308 helper = this.mobs().get(0);
		class_1439 golem = this.spawn(class_1299.field_6147);
		// A golem given a helper as both target and attacker loses both on the next tick and stops
		// navigating.
		golem.method_5980(helper);
		golem.method_6015(helper);

		this.run("tick");
		assertNull(golem.method_5968());
		assertNull(golem.method_6065());
		assertTrue(golem.method_5942().stopped);
	}

	@Test
	void taggedMobsUnknownToTheModAreTakenBackAsHelpers() {
		class_1308 zombie = this.spawn(class_1299.field_6051);
		// A plain zombie given only the helper, owner, elite and paused tags is taken up on the
		// next tick, named Garveza Helper with its AI off; five ticks on, the owner's click
		// resumes following.
		List.of("garveza_house_helper", "garveza_house_owner_" + this.steve.method_5667(), "garveza_house_elite", FOLLOW_PAUSED).forEach(zombie::method_5780);

		this.run("tick");
		assertEquals("Garveza Helper", zombie.method_5797().getString());
		assertEquals(class_124.field_1060, zombie.method_5797().formatting());
		assertTrue(zombie.method_5987());
		this.run("tick 5");
		this.steve.interact(zombie);
		assertEquals("Garveza Helper กลับมาเดินตามแล้ว", lastMessage(this.steve));
	}
}
