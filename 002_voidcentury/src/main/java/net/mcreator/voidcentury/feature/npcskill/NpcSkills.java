package net.mcreator.voidcentury.feature.npcskill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The NPC skills of the mod's bosses and characters, registered per entity type
 * (by registry path). A mob with a target may use one of its skills that reaches
 * the target and is off cooldown; otherwise it falls back to its techniques.
 */
public final class NpcSkills {
	private NpcSkills() {
	}

	/** Persistent-data compound holding, per skill id, the game time it may be used again. */
	private static final String COOLDOWN_KEY = "voidcentury_npc_skill_ready";

	/**
	 * One skill: usable while the target is between {@code minRange} and {@code maxRange} blocks
	 * away, then resting {@code cooldown} ticks; with a threshold only at or below that fraction of
	 * max health.
	 */
	public record Skill(int id, double minRange, double maxRange, int cooldown, double threshold,
			Consumer<LivingEntity> action) {
		public Skill withThreshold(double healthFraction) {
			return new Skill(id, minRange, maxRange, cooldown, healthFraction, action);
		}
	}

	private static final Map<String, List<Skill>> SKILLS = new HashMap<>();

	public static Skill skill(int id, double minRange, double maxRange, int cooldown, Consumer<LivingEntity> action) {
		return new Skill(id, minRange, maxRange, cooldown, 1.0D, action);
	}

	/** Adds skills to the entity type with this registry path. */
	public static void register(String entityPath, Skill... skills) {
		SKILLS.computeIfAbsent(entityPath, k -> new ArrayList<>()).addAll(List.of(skills));
	}

	/**
	 * Starts one usable skill of the mob, chosen at random among those that fit; false when the
	 * mob has no target, no skills, or none fits now.
	 */
	public static boolean tryUseSkill(LivingEntity mob) {
		LivingEntity target = mob instanceof Mob withTarget ? withTarget.m_5448_() : null;
		if (target == null)
			return false;
		ResourceLocation type = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
		List<Skill> skills = type == null ? null : SKILLS.get(type.m_135815_());
		if (skills == null || skills.isEmpty())
			return false;

		long now = mob.m_9236_().m_46467_();
		double distance = Math.sqrt(mob.m_20280_(target));
		float health = mob.m_21223_() / Math.max(1.0F, mob.m_21233_());
		CompoundTag ready = mob.getPersistentData().m_128469_(COOLDOWN_KEY);
		List<Skill> usable = new ArrayList<>();
		for (Skill skill : skills) {
			if (distance < skill.minRange() || distance > skill.maxRange())
				continue;
			if (health > skill.threshold())
				continue;
			if (now < ready.m_128454_(Integer.toString(skill.id())))
				continue;
			usable.add(skill);
		}
		if (usable.isEmpty())
			return false;

		Skill chosen = usable.get(mob.m_217043_().m_188503_(usable.size()));
		ready.m_128356_(Integer.toString(chosen.id()), now + chosen.cooldown());
		mob.getPersistentData().m_128365_(COOLDOWN_KEY, ready);
		chosen.action().accept(mob);
		return true;
	}

	/**
	 * The NPC-skill turn of an entity's cursed-technique tick: true when one of its skills was
	 * used, so the technique tick is skipped.
	 */
	public static boolean handleNpcSkill(net.minecraft.world.level.LevelAccessor world, net.minecraft.world.entity.Entity entity) {
		return entity instanceof LivingEntity living && tryUseSkill(living);
	}
}
