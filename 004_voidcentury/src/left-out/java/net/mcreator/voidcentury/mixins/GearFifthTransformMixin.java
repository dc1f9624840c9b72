package net.mcreator.voidcentury.mixins;

import net.mcreator.hakminepiece.procedures.PlayerTransformProcedure;
import net.mcreator.voidcentury.feature.gear5.GearFifth;
import net.mcreator.voidcentury.support.GearTransformState;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Blocks the player transform while Gear Fifth is active, and applies a pending
 * transform in place of the original procedure.
 */
@Mixin(value = PlayerTransformProcedure.class, remap = false, priority = 1500)
public class GearFifthTransformMixin {

    /**
     * Priority 1500 orders this injector relative to other mixins on the same procedure.
     */
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void voidcentury$gearFifthOff(LevelAccessor world, Entity entity, CallbackInfo ci) {
        // Non-server-player entities always run the original procedure.
        if (!(entity instanceof ServerPlayer player)) return;
        if (GearFifth.isGearFifthActive(player)) {
            ci.cancel();
            return;
        }
        // A pending, not yet completed transform is applied here instead.
        if (GearTransformState.isTransformPending(player)
                && !GearTransformState.isTransformComplete(player)) {
            GearTransformState.applyTransform(player);
            // Cancelling after applying keeps the original procedure from transforming a second
            // time.
            ci.cancel();
        }
    }
}
