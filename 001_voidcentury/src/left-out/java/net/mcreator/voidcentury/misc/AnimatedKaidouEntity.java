package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.entity.KaidouEntity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class AnimatedKaidouEntity extends KaidouEntity implements Animatable {
    private final AttackConfig animationController = new AttackConfig();

    public AnimatedKaidouEntity(EntityType<? extends AnimatedKaidouEntity> type, Level level) {
        super((EntityType) type, level);
        // Each of these four slots starts holding ItemStack.f_41583_.
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET})
            m_8061_(slot, ItemStack.f_41583_);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        AnimationHelper.registerControllers(this, f_21346_);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        AttributeInstance form = m_21051_(AbilityHelper.getFormAttribute());
        // Runs only on the server, and only while the form value is exactly 1. Setting it to 2
        // makes the switch happen once.
        if (m_9236_().m_5776_() || form == null || form.m_22115_() != 1D) return;
        form.m_22100_(2);
        setTexture(JarIntegrity.getString(798));
    }

    public boolean hasAlternateTexture() {
        // This compares with the same key that m_8119_ sets, so it turns true after the form
        // switch.
        return JarIntegrity.getString(798).equals(getTexture());
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Every pose uses the type's one size.
        return m_6095_().m_20680_();
    }

    @Override
    public AttackConfig getAnimationState() {
        return animationController;
    }

    @Override
    public String getAnimationProcedure() {
        return animationprocedure;
    }

    @Override
    public void resetAnimationProcedure() {
        // Resetting puts a fixed key back in animationprocedure.
        animationprocedure = JarIntegrity.getString(297);
    }
}
