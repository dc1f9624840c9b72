/*
 * Subclasses ShamrockEntity to expose animation state through Animatable: a per-entity MobInfo and
 * the inherited animationprocedure string, which reset sets back to a fixed table string. After
 * the parent's m_8099_ runs, it also passes itself and f_21346_ to BbFaction.registerGoals.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.entity.bb.BbFaction;
import net.mcreator.voidcentury.ability.Animatable;
import net.mcreator.voidcentury.ability.MobInfo;
import net.mcreator.minepiece.entity.ShamrockEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A {@link ShamrockEntity} that exposes its animation state. */
public class AnimatedShamrockEntity extends ShamrockEntity implements Animatable {
    /**
     * Created once per entity; getAnimations returns this same instance on every call.
     */
    private final MobInfo animationData = new MobInfo();

    public AnimatedShamrockEntity(EntityType<? extends AnimatedShamrockEntity> type, Level level) {
        super((EntityType) type, level);
    }

    @Override
    protected void m_8099_() {
        // The parent's setup runs first, so BbFaction.registerGoals works on what it has already
        // registered.
        super.m_8099_();
        BbFaction.registerGoals(this, f_21346_);
    }

    @Override
    public MobInfo getAnimations() {
        return animationData;
    }

    @Override
    public String getAnimationProcedure() {
        return animationprocedure;
    }

    @Override
    public void resetAnimationProcedure() {
        animationprocedure = StringTable.getString(297);
    }
}
