/*
 * Picks the texture for a Gomu arm entity, returning GomuArmPoser's texture when the arm is owned
 * by the local player.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.entity.EntityGomuArmEntity;
import net.mcreator.minepiece.entity.model.EntityGomuArmModel;
import net.mcreator.voidcentury.misc.GomuArmPoser;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Swaps the Gomu arm's texture for the one in GomuArmPoser when that arm
 * qualifies; any other arm is unchanged.
 */
@Mixin(value = EntityGomuArmModel.class, remap = false)
public class DarkNikaArmMixin {

    @Inject(method = "getTextureResource(Lnet/mcreator/minepiece/entity/EntityGomuArmEntity;)Lnet/minecraft/resources/ResourceLocation;", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void voidcentury$darkNika(EntityGomuArmEntity arm, CallbackInfoReturnable<ResourceLocation> cir) {
        // Setting a return value at HEAD cancels the original method, so its own texture lookup
        // never runs for these arms.
        if (GomuArmPoser.isOwnedByLocalPlayer(arm)) cir.setReturnValue(GomuArmPoser.texture);
    }
}
