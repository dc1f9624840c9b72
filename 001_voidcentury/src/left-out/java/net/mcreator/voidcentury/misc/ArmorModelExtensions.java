/*
 * Supplies armor models for client item rendering. The registered extension hands out one of two
 * shared ZoanLayerModel instances, each built on first request and kept in static fields until
 * reset() drops them. Each request writes the asking entity onto the model before returning it, so
 * a model holds whichever entity asked last.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

@OnlyIn(Dist.CLIENT)
public final class ArmorModelExtensions {
    static ZoanLayerModel bodyModel;
    static ZoanLayerModel legModel;

    private ArmorModelExtensions() {
    }

    public static void registerClientExtensions(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
                // The legs slot gets the model built with ALT_TEXTURE, and every other slot, head
                // and feet included, shares the BASE_TEXTURE model.
                if (equipmentSlot == EquipmentSlot.LEGS) {
                    if (ArmorModelExtensions.legModel == null) {
                        ArmorModelExtensions.legModel = new ZoanLayerModel(ZoanLayerModel.ALT_TEXTURE);
                    }

                    ArmorModelExtensions.legModel.entity = livingEntity;
                    return ArmorModelExtensions.legModel;
                }

                if (ArmorModelExtensions.bodyModel == null) {
                    ArmorModelExtensions.bodyModel = new ZoanLayerModel(ZoanLayerModel.BASE_TEXTURE);
                }

                ArmorModelExtensions.bodyModel.entity = livingEntity;
                return ArmorModelExtensions.bodyModel;
            }
        });
    }

    public static void reset() {
        bodyModel = null;
        legModel = null;
        // Once both fields are null, the next armor request builds new models; the JsonModel cache
        // is cleared in the same step.
        JsonModel.clearCache();
    }
}
