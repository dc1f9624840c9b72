/*
 * Replaces OrderConveneProcedure.execute for server players with
 * OrderConveneHandler.conveneAnywhere. For those players the handler runs, m_6915_ is called on
 * the player, and the original procedure is cancelled before any of its code runs.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.OrderConveneProcedure;
import net.mcreator.voidcentury.misc.OrderConveneHandler;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = OrderConveneProcedure.class, remap = false)
public class OrderConveneMixin {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private static void voidcentury$anywhere(LevelAccessor world, Entity entity, CallbackInfo info) {
        // Any other entity, including null, fails this check and the original procedure runs as
        // usual.
        if (entity instanceof ServerPlayer player) {
            OrderConveneHandler.conveneAnywhere(player);
            player.m_6915_();
            info.cancel();
        }
    }
}
