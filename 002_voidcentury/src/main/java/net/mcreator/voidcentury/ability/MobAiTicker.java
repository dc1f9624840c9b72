package net.mcreator.voidcentury.ability;

import net.mcreator.minepiece.procedures.AIActiveProcedure;
import net.mcreator.minepiece.procedures.AvoidWaterProcedure;
import net.mcreator.minepiece.procedures.LogicStartProcedure;
import net.mcreator.minepiece.procedures.SetStatusProcedure;
import net.mcreator.minepiece.procedures.StartTechniqueEntityProcedure;
import net.mcreator.voidcentury.feature.npcskill.NpcSkills;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

/**
 * <h2>The shared ai-manager tick</h2>
 * Drives the technique-using brain of {@link AnimatedMonster}: active AI and
 * status from the mob's profile, water avoidance, then — on a tick counter
 * while a target is held — a chance at an NPC skill, otherwise a technique.
 */
public final class MobAiTicker {
	private MobAiTicker() {
	}

	/**
	 * Each skill roll has a 35% chance of going to an NPC skill before the technique fallback.
	 */
	private static final double LOGIC_CHANCE = 0.35;

	/** One tick of the shared AI. */
	public static void tickMob(LevelAccessor world, AnimatedMonster mob) {
		// Only living mobs on the server are handled.
		if (!mob.m_6084_() || world.m_5776_())
			return;
		AIActiveProcedure.execute(world, mob);
		double[] profile = mob.getMobStats().offsets();
		SetStatusProcedure.execute(mob, profile[0], profile[1], profile[2],
				profile[3]);
		if (mob.m_20069_())
			AvoidWaterProcedure.execute(world, mob);
		CompoundTag data = mob.getPersistentData();
		if (!(mob.m_5448_() instanceof LivingEntity)) {
			// Losing the target resets the counter, so the next engagement starts a full wind-up.
			data.m_128347_("cnt_x", 0.0);
			return;
		}
		data.m_128347_("cnt_x", data.m_128459_("cnt_x") + 1.0);
		if (data.m_128459_("cnt_x") <= 10.0)
			return;
		// Resetting to 5 rather than 0 means the first action comes after 11 ticks and each later
		// one every 6.
		data.m_128347_("cnt_x", 5.0);
		if (LogicStartProcedure.execute(mob)
				&& mob.m_217043_().m_188500_() < LOGIC_CHANCE
				&& NpcSkills.tryUseSkill(mob))
			return;
		// Runs when the skill check fails, the 35% roll misses, or no skill fires.
		StartTechniqueEntityProcedure.execute(world, mob, 0, 0, 0);
	}
}
