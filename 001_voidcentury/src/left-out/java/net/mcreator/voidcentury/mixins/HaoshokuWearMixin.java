/*
 * Takes over a yes/no check from another mod before its body runs. Players always get a decided
 * answer: true with the story effect or the KING_OF_HELL mob effect, false otherwise, so the
 * original logic never runs for them. Other living entities are forced to true only when they have
 * the story effect. Otherwise, and for entities that are not living, the original check decides.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.procedures.LogicCanUseHaoshokuHakiWearProcedure;
import net.mcreator.voidcentury.misc.StoryEffects;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = LogicCanUseHaoshokuHakiWearProcedure.class, remap = false)
public class HaoshokuWearMixin {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$infusion(Entity entity, CallbackInfoReturnable<Boolean> callback) {
        if (entity instanceof Player player) {
            callback.setReturnValue(StoryEffects.hasStoryEffect(player) || player.m_21023_((MobEffect) MinepieceModMobEffects.KING_OF_HELL.get()));
        } else if (entity instanceof LivingEntity living && StoryEffects.hasStoryEffect(living)) {
            callback.setReturnValue(true);
        }
    }
}
