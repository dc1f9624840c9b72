/*
 * Redirects the crew convene order for a server player to CrewConvene.conveneCrew, then closes the
 * player's open container and cancels the original. Any other entity runs the original procedure.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.OrderConveneProcedure;
import net.mcreator.voidcentury.feature.crew.CrewConvene;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 船員召集：玩家觸發時改由 CrewConvene 處理，關閉介面並跳過原版流程。
 */
@Mixin(value = OrderConveneProcedure.class, remap = false)
public class OrderConveneMixin {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private static void voidcentury$anywhere(LevelAccessor world, Entity entity, CallbackInfo ci) {
        // The world argument is not used, and a non-server-player entity leaves the original
        // procedure in charge.
        if (!(entity instanceof ServerPlayer player)) return;
        CrewConvene.conveneCrew(player);
        player.m_6915_();   // 關閉目前開啟的介面
        // Cancelling comes last, so the original convene never runs for a server player, whatever
        // conveneCrew did.
        ci.cancel();
    }
}
