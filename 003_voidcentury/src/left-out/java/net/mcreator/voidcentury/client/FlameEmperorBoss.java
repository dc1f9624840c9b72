/*
 * Wraps SaboFlameEmperorEntity with an AnimationState, AnimatableMob access to the inherited
 * animationprocedure, ItemStack.f_41583_ in the MAINHAND slot, and GoalHelper goals added after
 * the parent's.
 */
package net.mcreator.voidcentury.client;

import net.mcreator.minepiece.entity.SaboFlameEmperorEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Wrapper do Flame Emperor do Minepiece: esvazia a mão principal e acrescenta objetivos de alvo.
 */
public class FlameEmperorBoss extends SaboFlameEmperorEntity implements AnimatableMob {
    private final AnimationState animationState = new AnimationState();

    public FlameEmperorBoss(EntityType<? extends FlameEmperorBoss> type, Level world) {
        super((EntityType) type, world);
        // Runs once, after the parent constructor, so whatever the parent put in MAINHAND is
        // replaced here.
        m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        GoalHelper.setupGoals(this, this.f_21346_);
    }

    @Override
    public AnimationState getAnimationState() {
        return animationState;
    }

    @Override
    public String getAnimationProcedure() {
        return animationprocedure;
    }

    @Override
    public void resetAnimationProcedure() {
        this.animationprocedure = "empty";
    }
}
