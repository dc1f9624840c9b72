/*
 * Adjusts which armour stack a shared armour layer draws for each GeckoLib bone, acting after the
 * original lookup. Entities that EntityRendererRegistry reports as wearing its armour get the item
 * mapped to the bone's name, whatever the original result was.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.GenericArmorLayer;
import net.mcreator.voidcentury.misc.DisplayNamed;
import net.mcreator.voidcentury.misc.EntityRendererRegistry;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import software.bernie.geckolib.cache.object.GeoBone;

@Mixin(value = GenericArmorLayer.class, remap = false)
public class GenericArmorWornMixin {

    @Inject(method = "getArmorItemForBone", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void voidcentury$skipWorn(GeoBone bone, LivingEntity entity, CallbackInfoReturnable<ItemStack> callback) {
        if (EntityRendererRegistry.wearsElbafArmor(entity)) {
            callback.setReturnValue(EntityRendererRegistry.itemForBoneName(bone.getName()));
            return;
        }
        ItemStack stack = callback.getReturnValue();
        // Otherwise, any stack whose item implements DisplayNamed is replaced with the empty
        // stack, so this layer does not draw it; a null result passes through unchanged.
        if (stack != null && stack.m_41720_() instanceof DisplayNamed) {
            callback.setReturnValue(ItemStack.f_41583_);
        }
    }
}
