package net.mcreator.voidcentury.client.rocks;

import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * The client side of the rocks cloaks: an IClientItemExtensions that hands
 * out the leg model for the LEGS slot and the mantle model for any other slot.
 */
@OnlyIn(Dist.CLIENT)
public final class RocksCloakClient {

    private static RocksCloakModel mantle;
    private static RocksCloakModel legs;

    private RocksCloakClient() {
    }

    public static void extension(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {

            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack,
                                                          EquipmentSlot slot, HumanoidModel<?> base) {
                // created only the first time it is asked for, when the client already exists
                if (slot == EquipmentSlot.LEGS) {
                    // The model is built on first request. Its constructor bakes a layer from the
                    // running client, so this can't happen at item registration.
                    if (legs == null) legs = new RocksCloakModel(RocksCloakModel.LEGS);
                    return legs;
                }
                // Every slot except LEGS, including HEAD and FEET, gets the mantle model.
                if (mantle == null) mantle = new RocksCloakModel(RocksCloakModel.MANTLE);
                return mantle;
            }
        });
    }

    /** Drops the cached models and geometry so they are rebuilt on next use. */
    public static void forget() {
        mantle = null;
        legs = null;
        CloakGeometry.forget();
    }
}
