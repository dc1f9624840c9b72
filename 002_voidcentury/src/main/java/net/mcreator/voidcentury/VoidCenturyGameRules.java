/*
 * Registers Voidcentury's toggles as boolean game rules and keeps each key in a public static
 * field and in an ordered Entry list. register() must run first: until then every key field is
 * null, all() is empty and every reader returns false. The rules screen and its toggle packets
 * identify a rule by its list position, so the order of the rule() calls inside register()
 * matters. Readers accept any LevelAccessor and look the rule up in that level's game rules.
 */
package net.mcreator.voidcentury;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.LevelAccessor;

/**
 * Voidcentury's own toggles, registered as boolean game rules next to vanilla's.
 */
public final class VoidCenturyGameRules {

	private VoidCenturyGameRules() {
	}

	/** A registered rule together with its translation keys. */
	public record Entry(String id, GameRules.Key<GameRules.BooleanValue> key) {

		public String titleKey() {
			return "gamerule." + id;
		}

		public String descriptionKey() {
			return "gamerule." + id + ".description";
		}
	}

	/**
	 * Filled by rule() in call order. register() clears it first, so it holds only the entries
	 * from the latest registration.
	 */
	private static final List<Entry> ALL = new ArrayList<>();

	// ---- the rules themselves ---- //

	/** Every Devil Fruit is unique on the server. */
	public static GameRules.Key<GameRules.BooleanValue> UNIQUE_DEVIL_FRUITS;
	/** Killing a fruit holder takes their fruit. */
	public static GameRules.Key<GameRules.BooleanValue> STEAL_FRUIT_ON_KILL;
	/**
	 * Like the documented keys above, these stay null until register() assigns them, and read()
	 * treats null as off.
	 */
	public static GameRules.Key<GameRules.BooleanValue> SKY_TRAVEL;
	public static GameRules.Key<GameRules.BooleanValue> GEAR5_BUFF;
	public static GameRules.Key<GameRules.BooleanValue> ROCKS_BUFF;
	public static GameRules.Key<GameRules.BooleanValue> BEAST_BUFF;
	public static GameRules.Key<GameRules.BooleanValue> INFINITE_FLIGHT;
	public static GameRules.Key<GameRules.BooleanValue> HAOSHOKU_VISUAL;
	public static GameRules.Key<GameRules.BooleanValue> GEAR5_MUSIC;
	public static GameRules.Key<GameRules.BooleanValue> NPC_HYBRID_MODEL;
	public static GameRules.Key<GameRules.BooleanValue> HAOSHOKU_SOUND;
	public static GameRules.Key<GameRules.BooleanValue> JOYBOY_ROPE;
	public static GameRules.Key<GameRules.BooleanValue> JOYBOY_SKILL;
	public static GameRules.Key<GameRules.BooleanValue> HAOSHOKU_LIMIT;
	public static GameRules.Key<GameRules.BooleanValue> HAOSHOKU_OVERWHELM;
	public static GameRules.Key<GameRules.BooleanValue> MISSIONS;
	public static GameRules.Key<GameRules.BooleanValue> ROCKS_SKILLS;
	public static GameRules.Key<GameRules.BooleanValue> MIHAWK_SKILLS;
	public static GameRules.Key<GameRules.BooleanValue> CREW_BOUNTY;
	public static GameRules.Key<GameRules.BooleanValue> CREW_RAIDS;
	public static GameRules.Key<GameRules.BooleanValue> DODGE_IN_PLACE;
	public static GameRules.Key<GameRules.BooleanValue> CLASH_VISUAL_ONLY;
	public static GameRules.Key<GameRules.BooleanValue> RAID_PERSIST;
	public static GameRules.Key<GameRules.BooleanValue> FREE_RAID_ORDER;
	public static GameRules.Key<GameRules.BooleanValue> NPC_SCALING;
	public static GameRules.Key<GameRules.BooleanValue> GEAR5_UNLOCK;
	public static GameRules.Key<GameRules.BooleanValue> HIDE_RYUO_BUTTON;
	public static GameRules.Key<GameRules.BooleanValue> HAKI_PAGE;
	public static GameRules.Key<GameRules.BooleanValue> HAKI_ENERGY;
	/** Bounty tiers give stat bonuses (feature/bounty/BountyStats). */
	public static GameRules.Key<GameRules.BooleanValue> BOUNTY_STATS;
	/** History mode (historyMode(); toggled on the create-world screen). */
	public static GameRules.Key<GameRules.BooleanValue> HISTORY_MODE;
	/** The rules screen's presentation group lists it; the Future Sight vignette reads it. */
	public static GameRules.Key<GameRules.BooleanValue> VFX;

	/**
	 * Registers the rule with its default value under the given category, which decides where
	 * vanilla's game-rule editor lists it. It then appends the matching Entry, so list order
	 * follows call order.
	 */
	private static GameRules.Key<GameRules.BooleanValue> rule(String id, GameRules.Category category, boolean byDefault) {
		GameRules.Key<GameRules.BooleanValue> key = GameRules.m_46189_(id, category, GameRules.BooleanValue.m_46250_(byDefault));
		ALL.add(new Entry(id, key));
		return key;
	}

	/** Registers every rule and rebuilds the list of entries. */
	public static void register() {
		ALL.clear();
		// Indices into all() follow this sequence, so inserting or moving a call shifts the index
		// of every rule after it.
		UNIQUE_DEVIL_FRUITS = rule("voidcenturyUniqueDevilFruits", GameRules.Category.DROPS, false);
		STEAL_FRUIT_ON_KILL = rule("voidcenturyStealFruitOnKill", GameRules.Category.PLAYER, false);

		// Sixteen rules default to true and sixteen to false. The default is the value a world
		// reports until the rule is changed.
		SKY_TRAVEL = rule("voidcenturySkyTravel", GameRules.Category.PLAYER, true);
		GEAR5_BUFF = rule("voidcenturyGear5Buff", GameRules.Category.PLAYER, true);
		ROCKS_BUFF = rule("voidcenturyRocksBuff", GameRules.Category.PLAYER, true);
		BEAST_BUFF = rule("voidcenturyBeastBuff", GameRules.Category.PLAYER, false);
		INFINITE_FLIGHT = rule("voidcenturyInfiniteFlight", GameRules.Category.PLAYER, false);

		HAOSHOKU_VISUAL = rule("voidcenturyHaoshokuVisual", GameRules.Category.PLAYER, false);
		GEAR5_MUSIC = rule("voidcenturyGear5Music", GameRules.Category.PLAYER, false);
		NPC_HYBRID_MODEL = rule("voidcenturyNpcHybridModel", GameRules.Category.PLAYER, true);
		HAOSHOKU_SOUND = rule("voidcenturyHaoshokuSound", GameRules.Category.PLAYER, true);
		JOYBOY_ROPE = rule("voidcenturyJoyBoyRope", GameRules.Category.PLAYER, true);
		JOYBOY_SKILL = rule("voidcenturyJoyBoySkill", GameRules.Category.PLAYER, true);
		HAOSHOKU_LIMIT = rule("voidcenturyHaoshokuLimit", GameRules.Category.PLAYER, true);
		HAOSHOKU_OVERWHELM = rule("voidcenturyHaoshokuOverwhelm", GameRules.Category.PLAYER, true);

		MISSIONS = rule("voidcenturyMissions", GameRules.Category.PLAYER, true);
		ROCKS_SKILLS = rule("voidcenturyRocksSkills", GameRules.Category.PLAYER, false);
		MIHAWK_SKILLS = rule("voidcenturyMihawkSkills", GameRules.Category.PLAYER, false);
		CREW_BOUNTY = rule("voidcenturyCrewBounty", GameRules.Category.PLAYER, false);
		CREW_RAIDS = rule("voidcenturyCrewRaids", GameRules.Category.PLAYER, false);
		DODGE_IN_PLACE = rule("voidcenturyDodgeInPlace", GameRules.Category.PLAYER, true);
		CLASH_VISUAL_ONLY = rule("voidcenturyClashVisualOnly", GameRules.Category.PLAYER, true);
		// RAID_PERSIST and NPC_SCALING are filed under mobs and UNIQUE_DEVIL_FRUITS under drops;
		// every other rule is filed under player.
		RAID_PERSIST = rule("voidcenturyRaidPersist", GameRules.Category.MOBS, true);

		FREE_RAID_ORDER = rule("voidcenturyFreeRaidOrder", GameRules.Category.PLAYER, true);
		NPC_SCALING = rule("voidcenturyNpcScaling", GameRules.Category.MOBS, false);
		GEAR5_UNLOCK = rule("voidcenturyGear5Unlock", GameRules.Category.PLAYER, false);
		HIDE_RYUO_BUTTON = rule("voidcenturyHideRyuoButton", GameRules.Category.PLAYER, true);
		HAKI_PAGE = rule("voidcenturyHakiPage", GameRules.Category.PLAYER, false);
		HAKI_ENERGY = rule("voidcenturyHakiEnergy", GameRules.Category.PLAYER, false);
		BOUNTY_STATS = rule("voidcenturyBountyStats", GameRules.Category.PLAYER, false);
		HISTORY_MODE = rule("voidcenturyHistoryMode", GameRules.Category.PLAYER, false);
		VFX = rule("voidcenturyVFX", GameRules.Category.PLAYER, true);
	}

	/** Every rule, in registration order. */
	public static List<Entry> all() {
		// The unmodifiable wrapper is a view of ALL, so callers cannot edit it but still see the
		// entries rebuilt by a later register().
		return Collections.unmodifiableList(ALL);
	}

	/** Null-safe read; a missing level or unregistered key reads as false. */
	private static boolean read(LevelAccessor world, GameRules.Key<GameRules.BooleanValue> key) {
		// Goes from the level's data to its game rules, then reads the boolean stored for the key.
		return world != null && key != null && world.m_6106_().m_5470_().m_46207_(key);
	}

	/**
	 * Each reader below passes one key to read(), so a null world or an unregistered rule gives
	 * false whatever the rule's default.
	 */
	public static boolean skyTravel(LevelAccessor world) {
		return read(world, SKY_TRAVEL);
	}

	public static boolean gear5Buff(LevelAccessor world) {
		return read(world, GEAR5_BUFF);
	}

	/**
	 * Starts false, so this reads false on any world where the rule was never turned on.
	 */
	public static boolean gear5Unlock(LevelAccessor world) {
		return read(world, GEAR5_UNLOCK);
	}

	/**
	 * Starts true, so this reads true unless the rule is set to false.
	 */
	public static boolean hideRyuoButton(LevelAccessor world) {
		return read(world, HIDE_RYUO_BUTTON);
	}

	public static boolean rocksBuff(LevelAccessor world) {
		return read(world, ROCKS_BUFF);
	}

	public static boolean rocksSkills(LevelAccessor world) {
		return read(world, ROCKS_SKILLS);
	}

	public static boolean mihawkSkills(LevelAccessor world) {
		return read(world, MIHAWK_SKILLS);
	}

	public static boolean crewBounty(LevelAccessor world) {
		return read(world, CREW_BOUNTY);
	}

	/**
	 * A mobs-category rule that starts true.
	 */
	public static boolean raidPersist(LevelAccessor world) {
		return read(world, RAID_PERSIST);
	}

	public static boolean freeRaidOrder(LevelAccessor world) {
		return read(world, FREE_RAID_ORDER);
	}

	/**
	 * A mobs-category rule that starts false.
	 */
	public static boolean npcScaling(LevelAccessor world) {
		return read(world, NPC_SCALING);
	}

	public static boolean clashVisualOnly(LevelAccessor world) {
		return read(world, CLASH_VISUAL_ONLY);
	}

	public static boolean dodgeInPlace(LevelAccessor world) {
		return read(world, DODGE_IN_PLACE);
	}

	public static boolean crewRaids(LevelAccessor world) {
		return read(world, CREW_RAIDS);
	}

	public static boolean beastBuff(LevelAccessor world) {
		return read(world, BEAST_BUFF);
	}

	/**
	 * Starts false like the beast buff above it.
	 */
	public static boolean infiniteFlight(LevelAccessor world) {
		return read(world, INFINITE_FLIGHT);
	}

	/**
	 * Starts true on a world that never changed it.
	 */
	public static boolean missions(LevelAccessor world) {
		return read(world, MISSIONS);
	}

	public static boolean haoshokuVisual(LevelAccessor world) {
		return read(world, HAOSHOKU_VISUAL);
	}

	public static boolean gear5Music(LevelAccessor world) {
		return read(world, GEAR5_MUSIC);
	}

	public static boolean npcHybridModel(LevelAccessor world) {
		return read(world, NPC_HYBRID_MODEL);
	}

	public static boolean haoshokuSound(LevelAccessor world) {
		return read(world, HAOSHOKU_SOUND);
	}

	public static boolean joyBoyRope(LevelAccessor world) {
		return read(world, JOYBOY_ROPE);
	}

	public static boolean haoshokuLimit(LevelAccessor world) {
		return read(world, HAOSHOKU_LIMIT);
	}

	public static boolean haoshokuOverwhelm(LevelAccessor world) {
		return read(world, HAOSHOKU_OVERWHELM);
	}

	public static boolean joyBoySkill(LevelAccessor world) {
		return read(world, JOYBOY_SKILL);
	}

	/**
	 * Reads UNIQUE_DEVIL_FRUITS, the only rule here filed under drops.
	 */
	public static boolean uniqueFruits(LevelAccessor world) {
		return read(world, UNIQUE_DEVIL_FRUITS);
	}

	/**
	 * Reads STEAL_FRUIT_ON_KILL, which starts false.
	 */
	public static boolean stealOnKill(LevelAccessor world) {
		return read(world, STEAL_FRUIT_ON_KILL);
	}

	/**
	 * This and hakiEnergy both start false.
	 */
	public static boolean hakiPage(LevelAccessor world) {
		return read(world, HAKI_PAGE);
	}

	public static boolean hakiEnergy(LevelAccessor world) {
		return read(world, HAKI_ENERGY);
	}

	public static boolean bountyStats(LevelAccessor world) {
		return read(world, BOUNTY_STATS);
	}

	/**
	 * Starts false like the bounty and haki rules read just above it.
	 */
	public static boolean historyMode(LevelAccessor world) {
		return read(world, HISTORY_MODE);
	}
}
