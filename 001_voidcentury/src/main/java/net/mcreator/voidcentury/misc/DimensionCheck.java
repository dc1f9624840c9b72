/*
 * Registers the mod's own boolean game rules once and answers, for a given level, whether each
 * feature is switched on. check() must run before any reader, because every key starts null and
 * read() treats a null key as off. The other queries read one of these keys, except
 * isAllowedDimension, isAllowed and the three methods that delegate to isAllowedDimension. Those
 * read rules from VoidCenturyGameRules instead, so they do not depend on check().
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.LevelAccessor;

/**
 * Part 001's own toggles: boolean game rules registered next to vanilla's by {@link #check()},
 * each read for the level a handler runs in. Written from its built callers (the class is in no
 * part; 004's counterpart, support.WorldChecks, reads the rules of VoidCenturyGameRules, none of
 * which is the downed state, the per-technique cooldown or injuries). No file names these rules, so
 * their ids follow VoidCenturyGameRules' plain "voidcentury" ids.
 */
public final class DimensionCheck {

	private DimensionCheck() {
	}

	/** Downed instead of dead while an ally is near (TruceHandler). */
	public static GameRules.Key<GameRules.BooleanValue> DOWNED;
	/** A separate cooldown per technique (CooldownHandler). */
	public static GameRules.Key<GameRules.BooleanValue> TECHNIQUE_COOLDOWN;
	/** Heavy hits may leave a lasting injury or a bleed (DodgeEffectHandler). */
	public static GameRules.Key<GameRules.BooleanValue> INJURIES;
	/** Marines may cuff weakened players with a bounty (CuffHandler). */
	public static GameRules.Key<GameRules.BooleanValue> CUFFING;
	/** Idle host mobs far from players skip three of four living ticks (GameRuleKeys, SpawnSuppressor). */
	public static GameRules.Key<GameRules.BooleanValue> IDLE_SUPPRESSION;
	/** Captured players in custody may be executed at Marineford (ExecutionHandler). */
	public static GameRules.Key<GameRules.BooleanValue> EXECUTION;
	/** Storms, clear skies and whirlpools when players leave a zone for open sea (VortexManager). */
	public static GameRules.Key<GameRules.BooleanValue> WEATHER_EVENTS;

	/** Treasure auctions are scheduled (TreasureAuctionData). */
	public static GameRules.Key<GameRules.BooleanValue> RULE_TREASURE_AUCTION;
	/** Brokers turn up near settlements at night (BrokerManager). */
	public static GameRules.Key<GameRules.BooleanValue> brokerSpawning;

	/**
	 * Every rule is filed under the PLAYER category with the given default; check() passes true
	 * for all of them, so each feature is on in a new world until its rule is changed.
	 */
	private static GameRules.Key<GameRules.BooleanValue> rule(String name, boolean byDefault) {
		return GameRules.m_46189_(name, GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(byDefault));
	}

	/** Registers the rules once; a second call keeps the keys already made. */
	public static void check() {
		// DOWNED is assigned first, so a non-null DOWNED means this method already ran and every
		// key is set; a repeat call returns without registering the names again.
		if (DOWNED != null)
			return;
		DOWNED = rule("voidcenturyDowned", true);
		TECHNIQUE_COOLDOWN = rule("voidcenturyTechniqueCooldown", true);
		INJURIES = rule("voidcenturyInjuries", true);
		CUFFING = rule("voidcenturyCuffing", true);
		RULE_TREASURE_AUCTION = rule("voidcenturyTreasureAuction", true);
		brokerSpawning = rule("voidcenturyBrokerSpawning", true);
		IDLE_SUPPRESSION = rule("voidcenturyIdleMobSuppression", true);
		EXECUTION = rule("voidcenturyExecution", true);
		WEATHER_EVENTS = rule("voidcenturyWeatherEvents", true);
	}

	/** A missing level or a rule not yet registered reads as false. */
	static boolean read(LevelAccessor level, GameRules.Key<GameRules.BooleanValue> key) {
		// Short-circuits left to right: a null level or a null key returns false before the
		// level's rules are reached.
		return level != null && key != null && level.m_6106_().m_5470_().m_46207_(key);
	}

	public static boolean vae(LevelAccessor level) {
		// Reads the DOWNED rule: true only when the level exists, check() has run and the rule is
		// on.
		return read(level, DOWNED);
	}

	/**
	 * Reads TECHNIQUE_COOLDOWN through read(), so it answers false until check() has run.
	 */
	public static boolean isTechniqueCooldownEnabled(LevelAccessor level) {
		return read(level, TECHNIQUE_COOLDOWN);
	}

	/** Whether heavy hits injure here (DodgeEffectHandler): its own rule, like the two above. */
	public static boolean isAffectedDimension(LevelAccessor level) {
		return read(level, INJURIES);
	}

	/**
	 * Whether part 001's world features that follow the missions rule run here (HunterSpawner's
	 * bounty hunts): the name's rule in MenuItem, whose built 004 copy support/RemoteItem reads
	 * VoidCenturyGameRules.missions at the same place.
	 */
	public static boolean isAllowedDimension(LevelAccessor level) {
		// Does not go through read(): the null level is checked here and the missions rule comes
		// from VoidCenturyGameRules, so this answer does not wait on check().
		return level != null && net.mcreator.voidcentury.VoidCenturyGameRules.missions(level);
	}

	/**
	 * The Gear Fifth unlock rule, as RaidEligibility reads it (off: no one is held back): its 002
	 * copy feature/gear5/GearFifthUnlock reads VoidCenturyGameRules.gear5Unlock at the same place.
	 */
	public static boolean isAllowed(LevelAccessor level) {
		// Same shape as isAllowedDimension, but it reads the gear5Unlock rule.
		return level != null && net.mcreator.voidcentury.VoidCenturyGameRules.gear5Unlock(level);
	}

	/**
	 * Whether PortalSpawner's mirror frames appear here. No copy of it in any part reads a rule,
	 * so this is the missions rule, like the other bounty-driven world feature (HunterSpawner).
	 */
	public static boolean isEnabledIn(LevelAccessor level) {
		// Answers exactly as isAllowedDimension does; turning the missions rule off turns this off
		// together with allowsAmbush and isAllowedLevel.
		return isAllowedDimension(level);
	}

	/** Whether marines may cuff players here (CuffHandler): its own rule, like the downed state. */
	public static boolean isCuffingEnabled(LevelAccessor level) {
		return read(level, CUFFING);
	}

	/** Whether buying from a broker may bring bounty hunters here (BrokerManager): where HunterSpawner's hunts run. */
	public static boolean allowsAmbush(LevelAccessor level) {
		return isAllowedDimension(level);
	}

	/**
	 * Whether the story runs in this level (StoryCommandFilter.isStoryActive): the missions rule,
	 * like 001's other story-driven world features; no file names a rule for it.
	 */
	public static boolean isAllowedLevel(LevelAccessor level) {
		return isAllowedDimension(level);
	}

	/** Whether executions are scheduled (ExecutionHandler): its own rule, like cuffing. */
	public static boolean isExecutionEnabled(LevelAccessor level) {
		// Reads EXECUTION, so it is false until check() registers the key.
		return read(level, EXECUTION);
	}

	/** Whether leaving a zone may change the weather or raise a whirlpool (VortexManager): its own rule. */
	public static boolean allowsWeatherEvents(LevelAccessor level) {
		return read(level, WEATHER_EVENTS);
	}
}
