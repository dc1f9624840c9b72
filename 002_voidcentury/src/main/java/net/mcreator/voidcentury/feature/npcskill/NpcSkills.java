/*
 * Keeps a static table of skills per entity-type path, plus an index by id, and drives them from
 * the host's technique tick. handleNpcSkill runs one tick of the skill whose id sits in the
 * entity's persistent data; when none is running, it asks tryUseSkill to start one. tryUseSkill
 * keeps the type's skills that fit the distance, health fraction, per-skill ready time and any
 * registered condition, then picks one by weight. It then stores that skill's ready time, writes
 * its id, zeroes the counter and applies the skill effect. The three maps are shared static state,
 * filled by register and setCondition, so those calls must come before mobs tick.
 */
package net.mcreator.voidcentury.feature.npcskill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.SkillEffects;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The NPC skills of the mod's bosses and characters, registered per entity type
 * (by registry path). A mob with a target may use one of its skills that reaches
 * the target and is off cooldown; otherwise it falls back to its techniques. A used skill runs
 * once per tick of the host's technique tick (its SkillEffects counter counting the ticks) until
 * it calls resetState, which zeroes the entity's skill id.
 */
public final class NpcSkills {
	private NpcSkills() {
	}

	/** Persistent-data compound holding, per skill id, the game time it may be used again. */
	private static final String COOLDOWN_KEY = "voidcentury_npc_skill_ready";

	/** The entity's running skill id (0 when none; resetState zeroes it) and SkillEffects' tick counter. */
	private static final String SKILL_KEY = StringDecoder.lookup(722);
	private static final String COUNTER_KEY = StringDecoder.lookup(1143);

	/**
	 * One skill: usable while the target is between {@code minRange} and {@code maxRange} blocks
	 * away, then resting {@code cooldown} ticks; with a threshold only at or below that fraction of
	 * max health; chosen among the usable ones in proportion to its weight (1 unless set). Its
	 * action runs once per tick while the skill is running.
	 */
	public record Skill(int id, double minRange, double maxRange, int cooldown, double threshold, double weight,
			Consumer<SkillEffects> action) {
		/**
		 * Returns a new copy, because the record cannot change; registration must use the returned
		 * skill. A threshold of 0.5 makes the skill usable only at or below half health.
		 */
		public Skill withThreshold(double healthFraction) {
			return new Skill(id, minRange, maxRange, cooldown, healthFraction, weight, action);
		}

		/**
		 * Returns a new copy. A skill of weight 3 beside one of weight 1 is picked three times in
		 * four when both fit.
		 */
		public Skill withWeight(double share) {
			return new Skill(id, minRange, maxRange, cooldown, threshold, share, action);
		}
	}

	/**
	 * Skills per entity registry path; registering the same path twice adds to its existing list.
	 */
	private static final Map<String, List<Skill>> SKILLS = new HashMap<>();
	/**
	 * Resolves the id stored on a running entity. A later skill with the same id replaces the
	 * earlier one here, while both stay in SKILLS.
	 */
	private static final Map<Integer, Skill> BY_ID = new HashMap<>();
	/**
	 * Skill ids without an entry here have no condition and always pass.
	 */
	private static final Map<Integer, Predicate<LivingEntity>> CONDITIONS = new HashMap<>();

	/**
	 * Threshold 1.0 and weight 1.0 by default.
	 */
	public static Skill skill(int id, double minRange, double maxRange, int cooldown, Consumer<SkillEffects> action) {
		return new Skill(id, minRange, maxRange, cooldown, 1.0D, 1.0D, action);
	}

	public static Skill define(int id, double minRange, double maxRange, int cooldown, Consumer<SkillEffects> action) {
		return skill(id, minRange, maxRange, cooldown, action);
	}

	/** Adds skills to the entity type with this registry path. */
	public static void register(String entityPath, Skill... skills) {
		// List.of rejects null elements, so a null skill throws before anything is added.
		SKILLS.computeIfAbsent(entityPath, k -> new ArrayList<>()).addAll(List.of(skills));
		for (Skill skill : skills)
			BY_ID.put(skill.id(), skill);
	}

	public static void registerGroup(String entityPath, Skill... skills) {
		register(entityPath, skills);
	}

	/** Lets skill {@code id} start only while {@code condition} holds for the mob (e.g. the weapon it holds). */
	public static void setCondition(int id, Predicate<LivingEntity> condition) {
		// A second call for the same id replaces the first condition.
		CONDITIONS.put(id, condition);
	}

	/** The skill the entity is running now, or null. */
	private static Skill running(LivingEntity entity) {
		// The id is stored as a double and cast to int. Id 0, the value meaning no skill, resolves
		// to null unless a skill was registered with id 0.
		return BY_ID.get((int) entity.getPersistentData().m_128459_(SKILL_KEY));
	}

	/**
	 * Starts one usable skill of the mob, chosen at random among those that fit; false when the
	 * mob has no target, no skills, or none fits now.
	 */
	public static boolean tryUseSkill(LivingEntity mob) {
		// Only a Mob can have a target, so any other LivingEntity is refused here.
		LivingEntity target = mob instanceof Mob withTarget ? withTarget.m_5448_() : null;
		// A skill still running (its skill effect on) keeps the mob busy; one whose effect ran out is over.
		if (target == null || running(mob) != null && mob.m_21023_(MinepieceModMobEffects.SKILL.get()))
			return false;
		// Skills are looked up by the type's path alone, so types in different namespaces with the
		// same path share one list.
		ResourceLocation type = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
		List<Skill> skills = type == null ? null : SKILLS.get(type.m_135815_());
		if (skills == null || skills.isEmpty())
			return false;

		// now is level game time. distance is in blocks, the root of the squared distance. health
		// is a fraction of max health, with max health floored at 1. For example, 30 of 120 health
		// gives 0.25, which passes a threshold of 0.5 but not one of 0.2.
		long now = mob.m_9236_().m_46467_();
		double distance = Math.sqrt(mob.m_20280_(target));
		float health = mob.m_21223_() / Math.max(1.0F, mob.m_21233_());
		CompoundTag ready = mob.getPersistentData().m_128469_(COOLDOWN_KEY);
		List<Skill> usable = new ArrayList<>();
		for (Skill skill : skills) {
			// Both range bounds are inclusive: a target exactly at minRange or maxRange passes.
			if (distance < skill.minRange() || distance > skill.maxRange())
				continue;
			// Health exactly at the threshold still passes.
			if (health > skill.threshold())
				continue;
			// Ready times are keyed by the skill id as text; a skill is usable from its stored
			// tick onward.
			if (now < ready.m_128454_(Integer.toString(skill.id())))
				continue;
			if (!CONDITIONS.getOrDefault(skill.id(), any -> true).test(mob))
				continue;
			usable.add(skill);
		}
		if (usable.isEmpty())
			return false;

		// Weighted pick: roll is uniform over the sum of the weights. Weights are subtracted in
		// order, and the first skill that drives roll below zero wins. With weights 1 and 3 (total
		// 4) and a roll of 2.5, the values are 1.5, then -1.5, so the second skill is chosen.
		double total = 0.0D;
		for (Skill skill : usable)
			total += skill.weight();
		double roll = mob.m_217043_().m_188500_() * total;
		// Starts from the last usable skill so there is still a choice when roll never drops below
		// zero, for example when all weights are zero.
		Skill chosen = usable.get(usable.size() - 1);
		for (Skill skill : usable) {
			roll -= skill.weight();
			if (roll < 0.0D) {
				chosen = skill;
				break;
			}
		}
		// The cooldown counts from the start of use: a 200-tick cooldown used at tick 1000 is
		// ready again at tick 1200.
		ready.m_128356_(Integer.toString(chosen.id()), now + chosen.cooldown());
		// The updated compound is put back explicitly, so the new ready time is kept whether or
		// not the read returned the stored compound.
		mob.getPersistentData().m_128365_(COOLDOWN_KEY, ready);
		// The skill runs from its first tick while the host's skill effect keeps the technique tick going.
		mob.getPersistentData().m_128347_(SKILL_KEY, chosen.id());
		mob.getPersistentData().m_128347_(COUNTER_KEY, 0.0D);
		// The effect lasts as long as the cooldown, at least 1 tick; while it is on and an id is
		// stored, later calls find the mob busy.
		PlayerSkillHelper.applySkillEffect(mob, Math.max(1, chosen.cooldown()));
		return true;
	}

	/**
	 * The NPC-skill turn of an entity's cursed-technique tick: runs one tick of its running skill,
	 * or else starts one of its skills that fits; true when either happened, so the technique tick
	 * is skipped. When the skill ends (resetState) the skill effect is taken off.
	 */
	public static boolean handleNpcSkill(net.minecraft.world.level.LevelAccessor world, net.minecraft.world.entity.Entity entity) {
		if (!(entity instanceof LivingEntity living) || entity.m_9236_().m_5776_())
			return false;
		// A running skill always comes before starting a new one, even after its effect has run
		// out. Only clearing the stored id ends it.
		Skill skill = running(living);
		if (skill == null)
			return tryUseSkill(living);
		// A fresh SkillEffects is built each tick; the tick count persists because it is kept in
		// the entity's data, which was zeroed at start.
		skill.action().accept(new SkillEffects(world, living));
		// Checked after the action: if the action cleared the id this tick, the effect is removed
		// so the mob can start another skill at once.
		if (running(living) == null)
			living.m_21195_(MinepieceModMobEffects.SKILL.get());
		return true;
	}
}
