// Stand-in for net.minecraft.world.entity.ai.targeting.TargetingConditions: which entities a search may find (plain: a selector).
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    private Predicate<LivingEntity> selector = entity -> true;

    /** Conditions for a fight. */
    public static TargetingConditions m_148352_() {
        return new TargetingConditions();
    }

    /** With a selector. */
    public TargetingConditions m_26888_(Predicate<LivingEntity> selector) {
        this.selector = selector;
        return this;
    }

    /** Whether the candidate may be found by the searcher. */
    public boolean m_26885_(LivingEntity searcher, LivingEntity candidate) {
        // Only self, life and selector; Minecraft also checks range, sight and teams.
        return candidate != searcher && candidate.m_6084_() && selector.test(candidate);
    }
}
