// Stand-in for net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal: targets the nearest
// entity of a class within the follow range that passes the filter, searching on one tick in randomInterval.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> f_26048_;
    protected final int f_26049_;
    private final Predicate<LivingEntity> filter;
    protected LivingEntity f_26050_;

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) {
        this(mob, type, 10, mustSee, false, null);
    }

    /**
     * mustSee and mustReach are ignored; Minecraft checks sight and reachability.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> type, int randomInterval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> filter) {
        super(mob);
        this.f_26048_ = type;
        this.f_26049_ = randomInterval;
        this.filter = filter;
    }

    @Override
    public boolean m_8036_() {
        if (f_26049_ > 0 && f_26135_.m_217043_().m_188503_(f_26049_) != 0)
            return false;
        double range = m_7623_();
        // A cube of the range; Minecraft's box reaches only 4 blocks up and down.
        f_26050_ = f_26135_.m_9236_().m_6443_(f_26048_, f_26135_.m_20191_().m_82400_(range),
                e -> e != f_26135_ && e.m_6084_() && (filter == null || filter.test(e))).stream()
                .min(Comparator.comparingDouble(f_26135_::m_20280_)).orElse(null);
        return f_26050_ != null;
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(f_26050_);
    }
}
