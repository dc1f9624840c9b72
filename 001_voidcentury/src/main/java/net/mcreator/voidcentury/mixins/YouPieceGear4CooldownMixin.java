/*
 * Takes over two static methods of YouPiece's Gear 4 cooldown manager at their start, for players
 * that CooldownEffectHandler treats as eligible. The slot query answers from that handler's own
 * cooldown state. The trigger call starts the handler's cooldown and then cancels, so YouPiece's
 * cooldown bookkeeping is never touched for those players. Ineligible players fall through to
 * YouPiece's code, and @Pseudo with require = 0 lets the mod load when the target class or methods
 * are absent.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.CooldownEffectHandler;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/*
 * Replaces YouPiece's Gear 4 cooldown with our own cooldown for eligible players.
 */
@Pseudo
@Mixin(targets = "com.youpiece.skillz.gear4.Gear4CooldownManager", remap = false, priority = 500)
public class YouPieceGear4CooldownMixin {

    @Inject(method = "isSlotOnCooldown(Lnet/minecraft/world/entity/player/Player;D)Z",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$slot(Player player, double skillIndex,
                                         CallbackInfoReturnable<Boolean> cir) {
        // The slot index is ignored, so an eligible player's cooldown covers every Gear 4 slot at
        // once.
        if (CooldownEffectHandler.isEligible(player))
            cir.setReturnValue(CooldownEffectHandler.isCooldownActive(player));
    }

    @Inject(method = "triggerCooldown(Lnet/minecraft/server/level/ServerPlayer;D)V",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$trigger(ServerPlayer player, double skillIndex, CallbackInfo ci) {
        // Swallow YouPiece's cooldown and start ours instead.
        if (CooldownEffectHandler.isEligible(player)) {
            // The second argument is fixed at 0, and skillIndex is not passed on.
            CooldownEffectHandler.startCooldown(player, 0);
            // Cancelling after starting our cooldown keeps YouPiece from also recording its own
            // cooldown for the same press.
            ci.cancel();
        }
    }
}
