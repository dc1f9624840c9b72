// Stand-in for net.minecraft.world.entity.ai.goal.target.TargetGoal: a goal that chooses the mob's target.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;

    public TargetGoal(Mob mob) {
        this.f_26135_ = mob;
        m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    /** The follow range: how far the mob looks for a target. */
    protected double m_7623_() {
        var range = f_26135_.m_21051_(Attributes.f_22277_);
        // Without the attribute this gives 16; Minecraft requires it.
        return range == null ? 16.0 : range.m_22135_();
    }

    /** Keeps the target while it is alive and within range. */
    @Override
    public boolean m_8045_() {
        LivingEntity target = f_26135_.m_5448_();
        // Minecraft also checks teams, attackability and sight.
        return target != null && target.m_6084_() && f_26135_.m_20280_(target) <= m_7623_() * m_7623_();
    }

    @Override
    public void m_8041_() {
        f_26135_.m_6710_(null);
    }
}
