// Stand-in for net.minecraftforge.client.extensions.common.IClientItemExtensions (written from the mod's callers).
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    /** The armour model for the slot; the original by default. */
    default HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack,
            EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
        return original;
    }

    /** The pose of the arm holding the item; null for the usual pose. */
    default HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
        return null;
    }

    /** The renderer of items whose model is built-in; a plain one by default. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        // Builds a new renderer on every call, unlike Forge, whose default returns the item
        // renderer's single shared one.
        Minecraft minecraft = Minecraft.m_91087_();
        return new BlockEntityWithoutLevelRenderer(minecraft.m_167982_(), minecraft.m_167973_());
    }
}
