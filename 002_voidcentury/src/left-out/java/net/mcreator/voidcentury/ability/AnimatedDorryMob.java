/*
 * Turns the DorryEntity into an Animatable mob. Each instance keeps its own MobInfo and exposes
 * the inherited animationprocedure string. It returns the shared Dorry offset array and adds
 * BbFaction target goals on top of the goals the parent registers.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.minepiece.entity.DorryEntity;
import net.mcreator.voidcentury.entity.bb.BbFaction;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;

public class AnimatedDorryMob extends DorryEntity implements Animatable {
    private final MobInfo info = new MobInfo();

    public AnimatedDorryMob(EntityType<? extends AnimatedDorryMob> type, Level level) {
        super((EntityType) type, level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // This runs after the parent's m_8099_, so the faction goals go into f_21346_ in addition
        // to whatever the parent added there.
        BbFaction.addTargetGoals(this, this.f_21346_);
    }

    /**
     * The pose is ignored, so the size always comes from the entity type's m_20680_.
     */
    public EntityDimensions m_6972_(Pose pose) {
        return m_6095_().m_20680_();
    }

    @Override
    public double[] getOffsets() {
        // Every instance gets the same static BbMobs array, so writing into it would change it for
        // all of them.
        return BbMobs.DORRY_OFFSETS;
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
