/*
 * Supplies the texture for MinePiece's gum-gum arm model by taking over getTextureResource at its
 * start. If GomuArmPoser reports that the arm belongs to the local player, GomuArmPoser.texture is
 * returned. Otherwise, when the secondary config option matches, the arm's owner is looked up in
 * the client level, and an active arm override on that owner swaps in the WHITE texture. In every
 * other case the original method runs unchanged.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.entity.EntityGomuArmEntity;
import net.mcreator.minepiece.entity.model.EntityGomuArmModel;
import net.mcreator.voidcentury.misc.GomuArmPoser;
import net.mcreator.voidcentury.misc.ModConfig2;
import net.mcreator.voidcentury.misc.PlayerStateChecks;
import net.mcreator.voidcentury.misc.StringTable;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EntityGomuArmModel.class, remap = false, priority = 500)
public class YouPieceGomuArmMixin {

    /**
     * Built once when the class loads, from two StringTable entries, and returned for arms whose
     * owner has an active arm override.
     */
    private static final ResourceLocation WHITE = new ResourceLocation(StringTable.getString(72), StringTable.getString(6293));

    @Inject(
            method = "getTextureResource(Lnet/mcreator/minepiece/entity/EntityGomuArmEntity;)Lnet/minecraft/resources/ResourceLocation;",
            at = @At("HEAD"), cancellable = true, remap = false,
            require = 0)
    private void voidcentury$ours(EntityGomuArmEntity entity,
                                  CallbackInfoReturnable<ResourceLocation> cir) {
        // The local-player check comes first, so the player's own arm always gets the poser
        // texture, even when the config option also matches.
        if (GomuArmPoser.isOwnedByLocalPlayer(entity)) {
            cir.setReturnValue(GomuArmPoser.texture);
        } else if (ModConfig2.matchesVoidCentury(ModConfig2.secondaryOption)) {
            // Resolve the arm's owner and ask the arm pose override directly.
            Player owner = entity.m_21805_() == null ? null
                    : Minecraft.m_91087_().f_91073_ == null ? null
                    : Minecraft.m_91087_().f_91073_.m_46003_(entity.m_21805_());
            // The owner is null when the owner value is null, when there is no client level, or
            // when the level lookup finds nothing; each of these leaves the original texture in
            // place.
            if (owner != null && PlayerStateChecks.isArmOverrideActive(owner))
                cir.setReturnValue(WHITE);
        }
    }
}
