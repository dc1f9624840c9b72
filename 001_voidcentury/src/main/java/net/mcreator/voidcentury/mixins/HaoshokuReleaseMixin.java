/*
 * Starts a cooldown through SummonCooldowns at the start of another mod's key message handler, but
 * only for server-side players and only when the action type is 1. The injection is not
 * cancellable, so the original handler still runs afterwards.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.network.KeyHaoshokuHakiMessage;
import net.mcreator.voidcentury.misc.SummonCooldowns;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = KeyHaoshokuHakiMessage.class, remap = false)
public class HaoshokuReleaseMixin {

    @Inject(method = "pressAction", at = @At("HEAD"), remap = false, require = 0)
    private static void voidcentury$release(Player player, int type, int pressedMs, CallbackInfo callback) {
        if (type == 1 && player instanceof ServerPlayer sp) {
            SummonCooldowns.startCooldown(sp);
        }
    }
}
