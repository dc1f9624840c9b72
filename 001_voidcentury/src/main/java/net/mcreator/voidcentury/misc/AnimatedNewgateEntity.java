/*
 * Extends EdwardNewgateHeydayEntity so it can be animated and take part in the mod's factions.
 * Faction goals are added after the base goals, its hitbox is the same in every pose, and the
 * Animatable methods expose one MobInfo and the inherited animation procedure string.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.entity.bb.BbFaction;
import net.mcreator.voidcentury.ability.Animatable;
import net.mcreator.voidcentury.ability.MobInfo;
import net.mcreator.minepiece.entity.EdwardNewgateHeydayEntity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;

public class AnimatedNewgateEntity extends EdwardNewgateHeydayEntity implements Animatable {

    /**
     * Created once per entity and always returned by getAnimationState, so animation state carries
     * over between calls.
     */
    private final MobInfo animations = new MobInfo();

    public AnimatedNewgateEntity(EntityType<? extends AnimatedNewgateEntity> type, Level level) {
        // The raw cast is needed because the superclass constructor takes a differently
        // parameterised EntityType.
        super((EntityType) type, level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Called after super, so the faction goals sit on top of the base goals rather than being
        // replaced by them.
        BbFaction.registerGoals(this, f_21346_);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // The pose is ignored, so every pose gets the same dimensions, taken from the entity type.
        return m_6095_().m_20680_();
    }

    @Override
    public MobInfo getAnimations() {
        return animations;
    }

    @Override
    public String getAnimationProcedure() {
        return animationprocedure;
    }

    @Override
    public void resetAnimationProcedure() {
        // A reset sets the same fixed StringTable entry the other animated mobs use, never null.
        animationprocedure = StringTable.getString(297);
    }
}
