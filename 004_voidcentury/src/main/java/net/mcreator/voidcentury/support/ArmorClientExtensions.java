package net.mcreator.voidcentury.support;

import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * Provides custom armor models for client-side rendering.
 */
@OnlyIn(Dist.CLIENT)
public final class ArmorClientExtensions {
    /**
     * Built lazily on first use and shared by all wearers; reset clears them.
     */
    static ArmorGeometryModel bodyModel;
    static ArmorGeometryModel legsModel;

    private ArmorClientExtensions() {
    }

    /**
     * Registers client extensions for the given item consumer.
     * Provides custom armor models for legs and other armor slots.
     *
     * @param consumer the consumer to accept client item extensions
     */
    public static void registerClientExtensions(Consumer<IClientItemExtensions> consumer) {
        // The legs slot uses the legs texture model; every other slot shares the body model.
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
                if (equipmentSlot == EquipmentSlot.LEGS) {
                    if (ArmorClientExtensions.legsModel == null) {
                        ArmorClientExtensions.legsModel = new ArmorGeometryModel(ArmorGeometryModel.LEGS_TEXTURE);
                    }
                    return ArmorClientExtensions.legsModel;
                }
                if (ArmorClientExtensions.bodyModel == null) {
                    ArmorClientExtensions.bodyModel = new ArmorGeometryModel(ArmorGeometryModel.BODY_TEXTURE);
                }
                return ArmorClientExtensions.bodyModel;
            }
        });
    }

    /**
     * Resets cached models and clears the armor model data cache.
     */
    public static void reset() {
        bodyModel = null;
        legsModel = null;
        ArmorModelData.clearCache();
    }
}
