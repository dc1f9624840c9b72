/*
 * Decides at HEAD whether an entity may use Haoshoku wear, so the original procedure is either
 * overridden or left alone. Players get an answer from HaoshokuInfusion plus the KING_OF_HELL
 * effect check. Other living entities are only ever forced to true. Non-living entities, and
 * living ones without the infusion, fall through to the original logic.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.procedures.LogicCanUseHaoshokuHakiWearProcedure;
import net.mcreator.voidcentury.feature.haki.HaoshokuInfusion;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 霸王色外放判定：在 HEAD 直接決定回傳值。
 *
 * 玩家：有霸王色附著或有 KING_OF_HELL 效果即可；其他生物：有霸王色附著才回 true。
 *
 * 機制只在 {@link HaoshokuInfusion} 內。
 */
@Mixin(value = LogicCanUseHaoshokuHakiWearProcedure.class, remap = false)
public class HaoshokuWearMixin {

    /**
     * require = 0 means a missing target method leaves the original check in charge.
     */
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$infusion(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        // Players always get a value set here, so the original check never runs for them. A player
        // with neither the infusion nor KING_OF_HELL gets false.
        if (entity instanceof Player player) {
            cir.setReturnValue(HaoshokuInfusion.hasInfusionEffect(player)
                    || player.m_21023_(MinepieceModMobEffects.KING_OF_HELL.get()));
        } else if (entity instanceof LivingEntity le && HaoshokuInfusion.hasInfusionEffect(le)) {
            // Only the true case is forced. Otherwise nothing is set, and the original procedure
            // decides for that entity.
            cir.setReturnValue(true);
        }
    }
}
