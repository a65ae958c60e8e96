/*
 * Runs a server-side /aq command tree plus three Fabric hooks, and keeps all runtime state in
 * static in-memory maps keyed by UUID. Commands resize players through a scale attribute modifier,
 * apply bundles of status effects, and spawn mobs tagged as HELP or ATTACK members owned by a
 * player; every spawn goes through the seven-argument summonHelpers. The end-of-tick hook first
 * expires sizes, then rebuilds mob records from entity tags, prunes attacker memory, calms
 * class_1439 entities and steers each tracked mob toward a target, its owner or its guard post.
 * The damage hook records who hit a player, and the helpers use that record to pick targets; it
 * also cancels some damage between helpers, players and village NPCs. The interact hook toggles
 * follow or guard mode, storing it in the record and in an entity tag so that it survives
 * recovery.
 */
package com.garveza.house;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_12087;
import net.minecraft.class_12094;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1439;
import net.minecraft.class_1588;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1667;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_3966;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_7260;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GarvezaHouseMod implements ModInitializer {
	public static final String MOD_ID = "garveza_house";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	/**
	 * Also the default length of the buff and debuff commands, which pass it when no seconds
	 * argument is given.
	 */
	private static final int DEFAULT_SIZE_DURATION_SECONDS = 10;
	/**
	 * Both defaults are zero, so applySize never deals damage from the registered commands: big
	 * gives 0 × 2.5 = 0, which fails the greater-than-zero check.
	 */
	private static final float DEFAULT_SMALL_DAMAGE = 0.0F;
	private static final float DEFAULT_BIG_DAMAGE = 0.0F;
	private static final int SUPER_SAIYAN_DURATION_SECONDS = 10;
	/**
	 * Used twice: to inflate the search box around the owner or attacker, and squared (1024) as
	 * the distance limit for a remembered attacker.
	 */
	private static final double HELPER_SEARCH_RADIUS = 32.0;
	private static final double HELPER_FOLLOW_DISTANCE = 6.0;
	/**
	 * Compared against squared distance, so a following helper is moved to its owner once it is
	 * more than 48 blocks away (2304 squared).
	 */
	private static final double HELPER_TELEPORT_DISTANCE = 48.0;
	private static final double ATTACK_STOP_FOLLOW_DISTANCE = 48.0;
	private static final double HELPER_MOVE_SPEED = 1.25;
	private static final double GUARD_WANDER_RADIUS = 3.0;
	/**
	 * Base gap between idle actions of a guarding helper. A fresh pause schedules the first action
	 * after a third of it, which is 20 ticks.
	 */
	private static final int GUARD_IDLE_ACTION_INTERVAL_TICKS = 60;
	/**
	 * With the code's 20 ticks per second, a remembered attacker stays valid for 10 seconds after
	 * its last hit on the player.
	 */
	private static final int PLAYER_ATTACKER_MEMORY_TICKS = 200;
	/**
	 * Upper bound of every count argument, so one command spawns at most 10 mobs.
	 */
	private static final int MAX_HELPER_COUNT = 10;
	/**
	 * Put on every spawned mob. recoverTaggedHelperMobs only looks at entities that carry it.
	 */
	private static final String HELPER_TAG = "garveza_house_helper";
	private static final String HELPER_HELP_TAG = "garveza_house_helper_help";
	private static final String HELPER_ATTACK_TAG = "garveza_house_helper_attack";
	/**
	 * Followed directly by the owner's UUID string; getTaggedOwnerUuid parses the text after this
	 * prefix.
	 */
	private static final String HELPER_OWNER_TAG_PREFIX = "garveza_house_owner_";
	private static final String HELPER_ELITE_TAG = "garveza_house_elite";
	/**
	 * Mirrors HelperMob.followPaused on the entity itself, so the mode can be rebuilt when the mob
	 * has no record.
	 */
	private static final String HELPER_FOLLOW_PAUSED_TAG = "garveza_house_follow_paused";
	/**
	 * Only elite mobs of type class_1299.field_6137 get this tag. Only tagged mobs fire the extra
	 * arrows in shootEliteSkeleton.
	 */
	private static final String ELITE_SKELETON_TAG = "garveza_house_elite_skeleton";
	private static final int ELITE_SKELETON_SHOT_INTERVAL_TICKS = 5;
	/**
	 * A single fixed id, so each resize removes the previous modifier by this id before adding the
	 * new one, and sizes replace each other instead of stacking.
	 */
	private static final class_2960 SIZE_MODIFIER_ID = class_2960.method_60655(MOD_ID, "gift_size");
	/**
	 * The modifier amount is the multiplier minus one: small adds -0.65 and big adds 1.5.
	 */
	private static final double SMALL_SCALE_MULTIPLIER = 0.35;
	private static final double BIG_SCALE_MULTIPLIER = 2.5;

	/**
	 * Player UUID to the tick at which that player's size modifier is removed.
	 */
	private static final Map<UUID, Integer> scaledPlayers = new HashMap<>();
	/**
	 * Mob UUID to its owner, name, team, elite flag and pause flag. isHelpTeamMob checks this map
	 * before tags, and each tick the map is refilled from tags for tagged mobs without a record.
	 */
	private static final Map<UUID, HelperMob> helperMobs = new HashMap<>();
	/**
	 * Mob UUID to the earliest tick at which that elite skeleton may fire again.
	 */
	private static final Map<UUID, Integer> eliteSkeletonShotTicks = new HashMap<>();
	/**
	 * Mob UUID to the tick of the last accepted follow toggle, used for the debounce.
	 */
	private static final Map<UUID, Integer> helperFollowToggleTicks = new HashMap<>();
	/**
	 * Mob UUID to the spot a paused helper guards and the tick of its next idle action.
	 */
	private static final Map<UUID, GuardPost> guardPosts = new HashMap<>();
	/**
	 * Player UUID to the last non-player, non-helper, non-NPC attacker of that player and the tick
	 * at which the memory ends.
	 */
	private static final Map<UUID, PlayerAttacker> playerAttackers = new HashMap<>();

	@Override
	public void onInitialize() {
		registerCommands();
		// Fabric cancels the damage when a registered callback returns false, which is how
		// allowDamage blocks hits.
		ServerLivingEntityEvents.ALLOW_DAMAGE.register(GarvezaHouseMod::allowDamage);
		UseEntityCallback.EVENT.register(GarvezaHouseMod::toggleHelperFollow);
		// This hook also drives all helper behaviour, because resetExpiredSizes ends by calling
		// tickHelperMobs.
		ServerTickEvents.END_SERVER_TICK.register(GarvezaHouseMod::resetExpiredSizes);
		LOGGER.info("Garveza House initialized.");
	}

	/**
	 * Decides whether damage may go through. The checks that follow can only be reached with a
	 * null attacker safely: isValidPlayerAttacker and isVillageNpc use instanceof, and
	 * isHelpTeamMob returns false on null.
	 */
	private static boolean allowDamage(class_1309 entity, class_1282 source, float amount) {
		class_1297 attacker = source.method_5529();

		// Memory is written before any veto. Each new hit overwrites the old entry and restarts
		// the window, for example tick 1000 plus 200 gives expiry at 1200.
		if (entity instanceof class_3222 player && isValidPlayerAttacker(attacker)) {
			playerAttackers.put(
				player.method_5667(),
				new PlayerAttacker(attacker.method_5667(), player.method_51469().method_8503().method_3780() + PLAYER_ATTACKER_MEMORY_TICKS)
			);
		}

		// A HELP mob never damages any class_1657 entity.
		if (entity instanceof class_1657 && isHelpTeamMob(attacker)) {
			return false;
		}

		// A HELP mob never damages a class_1646 or class_1439 entity.
		if (isVillageNpc(entity) && isHelpTeamMob(attacker)) {
			return false;
		}

		// The reverse case: a village NPC never damages a HELP mob. Everything else, including an
		// ATTACK mob hitting a player, is allowed.
		return !isHelpTeamMob(entity) || !isVillageNpc(attacker);
	}

	/**
	 * Handles using an entity. It flips a helper between following its owner and guarding the spot
	 * where it stands.
	 */
	private static class_1269 toggleHelperFollow(
		class_1657 player,
		class_1937 world,
		class_1268 hand,
		class_1297 entity,
		class_3966 hitResult
	) {
		// Returns class_1269.field_5811 when run on the client world, when the hand is not
		// class_1268.field_5808, or when the user is not a class_3222. That is the same value
		// returned for every entity this method does not handle.
		if (world.method_8608() || hand != class_1268.field_5808 || !(player instanceof class_3222 serverPlayer)) {
			return class_1269.field_5811;
		}

		HelperMob data = helperMobs.get(entity.method_5667());
		// Only a HELP mob whose record names this player as owner and that passes canFollowOwner
		// (elite or class_7260) can be toggled.
		if (!(entity instanceof class_1308 helper)
			|| data == null
			|| data.team() != MobTeam.HELP
			|| !data.ownerUuid().equals(serverPlayer.method_5667())
			|| !canFollowOwner(helper, data)) {
			return class_1269.field_5811;
		}

		// Debounce repeated interactions within a few ticks
		int currentTick = ((class_3218) world).method_8503().method_3780();
		// The default of -100 lets the first toggle through. For example at tick 3, the gap is 3 -
		// (-100) = 103, which is at least 5.
		int lastToggleTick = helperFollowToggleTicks.getOrDefault(helper.method_5667(), -100);
		// A repeat within 5 ticks still returns the handled result, but does not flip the mode
		// back.
		if (currentTick - lastToggleTick < 5) {
			return class_1269.field_5812;
		}
		helperFollowToggleTicks.put(helper.method_5667(), currentTick);

		// The new pause state is the inverse of the stored one.
		boolean followPaused = !data.followPaused();
		if (followPaused) {
			// The tag is added together with the map entry so the guard mode survives if the
			// record is rebuilt from tags.
			helper.method_5780(HELPER_FOLLOW_PAUSED_TAG);
			// The post is the helper's current position, with its first idle action 20 ticks from
			// now.
			guardPosts.put(
				helper.method_5667(),
				new GuardPost(helper.method_23317(), helper.method_23318(), helper.method_23321(), currentTick + GUARD_IDLE_ACTION_INTERVAL_TICKS / 3)
			);
			// Clears the current target and the last attacker, clears the method_5977 flag, and
			// stops navigation, so the helper starts guarding from rest.
			helper.method_5980(null);
			helper.method_6015(null);
			helper.method_5977(false);
			helper.method_5942().method_6340();
		} else {
			// On resume the tag and the guard post both go away. The tick loop then treats the mob
			// as a follower again.
			helper.method_5738(HELPER_FOLLOW_PAUSED_TAG);
			guardPosts.remove(helper.method_5667());
			helper.method_5977(false);
		}
		// HelperMob is an immutable record, so a changed flag means storing a whole new record
		// with the other fields copied.
		helperMobs.put(
			helper.method_5667(),
			new HelperMob(data.ownerUuid(), data.name(), data.team(), data.elite(), followPaused)
		);

		// The Thai text is the in-game status message for guarding or following again. The true
		// argument is passed through to method_7353.
		serverPlayer.method_7353(
			class_2561.method_43470(data.name() + (followPaused ? " กำลังยืนเฝ้า" : " กลับมาเดินตามแล้ว")),
			true
		);
		return class_1269.field_5812;
	}

	private static void registerCommands() {
		// Builds the whole /aq tree. The root literal carries the permission predicate, so every
		// subcommand inherits it. small and big accept no argument, "time <seconds>" (for the
		// sender), or "<player> [seconds]"; seconds range from 1 to 300. ssj and tf are identical,
		// as are debuff and debup, and ally and help. poision maps to the poison effect, and blace
		// to the same entity type as blaze. Only ezombie and eskeleton spawn elite mobs.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
			dispatcher.register(
				class_2170.method_9247("aq")
					.requires(GarvezaHouseMod::hasGameMasterPermission)
					.then(
						class_2170.method_9247("small")
							.executes(context -> applySizeToSelf(
								context,
								SMALL_SCALE_MULTIPLIER,
								"small",
								DEFAULT_SIZE_DURATION_SECONDS,
								DEFAULT_SMALL_DAMAGE,
								false
							))
							.then(
								class_2170.method_9247("time")
									.then(
										class_2170.method_9244("seconds", IntegerArgumentType.integer(1, 300))
											.executes(context -> applySizeToSelf(
												context,
												SMALL_SCALE_MULTIPLIER,
												"small",
												IntegerArgumentType.getInteger(context, "seconds"),
												DEFAULT_SMALL_DAMAGE,
												false
											))
									)
							)
							.then(
								class_2170.method_9244("player", class_2186.method_9305())
									.executes(context -> applySizeToTarget(
										context,
										SMALL_SCALE_MULTIPLIER,
										"small",
										DEFAULT_SIZE_DURATION_SECONDS,
										DEFAULT_SMALL_DAMAGE,
										false
									))
									.then(
										class_2170.method_9244("seconds", IntegerArgumentType.integer(1, 300))
											.executes(context -> applySizeToTarget(
												context,
												SMALL_SCALE_MULTIPLIER,
												"small",
												IntegerArgumentType.getInteger(context, "seconds"),
												DEFAULT_SMALL_DAMAGE,
												false
											))
									)
							)
					)
					.then(
						class_2170.method_9247("big")
							.executes(context -> applySizeToSelf(
								context,
								BIG_SCALE_MULTIPLIER,
								"big",
								DEFAULT_SIZE_DURATION_SECONDS,
								DEFAULT_BIG_DAMAGE,
								true
							))
							.then(
								class_2170.method_9247("time")
									.then(
										class_2170.method_9244("seconds", IntegerArgumentType.integer(1, 300))
											.executes(context -> applySizeToSelf(
												context,
												BIG_SCALE_MULTIPLIER,
												"big",
												IntegerArgumentType.getInteger(context, "seconds"),
												DEFAULT_BIG_DAMAGE,
												true
											))
									)
							)
							.then(
								class_2170.method_9244("player", class_2186.method_9305())
									.executes(context -> applySizeToTarget(
										context,
										BIG_SCALE_MULTIPLIER,
										"big",
										DEFAULT_SIZE_DURATION_SECONDS,
										DEFAULT_BIG_DAMAGE,
										true
									))
									.then(
										class_2170.method_9244("seconds", IntegerArgumentType.integer(1, 300))
											.executes(context -> applySizeToTarget(
												context,
												BIG_SCALE_MULTIPLIER,
												"big",
												IntegerArgumentType.getInteger(context, "seconds"),
												DEFAULT_BIG_DAMAGE,
												true
											))
									)
							)
					)
					.then(
						class_2170.method_9247("reset")
							.executes(GarvezaHouseMod::resetSelf)
							.then(
								class_2170.method_9244("player", class_2186.method_9305())
									.executes(GarvezaHouseMod::resetTarget)
							)
					)
					.then(
						class_2170.method_9247("ssj")
							.executes(context -> transformSelf(context, SUPER_SAIYAN_DURATION_SECONDS))
							.then(
								class_2170.method_9244("player", class_2186.method_9305())
									.executes(context -> transformTarget(context, SUPER_SAIYAN_DURATION_SECONDS))
									.then(
										class_2170.method_9244("seconds", IntegerArgumentType.integer(1, 300))
											.executes(context -> transformTarget(context, IntegerArgumentType.getInteger(context, "seconds")))
									)
							)
					)
					.then(
						class_2170.method_9247("tf")
							.executes(context -> transformSelf(context, SUPER_SAIYAN_DURATION_SECONDS))
							.then(
								class_2170.method_9244("player", class_2186.method_9305())
									.executes(context -> transformTarget(context, SUPER_SAIYAN_DURATION_SECONDS))
									.then(
										class_2170.method_9244("seconds", IntegerArgumentType.integer(1, 300))
											.executes(context -> transformTarget(context, IntegerArgumentType.getInteger(context, "seconds")))
									)
							)
					)
					.then(class_2170.method_9247("buff")
						.then(giftEffectCommand("power", true))
						.then(giftEffectCommand("tank", true))
						.then(giftEffectCommand("lucky", true))
						.then(giftEffectCommand("wind", true)))
					.then(class_2170.method_9247("debuff")
						.then(giftEffectCommand("chaos", false))
						.then(giftEffectCommand("poison", false))
						.then(giftEffectCommand("poision", "poison", false))
						.then(giftEffectCommand("blind", false))
						.then(giftEffectCommand("float", false)))
					.then(class_2170.method_9247("debup")
						.then(giftEffectCommand("chaos", false))
						.then(giftEffectCommand("poison", false))
						.then(giftEffectCommand("poision", "poison", false))
						.then(giftEffectCommand("blind", false))
						.then(giftEffectCommand("float", false)))
					.then(
						class_2170.method_9247("ally")
							.then(helperMobCommand("zombie", class_1299.field_6051))
							.then(eliteZombieCommand())
							.then(eliteSkeletonCommand("eskeleton"))
							.then(helperMobCommand("skeleton", class_1299.field_6137))
							.then(helperMobCommand("spider", class_1299.field_6079))
							.then(helperMobCommand("blaze", class_1299.field_6099))
							.then(helperMobCommand("blace", class_1299.field_6099))
							.then(helperMobCommand("golem", class_1299.field_6147))
							.then(helperMobCommand("wither_skeleton", class_1299.field_6076))
							.then(helperMobCommand("warden", class_1299.field_38095))
					)
					.then(
						class_2170.method_9247("help")
							.then(helperMobCommand("zombie", class_1299.field_6051))
							.then(eliteZombieCommand())
							.then(eliteSkeletonCommand("eskeleton"))
							.then(helperMobCommand("skeleton", class_1299.field_6137))
							.then(helperMobCommand("spider", class_1299.field_6079))
							.then(helperMobCommand("blaze", class_1299.field_6099))
							.then(helperMobCommand("blace", class_1299.field_6099))
							.then(helperMobCommand("golem", class_1299.field_6147))
							.then(helperMobCommand("wither_skeleton", class_1299.field_6076))
							.then(helperMobCommand("warden", class_1299.field_38095))
					)
					.then(
						class_2170.method_9247("attack")
							.then(attackMobCommand("zombie", class_1299.field_6051, false))
							.then(attackMobCommand("ezombie", class_1299.field_6051, true))
							.then(attackMobCommand("skeleton", class_1299.field_6137, false))
							.then(attackMobCommand("eskeleton", class_1299.field_6137, true))
							.then(attackMobCommand("spider", class_1299.field_6079, false))
							.then(attackMobCommand("blaze", class_1299.field_6099, false))
							.then(attackMobCommand("blace", class_1299.field_6099, false))
							.then(attackMobCommand("golem", class_1299.field_6147, false))
							.then(attackMobCommand("wither_skeleton", class_1299.field_6076, false))
							.then(attackMobCommand("warden", class_1299.field_38095, false))
					)
			)
		);
	}

	/**
	 * Uses one name both as the literal and as the effect key looked up in applyGiftEffect.
	 */
	private static LiteralArgumentBuilder<class_2168> giftEffectCommand(String name, boolean buff) {
		return giftEffectCommand(name, name, buff);
	}

	/**
	 * The command name and the effect key are separate so an alias literal reaches an existing
	 * switch case. Without arguments the effect goes to the sender for the default 10 seconds;
	 * otherwise to "<player> [seconds]".
	 */
	private static LiteralArgumentBuilder<class_2168> giftEffectCommand(String commandName, String effectName, boolean buff) {
		return class_2170.method_9247(commandName)
			.executes(context -> applyGiftEffectSelf(context, effectName, buff, DEFAULT_SIZE_DURATION_SECONDS))
			.then(
				class_2170.method_9244("player", class_2186.method_9305())
					.executes(context -> applyGiftEffectTarget(context, effectName, buff, DEFAULT_SIZE_DURATION_SECONDS))
					.then(
						class_2170.method_9244("seconds", IntegerArgumentType.integer(1, 300))
							.executes(context -> applyGiftEffectTarget(
								context,
								effectName,
								buff,
								IntegerArgumentType.getInteger(context, "seconds")
							))
					)
			);
	}

	/**
	 * Spawns non-elite HELP mobs of the given type. The greedy name argument swallows the rest of
	 * the line, so it must come last, after the optional count. Defaults are one mob named
	 * "Garveza Helper".
	 */
	private static LiteralArgumentBuilder<class_2168> helperMobCommand(String name, class_1299<? extends class_1308> entityType) {
		return class_2170.method_9247(name)
			.executes(context -> summonHelperForSelf(context, entityType, 1, "Garveza Helper"))
			.then(
				class_2170.method_9244("player", class_2186.method_9305())
					.executes(context -> summonHelperForTarget(context, entityType, 1, "Garveza Helper"))
					.then(
						class_2170.method_9244("count", IntegerArgumentType.integer(1, MAX_HELPER_COUNT))
							.executes(context -> summonHelperForTarget(
								context,
								entityType,
								IntegerArgumentType.getInteger(context, "count"),
								"Garveza Helper"
							))
							.then(
								class_2170.method_9244("name", StringArgumentType.greedyString())
									.executes(context -> summonHelperForTarget(
										context,
										entityType,
										IntegerArgumentType.getInteger(context, "count"),
										StringArgumentType.getString(context, "name")
									))
							)
					)
					.then(
						class_2170.method_9244("name", StringArgumentType.greedyString())
							.executes(context -> summonHelperForTarget(
								context,
								entityType,
								1,
								StringArgumentType.getString(context, "name")
							))
					)
			);
	}

	/**
	 * Has the same shape as helperMobCommand, but always spawns elite class_1299.field_6051 HELP
	 * mobs named "Elite Zombie" by default.
	 */
	private static LiteralArgumentBuilder<class_2168> eliteZombieCommand() {
		return class_2170.method_9247("ezombie")
			.executes(context -> summonEliteZombieForSelf(context, 1, "Elite Zombie"))
			.then(
				class_2170.method_9244("player", class_2186.method_9305())
					.executes(context -> summonEliteZombieForTarget(context, 1, "Elite Zombie"))
					.then(
						class_2170.method_9244("count", IntegerArgumentType.integer(1, MAX_HELPER_COUNT))
							.executes(context -> summonEliteZombieForTarget(
								context,
								IntegerArgumentType.getInteger(context, "count"),
								"Elite Zombie"
							))
							.then(
								class_2170.method_9244("name", StringArgumentType.greedyString())
									.executes(context -> summonEliteZombieForTarget(
										context,
										IntegerArgumentType.getInteger(context, "count"),
										StringArgumentType.getString(context, "name")
									))
							)
					)
					.then(
						class_2170.method_9244("name", StringArgumentType.greedyString())
							.executes(context -> summonEliteZombieForTarget(
								context,
								1,
								StringArgumentType.getString(context, "name")
							))
					)
			);
	}

	/**
	 * Spawns elite class_1299.field_6137 HELP mobs. That type makes summonHelpers choose the
	 * skeleton kit and add ELITE_SKELETON_TAG.
	 */
	private static LiteralArgumentBuilder<class_2168> eliteSkeletonCommand(String commandName) {
		return class_2170.method_9247(commandName)
			.executes(context -> summonEliteSkeletonForSelf(context, 1, "Elite Skeleton"))
			.then(
				class_2170.method_9244("player", class_2186.method_9305())
					.executes(context -> summonEliteSkeletonForTarget(context, 1, "Elite Skeleton"))
					.then(
						class_2170.method_9244("count", IntegerArgumentType.integer(1, MAX_HELPER_COUNT))
							.executes(context -> summonEliteSkeletonForTarget(
								context,
								IntegerArgumentType.getInteger(context, "count"),
								"Elite Skeleton"
							))
							.then(
								class_2170.method_9244("name", StringArgumentType.greedyString())
									.executes(context -> summonEliteSkeletonForTarget(
										context,
										IntegerArgumentType.getInteger(context, "count"),
										StringArgumentType.getString(context, "name")
									))
							)
					)
					.then(
						class_2170.method_9244("name", StringArgumentType.greedyString())
							.executes(context -> summonEliteSkeletonForTarget(
								context,
								1,
								StringArgumentType.getString(context, "name")
							))
					)
			);
	}

	/**
	 * Spawns ATTACK mobs aimed at the sender or the named player, with the elite flag fixed per
	 * literal.
	 */
	private static LiteralArgumentBuilder<class_2168> attackMobCommand(
		String name,
		class_1299<? extends class_1308> entityType,
		boolean elite
	) {
		return class_2170.method_9247(name)
			.executes(context -> summonAttackForSelf(context, entityType, 1, "Attack Mob", elite))
			.then(
				class_2170.method_9244("player", class_2186.method_9305())
					.executes(context -> summonAttackForTarget(context, entityType, 1, "Attack Mob", elite))
					.then(
						class_2170.method_9244("count", IntegerArgumentType.integer(1, MAX_HELPER_COUNT))
							.executes(context -> summonAttackForTarget(
								context,
								entityType,
								IntegerArgumentType.getInteger(context, "count"),
								"Attack Mob",
								elite
							))
							.then(
								class_2170.method_9244("name", StringArgumentType.greedyString())
									.executes(context -> summonAttackForTarget(
										context,
										entityType,
										IntegerArgumentType.getInteger(context, "count"),
										StringArgumentType.getString(context, "name"),
										elite
									))
							)
					)
					.then(
						class_2170.method_9244("name", StringArgumentType.greedyString())
							.executes(context -> summonAttackForTarget(
								context,
								entityType,
								1,
								StringArgumentType.getString(context, "name"),
								elite
							))
					)
			);
	}

	/**
	 * The single permission check for the whole /aq tree, testing the source against
	 * class_12094.field_63198.
	 */
	private static boolean hasGameMasterPermission(class_2168 source) {
		return source.method_75037().hasPermission(new class_12087.class_12089(class_12094.field_63198));
	}

	/**
	 * The sender comes from method_9207 on the source; the target variant below reads the "player"
	 * argument instead.
	 */
	private static int applyGiftEffectSelf(
		CommandContext<class_2168> context,
		String effectName,
		boolean buff,
		int seconds
	) throws CommandSyntaxException {
		return applyGiftEffect(context.getSource(), context.getSource().method_9207(), effectName, buff, seconds);
	}

	private static int applyGiftEffectTarget(
		CommandContext<class_2168> context,
		String effectName,
		boolean buff,
		int seconds
	) throws CommandSyntaxException {
		return applyGiftEffect(context.getSource(), class_2186.method_9315(context, "player"), effectName, buff, seconds);
	}

	/**
	 * Applies one named bundle of effects, with ticks = seconds × 20, so 10 seconds gives 200.
	 * Particles and feedback run only after a known name. An unknown name sends an error and
	 * returns 0, although every registered literal maps to a case.
	 */
	private static int applyGiftEffect(
		class_2168 source,
		class_3222 player,
		String effectName,
		boolean buff,
		int seconds
	) {
		int ticks = seconds * 20;
		switch (effectName) {
			case "power" -> {
				addEffect(player, class_1294.field_5910, ticks, 2);
				addEffect(player, class_1294.field_5904, ticks, 1);
				addEffect(player, class_1294.field_5917, ticks, 1);
				addEffect(player, class_1294.field_5912, ticks, 0);
			}
			case "tank" -> {
				addEffect(player, class_1294.field_5907, ticks, 2);
				addEffect(player, class_1294.field_5898, ticks, 2);
				addEffect(player, class_1294.field_5924, ticks, 1);
				addEffect(player, class_1294.field_5918, ticks, 0);
			}
			case "lucky" -> {
				addEffect(player, class_1294.field_5926, ticks, 4);
				addEffect(player, class_1294.field_5925, ticks, 0);
				addEffect(player, class_1294.field_5924, ticks, 0);
			}
			case "wind" -> {
				addEffect(player, class_1294.field_50118, ticks, 0);
				addEffect(player, class_1294.field_5906, ticks, 0);
				addEffect(player, class_1294.field_5913, ticks, 3);
				addEffect(player, class_1294.field_5904, ticks, 1);
			}
			case "chaos" -> {
				addEffect(player, class_1294.field_5916, ticks, 0);
				addEffect(player, class_1294.field_5909, ticks, 2);
				addEffect(player, class_1294.field_5911, ticks, 1);
				addEffect(player, class_1294.field_5908, ticks, 2);
			}
			case "poison" -> {
				addEffect(player, class_1294.field_5899, ticks, 1);
				addEffect(player, class_1294.field_5903, ticks, 1);
				addEffect(player, class_1294.field_50120, ticks, 0);
			}
			case "blind" -> {
				addEffect(player, class_1294.field_5919, ticks, 0);
				addEffect(player, class_1294.field_38092, ticks, 0);
				addEffect(player, class_1294.field_5901, ticks, 1);
			}
			case "float" -> {
				// The first float effect is capped at 240 ticks. A 30-second command (600 ticks)
				// still gives 240 here.
				addEffect(player, class_1294.field_5902, Math.min(ticks, 240), 0);
				// This effect lasts 100 ticks longer than the rest, for example 700 for a
				// 30-second command, so it outlasts the others.
				addEffect(player, class_1294.field_5906, ticks + 100, 0);
				addEffect(player, class_1294.field_5912, ticks, 0);
			}
			default -> {
				source.method_9213(class_2561.method_43470("Unknown gift effect: " + effectName));
				return 0;
			}
		}

		playGiftEffectParticles(player, buff);
		source.method_9226(() -> class_2561.method_43470(
			(buff ? "Buff " : "Debuff ") + effectName + " applied to " + player.method_5477().getString()
				+ " for " + seconds + " seconds."
		), true);
		return 1;
	}

	/**
	 * Every gift effect uses the same three flags (false, true, true); only the duration and
	 * amplifier vary.
	 */
	private static void addEffect(class_3222 player, class_6880<class_1291> effect, int ticks, int amplifier) {
		player.method_6092(new class_1293(effect, ticks, amplifier, false, true, true));
	}

	/**
	 * Effects are centred one block above the player's position. Buffs and debuffs differ in
	 * particle types, sound and pitch (1.4 against 0.8).
	 */
	private static void playGiftEffectParticles(class_3222 player, boolean buff) {
		class_3218 world = player.method_51469();
		double x = player.method_23317();
		double y = player.method_23318() + 1.0;
		double z = player.method_23321();

		if (buff) {
			world.method_65096(class_2398.field_11201, x, y, z, 20, 0.7, 0.8, 0.7, 0.05);
			world.method_65096(class_2398.field_11215, x, y, z, 45, 0.8, 1.0, 0.8, 0.08);
			world.method_47967(null, x, y, z, class_3417.field_14891, class_3419.field_15248, 0.8F, 1.4F, world.method_8409().method_43055());
		} else {
			world.method_65096(class_2398.field_11249, x, y, z, 45, 0.8, 1.0, 0.8, 0.08);
			world.method_65096(class_2398.field_11231, x, y + 0.4, z, 12, 0.6, 0.6, 0.6, 0.03);
			world.method_47967(null, x, y, z, class_3417.field_19153, class_3419.field_15248, 0.8F, 0.8F, world.method_8409().method_43055());
		}
	}

	/**
	 * These wrappers fix the entity type and the elite flag, then pass the sender or the "player"
	 * argument to summonHelpers.
	 */
	private static int summonEliteZombieForSelf(
		CommandContext<class_2168> context,
		int count,
		String name
	) throws CommandSyntaxException {
		return summonHelpers(context.getSource(), context.getSource().method_9207(), class_1299.field_6051, count, name, true);
	}

	private static int summonEliteZombieForTarget(
		CommandContext<class_2168> context,
		int count,
		String name
	) throws CommandSyntaxException {
		return summonHelpers(context.getSource(), class_2186.method_9315(context, "player"), class_1299.field_6051, count, name, true);
	}

	private static int summonEliteSkeletonForSelf(
		CommandContext<class_2168> context,
		int count,
		String name
	) throws CommandSyntaxException {
		return summonHelpers(context.getSource(), context.getSource().method_9207(), class_1299.field_6137, count, name, true);
	}

	private static int summonEliteSkeletonForTarget(
		CommandContext<class_2168> context,
		int count,
		String name
	) throws CommandSyntaxException {
		return summonHelpers(context.getSource(), class_2186.method_9315(context, "player"), class_1299.field_6137, count, name, true);
	}

	/**
	 * Same as above, but passes MobTeam.ATTACK, so the owner becomes the mob's target instead of
	 * its protector.
	 */
	private static int summonAttackForSelf(
		CommandContext<class_2168> context,
		class_1299<? extends class_1308> entityType,
		int count,
		String name,
		boolean elite
	) throws CommandSyntaxException {
		return summonHelpers(context.getSource(), context.getSource().method_9207(), entityType, count, name, elite, MobTeam.ATTACK);
	}

	private static int summonAttackForTarget(
		CommandContext<class_2168> context,
		class_1299<? extends class_1308> entityType,
		int count,
		String name,
		boolean elite
	) throws CommandSyntaxException {
		return summonHelpers(context.getSource(), class_2186.method_9315(context, "player"), entityType, count, name, elite, MobTeam.ATTACK);
	}

	private static int transformSelf(CommandContext<class_2168> context, int seconds) throws CommandSyntaxException {
		return transformSuperSaiyan(context.getSource(), context.getSource().method_9207(), seconds);
	}

	private static int transformTarget(CommandContext<class_2168> context, int seconds) throws CommandSyntaxException {
		return transformSuperSaiyan(context.getSource(), class_2186.method_9315(context, "player"), seconds);
	}

	/**
	 * Adds eight effects that share one duration. Nothing is recorded in scaledPlayers, so the
	 * change ends only when the effects expire.
	 */
	private static int transformSuperSaiyan(class_2168 source, class_3222 player, int seconds) {
		int durationTicks = seconds * 20;

		player.method_6092(new class_1293(class_1294.field_5910, durationTicks, 2, false, true, true));
		player.method_6092(new class_1293(class_1294.field_5904, durationTicks, 2, false, true, true));
		player.method_6092(new class_1293(class_1294.field_5907, durationTicks, 1, false, true, true));
		player.method_6092(new class_1293(class_1294.field_5924, durationTicks, 1, false, true, true));
		player.method_6092(new class_1293(class_1294.field_5913, durationTicks, 1, false, true, true));
		player.method_6092(new class_1293(class_1294.field_5918, durationTicks, 0, false, true, true));
		player.method_6092(new class_1293(class_1294.field_5898, durationTicks, 1, false, true, true));
		player.method_6092(new class_1293(class_1294.field_5912, durationTicks, 0, false, true, true));

		playTransformationEffects(player);
		source.method_9226(
			() -> class_2561.method_43470(player.method_5477().getString() + " transformed into Super Saiyan for " + seconds + " seconds."),
			true
		);
		return 1;
	}

	/**
	 * Plays one sound and three particle bursts at the player, one block above the feet.
	 */
	private static void playTransformationEffects(class_3222 player) {
		class_3218 world = player.method_51469();
		double x = player.method_23317();
		double y = player.method_23318() + 1.0;
		double z = player.method_23321();

		world.method_47967(null, x, y, z, class_3417.field_14709, class_3419.field_15248, 1.0F, 0.6F, world.method_8409().method_43055());
		world.method_65096(class_2398.field_11240, x, y, z, 90, 0.6, 1.0, 0.6, 0.05);
		world.method_65096(class_2398.field_29644, x, y, z, 70, 0.8, 1.2, 0.8, 0.08);
		world.method_65096(class_2398.field_11248, x, y + 0.4, z, 40, 0.5, 0.8, 0.5, 0.04);
	}

	private static int summonHelperForSelf(
		CommandContext<class_2168> context,
		class_1299<? extends class_1308> entityType,
		int count,
		String helperName
	) throws CommandSyntaxException {
		return summonHelpers(context.getSource(), context.getSource().method_9207(), entityType, count, helperName);
	}

	private static int summonHelperForTarget(
		CommandContext<class_2168> context,
		class_1299<? extends class_1308> entityType,
		int count,
		String helperName
	) throws CommandSyntaxException {
		return summonHelpers(context.getSource(), class_2186.method_9315(context, "player"), entityType, count, helperName);
	}

	/**
	 * Default path for plain helper commands: HELP team, not elite.
	 */
	private static int summonHelpers(
		class_2168 source,
		class_3222 owner,
		class_1299<? extends class_1308> entityType,
		int count,
		String helperName
	) {
		return summonHelpers(source, owner, entityType, count, helperName, false, MobTeam.HELP);
	}

	/**
	 * Elite HELP path used by the elite zombie and elite skeleton wrappers.
	 */
	private static int summonHelpers(
		class_2168 source,
		class_3222 owner,
		class_1299<? extends class_1308> entityType,
		int count,
		String helperName,
		boolean elite
	) {
		return summonHelpers(source, owner, entityType, count, helperName, elite, MobTeam.HELP);
	}

	/**
	 * Spawns up to count mobs one by one. A creation that returns null is skipped. A mob is
	 * recorded and counted only when method_8649 returns true. For example, count 3 with one
	 * rejected add reports "Summoned 2" and returns 1; the return is 0 only when none were added.
	 */
	private static int summonHelpers(
		class_2168 source,
		class_3222 owner,
		class_1299<? extends class_1308> entityType,
		int count,
		String helperName,
		boolean elite,
		MobTeam team
	) {
		class_3218 world = owner.method_51469();
		int spawned = 0;

		for (int index = 0; index < count; index++) {
			// Each index gets a slot in the placement grid, so mobs from one command spread out
			// instead of stacking.
			class_1308 helper = entityType.method_5883(world, class_3730.field_16462);
			if (helper == null) {
				continue;
			}

			positionHelperNearOwner(world, owner, helper, index);
			// Called after positioning, so the local difficulty passed in comes from the final
			// spot.
			helper.method_5943(world, world.method_8404(helper.method_24515()), class_3730.field_16462, null);

			// Equipment and elite tags are applied after method_5943 runs.
			if (elite) {
				helper.method_5780(HELPER_ELITE_TAG);
				equipEliteMob(helper, entityType);
				if (entityType == class_1299.field_6137) {
					helper.method_5780(ELITE_SKELETON_TAG);
				}
			}

			helper.method_5971();
			// The generic tag, team tag and owner tag together let recoverTaggedHelperMobs rebuild
			// this record from the entity alone.
			helper.method_5780(HELPER_TAG);
			helper.method_5780(teamTag(team));
			helper.method_5780(HELPER_OWNER_TAG_PREFIX + owner.method_5667());
			helper.method_5665(class_2561.method_43470(helperName).method_27692(team.formatting()));
			helper.method_5880(true);

			if (world.method_8649(helper)) {
				// New mobs always start in follow mode, with followPaused false.
				helperMobs.put(helper.method_5667(), new HelperMob(owner.method_5667(), helperName, team, elite, false));
				updateHelperName(helper, helperName, team);
				spawned++;
			}
		}

		// Copied into an effectively final local so the feedback lambda can capture it.
		int result = spawned;
		String teamName = team == MobTeam.HELP ? "helper" : "attack";
		source.method_9226(() -> class_2561.method_43470("Summoned " + result + " " + teamName + " mob(s) for " + owner.method_5477().getString() + "."), true);
		return spawned > 0 ? 1 : 0;
	}

	/**
	 * Preferred slots form rows of five, 2 blocks apart along x and starting 2 blocks out along
	 * +z. Index 0 goes to (x-4, z+2), index 4 to (x+4, z+2), and index 7 to (x, z+4).
	 */
	private static void positionHelperNearOwner(class_3218 world, class_3222 owner, class_1308 helper, int index) {
		class_2338 ownerPos = owner.method_24515();
		int preferredX = ownerPos.method_10263() + ((index % 5) - 2) * 2;
		int preferredZ = ownerPos.method_10260() + ((index / 5) + 1) * 2;

		if (tryPlaceHelper(world, owner, helper, preferredX, preferredZ)) {
			return;
		}

		// Search square rings of growing radius around the owner
		for (int radius = 1; radius <= 6; radius++) {
			for (int dx = -radius; dx <= radius; dx++) {
				for (int dz = -radius; dz <= radius; dz++) {
					// Skips interior cells so each ring tests only its border. Radius r has 8r
					// cells, so radii 1 to 6 try 168 cells at most.
					if (Math.abs(dx) != radius && Math.abs(dz) != radius) {
						continue;
					}

					if (tryPlaceHelper(world, owner, helper, ownerPos.method_10263() + dx, ownerPos.method_10260() + dz)) {
						return;
					}
				}
			}
		}

		// Last resort when no slot fits: the mob goes to the owner's exact coordinates.
		helper.method_5814(owner.method_23317(), owner.method_23318(), owner.method_23321());
	}

	/**
	 * Tries eight heights at one column, from three above the owner's block y down to four below.
	 * It then tries the column's heightmap top, but only if that top is within 8 blocks of the
	 * owner's y.
	 */
	private static boolean tryPlaceHelper(class_3218 world, class_3222 owner, class_1308 helper, int x, int z) {
		int ownerY = owner.method_31478();
		for (int y = ownerY + 3; y >= ownerY - 4; y--) {
			if (tryPlaceHelperAt(world, helper, x, y, z)) {
				return true;
			}
		}

		int topY = world.method_8624(class_2902.class_2903.field_13203, x, z);
		return Math.abs(topY - ownerY) <= 8 && tryPlaceHelperAt(world, helper, x, topY, z);
	}

	/**
	 * Rejects y and the block below when method_31601 reports them. The block under the spot must
	 * pass method_26212. The mob is then moved to the block centre, and the result of method_17892
	 * decides. A failed attempt leaves the mob at the tested spot; callers rely on a later success
	 * or the final fallback.
	 */
	private static boolean tryPlaceHelperAt(class_3218 world, class_1308 helper, int x, int y, int z) {
		if (world.method_31601(y)) {
			return false;
		}

		class_2338 groundPos = new class_2338(x, y - 1, z);
		if (world.method_31601(groundPos.method_10264()) || !world.method_8320(groundPos).method_26212(world, groundPos)) {
			return false;
		}

		helper.method_5814(x + 0.5, y, z + 0.5);
		return world.method_17892(helper);
	}

	/**
	 * Only class_1299.field_6137 gets the skeleton kit; every other type, including any ATTACK
	 * elite, gets the zombie kit.
	 */
	private static void equipEliteMob(class_1308 helper, class_1299<? extends class_1308> entityType) {
		if (entityType == class_1299.field_6137) {
			equipEliteSkeleton(helper);
			return;
		}

		equipEliteZombie(helper);
	}

	/**
	 * Fills five equipment slots and adds five effects, each with a duration of -1. The two kits
	 * differ only in the main-hand item.
	 */
	private static void equipEliteZombie(class_1308 helper) {
		helper.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8802));
		helper.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8805));
		helper.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8058));
		helper.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8348));
		helper.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8285));
		helper.method_6092(new class_1293(class_1294.field_5910, -1, 1, false, true, true));
		helper.method_6092(new class_1293(class_1294.field_5904, -1, 1, false, true, true));
		helper.method_6092(new class_1293(class_1294.field_5907, -1, 1, false, true, true));
		helper.method_6092(new class_1293(class_1294.field_5918, -1, 0, false, true, true));
		helper.method_6092(new class_1293(class_1294.field_5912, -1, 0, false, true, true));
	}

	private static void equipEliteSkeleton(class_1308 helper) {
		helper.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8102));
		helper.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8805));
		helper.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8058));
		helper.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8348));
		helper.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8285));
		helper.method_6092(new class_1293(class_1294.field_5910, -1, 1, false, true, true));
		helper.method_6092(new class_1293(class_1294.field_5904, -1, 1, false, true, true));
		helper.method_6092(new class_1293(class_1294.field_5907, -1, 1, false, true, true));
		helper.method_6092(new class_1293(class_1294.field_5918, -1, 0, false, true, true));
		helper.method_6092(new class_1293(class_1294.field_5912, -1, 0, false, true, true));
	}

	private static int applySizeToSelf(
		CommandContext<class_2168> context,
		double scale,
		String label,
		int seconds,
		float damage,
		boolean enhancedBig
	) throws CommandSyntaxException {
		return applySize(context.getSource(), context.getSource().method_9207(), scale, label, seconds, damage, enhancedBig);
	}

	private static int applySizeToTarget(
		CommandContext<class_2168> context,
		double scale,
		String label,
		int seconds,
		float damage,
		boolean enhancedBig
	) throws CommandSyntaxException {
		return applySize(context.getSource(), class_2186.method_9315(context, "player"), scale, label, seconds, damage, enhancedBig);
	}

	/**
	 * Replaces any earlier size modifier, then adds one with amount scale - 1. A null attribute
	 * stops with an error before any state changes. The expiry in scaledPlayers is overwritten, so
	 * a new command restarts the timer; reset and expiry remove only the modifier, not the extra
	 * effects.
	 */
	private static int applySize(
		class_2168 source,
		class_3222 player,
		double scale,
		String label,
		int seconds,
		float damage,
		boolean enhancedBig
	) {
		class_1324 scaleAttribute = player.method_5996(class_5134.field_47760);
		if (scaleAttribute == null) {
			source.method_9213(class_2561.method_43470("This Minecraft version does not expose the scale attribute."));
			return 0;
		}

		scaleAttribute.method_6200(SIZE_MODIFIER_ID);
		scaleAttribute.method_26835(new class_1322(SIZE_MODIFIER_ID, scale - 1.0, class_1322.class_1323.field_6330));

		int ticks = seconds * 20;
		if (enhancedBig) {
			// Only big passes enhancedBig. For 2.5, the jump amplifier is ceil(2.5) - 1 = 2 and
			// the speed amplifier is floor(2.5) - 1 = 1.
			player.method_6092(new class_1293(class_1294.field_5913, ticks, jumpBoostAmplifierForScale(scale), false, true, true));
			player.method_6092(new class_1293(class_1294.field_5904, ticks, speedAmplifierForScale(scale), false, true, true));
		}

		// Big damage scales with size, for example 2 × 2.5 = 5; small damage is used as given.
		float appliedDamage = enhancedBig ? damage * (float) scale : damage;
		if (appliedDamage > 0.0F) {
			player.method_64397(player.method_51469(), player.method_48923().method_48830(), appliedDamage);
		}
		scaledPlayers.put(player.method_5667(), source.method_9211().method_3780() + ticks);

		source.method_9226(
			() -> class_2561.method_43470(formatSizeMessage(player, label, seconds, appliedDamage)),
			true
		);
		return 1;
	}

	/**
	 * Clamped at zero, so any scale of 1 or less gives amplifier 0. For example ceil(0.35) - 1 =
	 * 0.
	 */
	private static int jumpBoostAmplifierForScale(double scale) {
		return Math.max(0, (int) Math.ceil(scale) - 1);
	}

	/**
	 * Floor instead of ceil makes this one level lower for non-integer scales. Without the clamp,
	 * 0.35 would give -1.
	 */
	private static int speedAmplifierForScale(double scale) {
		return Math.max(0, (int) Math.floor(scale) - 1);
	}

	/**
	 * The damage clause is added only when damage was above zero.
	 */
	private static String formatSizeMessage(class_3222 player, String label, int seconds, float damage) {
		if (damage > 0.0F) {
			return player.method_5477().getString() + " is now " + label + " for " + seconds + " seconds and took " + damage + " damage.";
		}
		return player.method_5477().getString() + " is now " + label + " for " + seconds + " seconds.";
	}

	private static int resetSelf(CommandContext<class_2168> context) throws CommandSyntaxException {
		return resetSize(context.getSource(), context.getSource().method_9207());
	}

	private static int resetTarget(CommandContext<class_2168> context) throws CommandSyntaxException {
		return resetSize(context.getSource(), class_2186.method_9315(context, "player"));
	}

	/**
	 * Removes the modifier and the pending expiry right away. Effects granted by big are left to
	 * run out.
	 */
	private static int resetSize(class_2168 source, class_3222 player) {
		clearSize(player);
		scaledPlayers.remove(player.method_5667());
		source.method_9226(() -> class_2561.method_43470(player.method_5477().getString() + " size reset."), true);
		return 1;
	}

	/**
	 * Drops every size whose expiry tick has arrived. An entry whose player is not found stays in
	 * the map, and it is cleared on a later tick when the player is found again.
	 */
	private static void resetExpiredSizes(MinecraftServer server) {
		int currentTick = server.method_3780();
		Iterator<Map.Entry<UUID, Integer>> iterator = scaledPlayers.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry<UUID, Integer> entry = iterator.next();
			if (entry.getValue() > currentTick) {
				continue;
			}

			class_3222 player = server.method_3760().method_14602(entry.getKey());
			if (player != null) {
				clearSize(player);
				iterator.remove();
			}
		}

		tickHelperMobs(server, currentTick);
	}

	/**
	 * Runs every server tick. Recovery runs first so tagged mobs without a record join this tick's
	 * loop, then expired attacker memory is pruned and class_1439 entities are calmed before any
	 * helper acts.
	 */
	private static void tickHelperMobs(MinecraftServer server, int currentTick) {
		recoverTaggedHelperMobs(server);
		prunePlayerAttackerMemory(currentTick);
		pacifyVillageMobs(server);

		Iterator<Map.Entry<UUID, HelperMob>> iterator = helperMobs.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<UUID, HelperMob> entry = iterator.next();
			// Mobs are looked up only through server.method_30002(). A mob not found there, or no
			// longer alive, is removed from all four per-mob maps.
			class_1297 entity = server.method_30002().method_73284(entry.getKey());
			class_3222 owner = server.method_3760().method_14602(entry.getValue().ownerUuid());

			if (!(entity instanceof class_1308 helper) || !helper.method_5805()) {
				if (entity != null) {
					entity.method_31472();
				}
				iterator.remove();
				eliteSkeletonShotTicks.remove(entry.getKey());
				helperFollowToggleTicks.remove(entry.getKey());
				guardPosts.remove(entry.getKey());
				continue;
			}

			// If the owner is not found, the mob drops its target and stands still but keeps its
			// record, so it resumes once the owner is found again.
			if (owner == null) {
				helper.method_5980(null);
				helper.method_5942().method_6340();
				continue;
			}

			HelperMob data = entry.getValue();
			// The name and team colour are rewritten every tick from the record.
			updateHelperName(helper, data.name(), data.team());
			// Guard mode for a paused HELP mob that can follow. It attacks a remembered attacker
			// or a nearby hostile, then anyone who hit it; with no target it idles around its
			// post. While idle, class_1588 mobs get the method_5977 flag set and all others get it
			// cleared.
			if (data.team() == MobTeam.HELP && data.followPaused() && canFollowOwner(helper, data)) {
				class_1309 helpTarget = findNearestHelpTarget(helper, owner, currentTick);
				class_1309 target = helpTarget == null ? getSelfDefenseTarget(helper) : helpTarget;
				if (target != null) {
					helper.method_5977(false);
					helper.method_5980(target);
					updateWardenDiggingState(helper, target, false);
					helper.method_5942().method_6335(target, HELPER_MOVE_SPEED);
					shootEliteSkeleton(helper, target, currentTick);
				} else {
					helper.method_5980(null);
					if (helper instanceof class_1588) {
						helper.method_5977(true);
					} else {
						helper.method_5977(false);
					}
					updateGuardIdleMovement(helper, currentTick);
				}
				continue;
			} else if (helper.method_5987()) {
				helper.method_5977(false);
			}

			// An ATTACK mob goes after the nearest visible HELP mob and otherwise targets its
			// owner, the player it was spawned against. Beyond 48 blocks it gives up the chase.
			if (data.team() == MobTeam.ATTACK) {
				class_1308 helpTarget = findNearestHelpTeamTarget(helper);
				if (helpTarget != null) {
					helper.method_5980(helpTarget);
					updateWardenDiggingState(helper, helpTarget, false);
					moveAttackMob(helper, helpTarget);
					shootEliteSkeleton(helper, helpTarget, currentTick);
				} else {
					helper.method_5980(owner);
					updateWardenDiggingState(helper, owner, false);
					moveAttackMob(helper, owner);
					shootEliteSkeleton(helper, owner, currentTick);
				}
				continue;
			}

			// A following or non-following HELP mob drops any class_1657 target or attacker, so
			// helpers never turn on players. Mobs that cannot follow stay put and only chase
			// targets; class_1588 ones freeze when idle.
			class_1309 target = findNearestHelpTarget(helper, owner, currentTick);
			if (helper.method_5968() instanceof class_1657) {
				helper.method_5980(null);
			}
			if (helper.method_6065() instanceof class_1657) {
				helper.method_6015(null);
			}
			boolean followOwner = canFollowOwner(helper, data) && !data.followPaused();
			helper.method_5980(target);
			// A non-following class_7260 helper is frozen when it has no target.
			updateWardenDiggingState(helper, target, !followOwner);
			moveHelper(helper, owner, target, followOwner);
			if (target == null && shouldIdleFreeze(helper, data, owner, followOwner)) {
				helper.method_5977(true);
			}
			if (target != null) {
				shootEliteSkeleton(helper, target, currentTick);
			}
		}
	}

	/**
	 * Acts only on class_7260 mobs. A target clears the method_5977 flag and passes the target
	 * with 150 to method_42212. Without a target the mob is frozen and stopped only when
	 * freezeWhenIdle is true; otherwise it is left unchanged.
	 */
	private static void updateWardenDiggingState(class_1308 helper, class_1309 target, boolean freezeWhenIdle) {
		if (helper instanceof class_7260 warden) {
			if (target != null) {
				warden.method_5977(false);
				warden.method_42212(target, 150, false);
			} else if (freezeWhenIdle) {
				warden.method_5977(true);
				warden.method_5942().method_6340();
			}
		}
	}

	private static void shootEliteSkeleton(class_1308 helper, class_1309 target, int currentTick) {
		// Only mobs carrying the elite skeleton tag fire, and only at a target they can see
		// according to method_6057.
		if (!helper.method_5752().contains(ELITE_SKELETON_TAG) || !helper.method_6057(target)) {
			return;
		}

		// The default of 0 lets the first shot fire at once. After each shot the next is allowed 5
		// ticks later, for example at 105 after a shot at tick 100.
		int nextShotTick = eliteSkeletonShotTicks.getOrDefault(helper.method_5667(), 0);
		if (currentTick < nextShotTick) {
			return;
		}

		if (!(helper.method_73183() instanceof class_3218 world)) {
			return;
		}

		class_1799 arrowStack = new class_1799(class_1802.field_8107);
		// Uses the held item as the weapon stack, or a fresh class_1802.field_8102 stack if the
		// hand is empty.
		class_1799 weaponStack = helper.method_6047().method_7960() ? new class_1799(class_1802.field_8102) : helper.method_6047();
		class_1667 arrow = new class_1667(world, helper, arrowStack, weaponStack);
		double x = target.method_23317() - helper.method_23317();
		double y = target.method_23320() - 0.15 - arrow.method_23318();
		double z = target.method_23321() - helper.method_23321();
		// Aim uses horizontal distance only. The vertical aim is raised by 8% of it, so a target
		// 20 blocks away gets 1.6 extra; 2.2 and 4.0 are passed as the last two arguments of
		// method_7485.
		double distance = Math.sqrt(x * x + z * z);

		arrow.method_7485(x, y + distance * 0.08, z, 2.2F, 4.0F);
		world.method_8649(arrow);
		world.method_43128(null, helper.method_23317(), helper.method_23318(), helper.method_23321(), class_3417.field_14633, class_3419.field_15251, 1.0F, 1.15F);
		eliteSkeletonShotTicks.put(helper.method_5667(), currentTick + ELITE_SKELETON_SHOT_INTERVAL_TICKS);
	}

	/**
	 * Scans every world for class_1308 entities that carry the helper tag but have no record, and
	 * rebuilds a record from their tags and custom name. The maps exist only in memory, so this is
	 * how tagged mobs regain their records. Mobs without a readable owner tag are skipped.
	 */
	private static void recoverTaggedHelperMobs(MinecraftServer server) {
		for (class_3218 world : server.method_3738()) {
			for (class_1297 entity : world.method_27909()) {
				if (!(entity instanceof class_1308 helper)
					|| !entity.method_5752().contains(HELPER_TAG)
					|| helperMobs.containsKey(entity.method_5667())) {
					continue;
				}

				UUID ownerUuid = getTaggedOwnerUuid(entity);
				if (ownerUuid == null) {
					continue;
				}

				MobTeam team = getTaggedTeam(entity);
				boolean elite = entity.method_5752().contains(HELPER_ELITE_TAG) || entity.method_5752().contains(ELITE_SKELETON_TAG);
				boolean followPaused = entity.method_5752().contains(HELPER_FOLLOW_PAUSED_TAG);
				String name = helper.method_5797() == null ? defaultHelperName(team) : helper.method_5797().getString();
				helperMobs.put(entity.method_5667(), new HelperMob(ownerUuid, name, team, elite, followPaused));
			}
		}
	}

	/**
	 * Only the first tag with the owner prefix counts. If its suffix does not parse as a UUID the
	 * result is null, even if a later tag would parse.
	 */
	private static UUID getTaggedOwnerUuid(class_1297 entity) {
		for (String tag : entity.method_5752()) {
			if (!tag.startsWith(HELPER_OWNER_TAG_PREFIX)) {
				continue;
			}

			try {
				return UUID.fromString(tag.substring(HELPER_OWNER_TAG_PREFIX.length()));
			} catch (IllegalArgumentException ignored) {
				return null;
			}
		}

		return null;
	}

	/**
	 * Anything without the attack tag counts as HELP, including a mob with only the generic tag.
	 */
	private static MobTeam getTaggedTeam(class_1297 entity) {
		if (entity.method_5752().contains(HELPER_ATTACK_TAG)) {
			return MobTeam.ATTACK;
		}
		return MobTeam.HELP;
	}

	private static String defaultHelperName(MobTeam team) {
		return team == MobTeam.HELP ? "Garveza Helper" : "Attack Mob";
	}

	/**
	 * For every class_1439 entity in every world, drops a HELP mob as target (and stops its
	 * navigation) or as last attacker. This complements the damage veto in allowDamage.
	 */
	private static void pacifyVillageMobs(MinecraftServer server) {
		for (class_3218 world : server.method_3738()) {
			for (class_1297 entity : world.method_27909()) {
				if (!(entity instanceof class_1439 golem)) {
					continue;
				}

				if (isHelpTeamMob(golem.method_5968())) {
					golem.method_5980(null);
					golem.method_5942().method_6340();
				}

				if (isHelpTeamMob(golem.method_6065())) {
					golem.method_6015(null);
				}
			}
		}
	}

	/**
	 * Compares squared distance with 48 squared (2304). Past that the mob forgets the target and
	 * stops.
	 */
	private static void moveAttackMob(class_1308 helper, class_1297 target) {
		double targetDistanceSquared = helper.method_5858(target);
		if (targetDistanceSquared > ATTACK_STOP_FOLLOW_DISTANCE * ATTACK_STOP_FOLLOW_DISTANCE) {
			helper.method_5980(null);
			helper.method_5942().method_6340();
			return;
		}

		helper.method_5942().method_6335(target, HELPER_MOVE_SPEED);
	}

	/**
	 * Only elite mobs and class_7260 mobs follow the owner or can be toggled into guard mode.
	 */
	private static boolean canFollowOwner(class_1308 helper, HelperMob data) {
		return data.elite() || helper instanceof class_7260;
	}

	/**
	 * Applies only to class_1588 HELP mobs. Non-followers always freeze when idle. Followers
	 * freeze only as elite skeletons within 6 blocks of the owner (36 squared).
	 */
	private static boolean shouldIdleFreeze(class_1308 helper, HelperMob data, class_3222 owner, boolean followOwner) {
		if (data.team() != MobTeam.HELP || !(helper instanceof class_1588)) {
			return false;
		}

		if (!canFollowOwner(helper, data)) {
			return true;
		}

		return followOwner
			&& helper.method_5752().contains(ELITE_SKELETON_TAG)
			&& helper.method_5858(owner) <= HELPER_FOLLOW_DISTANCE * HELPER_FOLLOW_DISTANCE;
	}

	/**
	 * A missing post is created at the current spot with its first action 60 ticks away. This
	 * happens when the pause came from a recovered tag. More than 3 blocks from the post, the mob
	 * walks back at 0.75 × 1.25 = 0.9375 speed; inside, it waits until the scheduled tick.
	 */
	private static void updateGuardIdleMovement(class_1308 helper, int currentTick) {
		GuardPost post = guardPosts.get(helper.method_5667());
		if (post == null) {
			post = new GuardPost(helper.method_23317(), helper.method_23318(), helper.method_23321(), currentTick + GUARD_IDLE_ACTION_INTERVAL_TICKS);
			guardPosts.put(helper.method_5667(), post);
		}

		double guardDistanceSquared = helper.method_5649(post.x(), post.y(), post.z());
		if (guardDistanceSquared > GUARD_WANDER_RADIUS * GUARD_WANDER_RADIUS) {
			helper.method_5977(false);
			helper.method_5942().method_6337(post.x(), post.y(), post.z(), HELPER_MOVE_SPEED * 0.75);
			return;
		}

		if (currentTick < post.nextActionTick()) {
			return;
		}

		// Turn to a random nearby heading, then either wander a little or stand still
		float yaw = class_3532.method_15393(helper.method_36454() + helper.method_59922().method_43057() * 120.0F - 60.0F);
		helper.method_36456(yaw);
		// The same yaw is written to both fields so the mob's whole facing turns together.
		helper.field_6283 = yaw;
		helper.field_6241 = yaw;

		if (helper.method_59922().method_43056()) {
			double angle = helper.method_59922().method_43058() * Math.PI * 2.0;
			// Picks a distance from 0.75 to 2.25 blocks from the post, which stays inside the
			// 3-block return radius, and walks there at half speed (0.625).
			double distance = 0.75 + helper.method_59922().method_43058() * 1.5;
			double x = post.x() + Math.cos(angle) * distance;
			double z = post.z() + Math.sin(angle) * distance;
			helper.method_5977(false);
			helper.method_5942().method_6337(x, post.y(), z, HELPER_MOVE_SPEED * 0.5);
		} else {
			helper.method_5942().method_6340();
		}

		// The next idle action comes after 60 plus a random 0 to 39 ticks, so idle actions are 60
		// to 99 ticks apart.
		guardPosts.put(helper.method_5667(), new GuardPost(post.x(), post.y(), post.z(), currentTick + GUARD_IDLE_ACTION_INTERVAL_TICKS + helper.method_59922().method_43048(40)));
	}

	/**
	 * Returns the mob's last attacker only if it is alive, passes isValidPlayerAttacker and can be
	 * seen. Players, helpers and village NPCs are never returned.
	 */
	private static class_1309 getSelfDefenseTarget(class_1308 helper) {
		class_1309 attacker = helper.method_6065();
		if (attacker == null || !attacker.method_5805() || !isValidPlayerAttacker(attacker)) {
			return null;
		}

		if (!helper.method_6057(attacker)) {
			return null;
		}

		return attacker;
	}

	/**
	 * Removes every memory whose expiry tick has been reached, matching the check in
	 * getRememberedPlayerAttacker.
	 */
	private static void prunePlayerAttackerMemory(int currentTick) {
		Iterator<Map.Entry<UUID, PlayerAttacker>> iterator = playerAttackers.entrySet().iterator();
		while (iterator.hasNext()) {
			if (iterator.next().getValue().expiresAtTick() <= currentTick) {
				iterator.remove();
			}
		}
	}

	/**
	 * Qualifies any living class_1309 that is not a HELP mob, not class_1657 and not a village
	 * NPC. ATTACK mobs qualify, so hitting the owner marks them as the helpers' target.
	 */
	private static boolean isValidPlayerAttacker(class_1297 entity) {
		return entity instanceof class_1309
			&& entity.method_5805()
			&& !isHelpTeamMob(entity)
			&& !(entity instanceof class_1657)
			&& !isVillageNpc(entity);
	}

	/**
	 * Non-followers chase their target or stop. Followers first check distance to the owner:
	 * beyond 48 blocks they are moved onto the owner's coordinates with method_5859, even
	 * mid-fight. Next they chase a target; with none they walk toward an owner more than 6 blocks
	 * away, otherwise they stop.
	 */
	private static void moveHelper(class_1308 helper, class_3222 owner, class_1309 target, boolean followOwner) {
		if (!followOwner) {
			if (target != null) {
				helper.method_5942().method_6335(target, HELPER_MOVE_SPEED);
			} else {
				helper.method_5942().method_6340();
			}
			return;
		}

		double ownerDistanceSquared = helper.method_5858(owner);
		if (ownerDistanceSquared > HELPER_TELEPORT_DISTANCE * HELPER_TELEPORT_DISTANCE) {
			helper.method_5859(owner.method_23317(), owner.method_23318(), owner.method_23321());
			helper.method_5942().method_6340();
			return;
		}

		if (target != null) {
			helper.method_5942().method_6335(target, HELPER_MOVE_SPEED);
			return;
		}

		if (ownerDistanceSquared > HELPER_FOLLOW_DISTANCE * HELPER_FOLLOW_DISTANCE) {
			helper.method_5942().method_6335(owner, HELPER_MOVE_SPEED);
		} else {
			helper.method_5942().method_6340();
		}
	}

	/**
	 * The remembered attacker of the owner wins over any nearby hostile.
	 */
	private static class_1309 findNearestHelpTarget(class_1308 helper, class_3222 owner, int currentTick) {
		class_1309 attacker = getRememberedPlayerAttacker(helper, owner, currentTick);
		if (attacker != null) {
			return attacker;
		}

		return findNearestHostileTarget(helper, owner);
	}

	/**
	 * Reading an expired memory also deletes it. The attacker is looked up in the owner's world
	 * and must still pass isValidPlayerAttacker, be within 12 blocks of the owner's height, be
	 * within 32 blocks of the helper, and be visible.
	 */
	private static class_1309 getRememberedPlayerAttacker(class_1308 helper, class_3222 owner, int currentTick) {
		PlayerAttacker memory = playerAttackers.get(owner.method_5667());
		if (memory == null) {
			return null;
		}

		if (memory.expiresAtTick() <= currentTick) {
			playerAttackers.remove(owner.method_5667());
			return null;
		}

		class_1297 entity = owner.method_51469().method_66347(memory.attackerUuid());
		if (!(entity instanceof class_1309 attacker)) {
			return null;
		}

		if (!isValidPlayerAttacker(attacker)
			|| Math.abs(attacker.method_23318() - owner.method_23318()) > 12.0
			|| helper.method_5858(attacker) > HELPER_SEARCH_RADIUS * HELPER_SEARCH_RADIUS) {
			return null;
		}

		if (!helper.method_6057(attacker)) {
			return null;
		}

		return attacker;
	}

	/**
	 * Searches a box around the owner grown by 32 in each direction, excluding the owner. It keeps
	 * living class_1588 non-HELP entities within 8 blocks of the owner's height that the helper
	 * can see, and returns the one nearest the helper, or null.
	 */
	private static class_1309 findNearestHostileTarget(class_1308 helper, class_3222 owner) {
		class_238 searchBox = owner.method_5829().method_1014(HELPER_SEARCH_RADIUS);
		return owner.method_51469()
			.method_8333(
				owner,
				searchBox,
				entity -> entity instanceof class_1588
					&& entity.method_5805()
					&& !isHelpTeamMob(entity)
					&& Math.abs(entity.method_23318() - owner.method_23318()) <= 8.0
					&& helper.method_6057(entity)
			)
			.stream()
			.map(entity -> (class_1309) entity)
			.min((first, second) -> Double.compare(helper.method_5858(first), helper.method_5858(second)))
			.orElse(null);
	}

	/**
	 * Mirror of the hostile search for ATTACK mobs: the box is centred on the attacker, candidates
	 * are visible HELP-team class_1308 mobs within 8 blocks of its height, and the nearest one
	 * wins.
	 */
	private static class_1308 findNearestHelpTeamTarget(class_1308 attacker) {
		class_238 searchBox = attacker.method_5829().method_1014(HELPER_SEARCH_RADIUS);
		return attacker.method_73183()
			.method_8333(
				attacker,
				searchBox,
				entity -> entity instanceof class_1308
					&& entity.method_5805()
					&& isHelpTeamMob(entity)
					&& Math.abs(entity.method_23318() - attacker.method_23318()) <= 8.0
					&& attacker.method_6057(entity)
			)
			.stream()
			.map(entity -> (class_1308) entity)
			.min((first, second) -> Double.compare(attacker.method_5858(first), attacker.method_5858(second)))
			.orElse(null);
	}

	/**
	 * The record decides when one exists. Otherwise tags decide: the help tag, or the generic tag
	 * without the attack tag. A null entity is never HELP.
	 */
	private static boolean isHelpTeamMob(class_1297 entity) {
		if (entity == null) {
			return false;
		}

		HelperMob helperMob = helperMobs.get(entity.method_5667());
		if (helperMob != null) {
			return helperMob.team() == MobTeam.HELP;
		}

		return entity.method_5752().contains(HELPER_HELP_TAG)
			|| entity.method_5752().contains(HELPER_TAG) && !entity.method_5752().contains(HELPER_ATTACK_TAG);
	}

	/**
	 * Entities of either of these two types count as village NPCs in every damage and targeting
	 * rule.
	 */
	private static boolean isVillageNpc(class_1297 entity) {
		return entity instanceof class_1646 || entity instanceof class_1439;
	}

	private static void updateHelperName(class_1308 helper, String name, MobTeam team) {
		helper.method_5665(class_2561.method_43470(name).method_27692(team.formatting()));
	}

	/**
	 * The team tag is what getTaggedTeam reads back during recovery.
	 */
	private static String teamTag(MobTeam team) {
		return team == MobTeam.HELP ? HELPER_HELP_TAG : HELPER_ATTACK_TAG;
	}

	/**
	 * Removes only this mod's modifier by id. A null attribute is skipped silently.
	 */
	private static void clearSize(class_3222 player) {
		class_1324 scaleAttribute = player.method_5996(class_5134.field_47760);
		if (scaleAttribute != null) {
			scaleAttribute.method_6200(SIZE_MODIFIER_ID);
		}
	}

	/**
	 * Each team carries the class_124 formatting used to colour mob names.
	 */
	private enum MobTeam {
		HELP(class_124.field_1060),
		ATTACK(class_124.field_1061);

		private final class_124 formatting;

		MobTeam(class_124 formatting) {
			this.formatting = formatting;
		}

		private class_124 formatting() {
			return this.formatting;
		}
	}

	/**
	 * Immutable; any change of mode is written as a new record.
	 */
	private record HelperMob(UUID ownerUuid, String name, MobTeam team, boolean elite, boolean followPaused) {
	}

	/**
	 * Guard spot plus the tick of the next idle turn or wander.
	 */
	private record GuardPost(double x, double y, double z, int nextActionTick) {
	}

	/**
	 * Attacker UUID and the tick at which this memory stops counting.
	 */
	private record PlayerAttacker(UUID attackerUuid, int expiresAtTick) {
	}
}
