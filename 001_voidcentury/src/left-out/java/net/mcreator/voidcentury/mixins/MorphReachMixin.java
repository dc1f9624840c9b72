/*
 * Raises the number returned by ReturnEntitySizeProcedure.execute for players whose size this mod
 * changes. After the original method returns, dimensions come from PlayerScaling or, failing that,
 * are built for a beast form from the form state's height bonus. The result replaces the original
 * only when it is larger.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.ReturnEntitySizeProcedure;
import net.mcreator.voidcentury.misc.BeastFormCheck;
import net.mcreator.voidcentury.misc.ExclusiveFormCheck;
import net.mcreator.voidcentury.misc.PlayerScaling;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ReturnEntitySizeProcedure.class, remap = false)
public class MorphReachMixin {

    @Inject(method = "execute", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$modelSize(Entity entity, CallbackInfoReturnable<Double> info) {
        if (!(entity instanceof Player player)) {
            return;
        }
        EntityDimensions dimensions = PlayerScaling.getFinalDimensions(player);
        // Beast-form dimensions are built only when PlayerScaling gave none, so scaling takes
        // precedence. Here h is m_20206_() plus the bonus, and the first dimension is 0.6 times h.
        if (dimensions == null && BeastFormCheck.isBeast(player)) {
            ExclusiveFormCheck.FormStateHolder state = ExclusiveFormCheck.getFormState(player);
            if (state != null) {
                float h = player.m_20206_() + state.getHeightBonus();
                dimensions = EntityDimensions.m_20395_(h * 0.6F, h);
            }
        }
        if (dimensions == null) {
            return;
        }
        double span = dimensions.f_20378_ + dimensions.f_20377_;
        // Example: with h = 2 the dimensions are 1.2 and 2, so span is 3.2, times 0.42 is 1.344,
        // and the cube root is about 1.10. That replaces an original of 1.0 but not one of 1.5.
        double size = Math.cbrt(span * 0.42);
        if (size > info.getReturnValueD()) {
            info.setReturnValue(size);
        }
    }
}
