/*
 * Raises the size value that ReturnEntitySizeProcedure returns for a morphed player. It reads the
 * morph's width and height from MorphSize after the original result is known. The original value
 * stays unless the derived size is larger, so a morph can raise the size but never lower it.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.ReturnEntitySizeProcedure;
import net.mcreator.voidcentury.feature.morph.MorphSize;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 變身體型：依變身後的寬高算出體型值，只在高於原式回傳值時取代。
 */
@Mixin(value = ReturnEntitySizeProcedure.class, remap = false)
public class MorphReachMixin {

    /**
     * Injected at RETURN so the original result can be read with getReturnValueD before comparing.
     */
    @Inject(method = "execute", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$modelSize(Entity entity, CallbackInfoReturnable<Double> cir) {
        if (!(entity instanceof Player player)) {
            return;
        }
        EntityDimensions dim = MorphSize.getMorphDimensions(player);
        // Null means MorphSize has no dimensions for this player, and the original value stands.
        if (dim == null) {
            return;
        }
        // (高 + 寬) × 0.42 的立方根
        double size = Math.cbrt((dim.f_20378_ + dim.f_20377_) * 0.42);
        // E.g. width 0.6 and height 1.8 give cbrt(2.4 × 0.42) = cbrt(1.008) ≈ 1.003. That only
        // replaces an original result below about 1.003.
        if (size > cir.getReturnValueD()) {
            cir.setReturnValue(size);
        }
    }
}
