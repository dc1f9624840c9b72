package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.procedures.AIActiveProcedure;
import net.mcreator.minepiece.procedures.AvoidWaterProcedure;
import net.mcreator.minepiece.procedures.LogicStartProcedure;
import net.mcreator.minepiece.procedures.SetStatusProcedure;
import net.mcreator.minepiece.procedures.StartTechniqueEntityProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

/**
 * Server-side tick logic for an {@link AnimatedMonsterEntity}: AI activity,
 * status, water avoidance, then a technique attempt driven by a counter in
 * the persistent data while the mob has a living target.
 */
public final class MobTicker {
    private MobTicker() {}

    private static final double ATTACK_CHANCE = 0.35;

    public static void tickMob(LevelAccessor world, AnimatedMonsterEntity mob) {
        // Dead mobs and client levels are skipped.
        if (!mob.m_6084_() || world.m_5776_()) return;

        AIActiveProcedure.execute(world, mob);
        double[] stats = mob.getStats().getValues();
        // Stats must hold at least four values.
        SetStatusProcedure.execute(mob, stats[0], stats[1], stats[2], stats[3]);
        if (mob.m_20069_()) AvoidWaterProcedure.execute(world, mob);

        CompoundTag tag = mob.getPersistentData();
        if (!(mob.m_5448_() instanceof LivingEntity)) {
            // No living target: the counter starts over.
            tag.m_128347_(StringTable.getString(2225), 0);
            return;
        }

        // Past 10 the counter drops back to 5 and a technique is tried.
        tag.m_128347_(StringTable.getString(2225), tag.m_128459_(StringTable.getString(2225)) + 1);
        // The counter is stored as a double. Starting from 0, the first attempt comes on the 11th
        // tick with a target. After that the counter goes 6 to 11, so there is an attempt every 6
        // ticks.
        if (tag.m_128459_(StringTable.getString(2225)) <= 10) return;
        tag.m_128347_(StringTable.getString(2225), 5);

        // Short-circuit order: the roll happens only if LogicStart passes, and SkillFactory runs
        // only on a roll below 0.35. Any failure falls back to the generic technique.
        if (LogicStartProcedure.execute(mob)
            && mob.m_217043_().m_188500_() < ATTACK_CHANCE
            && SkillFactory.tryStart(mob)) return;

        StartTechniqueEntityProcedure.execute(world, mob, 0, 0, 0);
    }
}
