/*
 * KaidouEntity subclass that plugs into the Animatable system. It keeps its own MobInfo, exposes
 * the inherited animationprocedure field, adds BbFaction goals, and switches its texture once when
 * its form attribute reads 1.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.entity.bb.BbFaction;
import net.mcreator.voidcentury.ability.Animatable;
import net.mcreator.voidcentury.ability.MobInfo;
import net.mcreator.minepiece.entity.KaidouEntity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class AnimatedKaidouEntity extends KaidouEntity implements Animatable {
    private final MobInfo animationController = new MobInfo();

    public AnimatedKaidouEntity(EntityType<? extends AnimatedKaidouEntity> type, Level level) {
        super((EntityType) type, level);
        // Sets the main hand and three armour slots to ItemStack.f_41583_; the head slot is not
        // touched.
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET})
            m_8061_(slot, ItemStack.f_41583_);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        BbFaction.registerGoals(this, f_21346_);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        AttributeInstance form = m_21051_(PlayerSkillHelper.getFormAttribute());
        // Runs server-side only. A base value of exactly 1 becomes 2 and the texture switches to
        // string 798. Because the value is then 2, the switch happens once unless something sets
        // it back to 1.
        if (m_9236_().m_5776_() || form == null || form.m_22115_() != 1D) return;
        form.m_22100_(2);
        setTexture(StringTable.getString(798));
    }

    public boolean hasAlternateTexture() {
        return StringTable.getString(798).equals(getTexture());
    }

    /**
     * Uses the entity type's fixed dimensions for every pose.
     */
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return m_6095_().m_20680_();
    }

    @Override
    public MobInfo getAnimations() {
        return animationController;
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
