// Stand-in for net.minecraftforge.client.extensions.common.IClientItemExtensions (written from the mod's callers).
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.model.HumanoidModel;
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
}
