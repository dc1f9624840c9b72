/*
 * Turns the AokijiEntity into an Animatable mob. It has its own MobInfo, exposes the inherited
 * animationprocedure string and ignores pose when sizing.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.minepiece.entity.AokijiEntity;
import net.mcreator.voidcentury.entity.bb.BbFaction;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;

public class AnimatedAokijiMob extends AokijiEntity implements Animatable {
    private final MobInfo info = new MobInfo();

    public AnimatedAokijiMob(EntityType<? extends AnimatedAokijiMob> type, Level level) {
        super((EntityType) type, level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Unlike the Dorry wrapper, this calls BbFaction.registerGoals, after the parent's
        // m_8099_.
        BbFaction.registerGoals(this, this.f_21346_);
    }

    /**
     * The size always comes from the entity type's m_20680_, whatever the pose.
     */
    public EntityDimensions m_6972_(Pose pose) {
        return m_6095_().m_20680_();
    }

    @Override
    public MobInfo getAnimations() {
        return this.info;
    }

    @Override
    public String getAnimationProcedure() {
        return this.animationprocedure;
    }

    @Override
    public void resetAnimationProcedure() {
        // Sets the procedure back to the literal "empty".
        this.animationprocedure = "empty";
    }
}
