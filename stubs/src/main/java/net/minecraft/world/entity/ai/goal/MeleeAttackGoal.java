// Stand-in for net.minecraft.world.entity.ai.goal.MeleeAttackGoal (written from the mod's callers).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

/** Chases the mob's target and hits it when in reach. */
public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /** Can start while the mob has a living target. */
    @Override
    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        // Needs only a living target here; the game also wants a path to it or the target in
        // reach. With no tick override, this goal never hits.
        return target != null && target.m_6084_();
    }

    @Override
    public void m_8056_() {
        mob.setAggressive(true);
        if (mob.m_5448_() != null) mob.m_21573_().m_5624_(mob.m_5448_(), speedModifier);
    }

    @Override
    public void m_8041_() {
        mob.setAggressive(false);
        mob.m_21573_().m_26573_();
    }

    /** Squared reach: scales with the mob's width. */
    protected double m_6639_(LivingEntity target) {
        return mob.m_20205_() * 2.0F * mob.m_20205_() * 2.0F + target.m_20205_();
    }
}
