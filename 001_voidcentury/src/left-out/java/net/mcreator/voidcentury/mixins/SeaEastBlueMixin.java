/*
 * Intercepts EastBlueProcedure.execute at its head. While SeaAreas reports the East Blue redrawn
 * area as active, the SeaAreas check becomes the result. Otherwise the hook does nothing and the
 * stock check decides.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.EastBlueProcedure;
import net.mcreator.voidcentury.feature.sea.SeaAreas;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Replaces East Blue's area check while the redrawn area is active. */
@Mixin(value = EastBlueProcedure.class, remap = false)
public class SeaEastBlueMixin {

	@Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private static void voidcentury$redrawn(LevelAccessor world, double x, double z,
			CallbackInfoReturnable<Boolean> cir) {
		// Setting a return value on a cancellable callback ends execute early, so the stock body
		// is skipped only in this branch.
		if (SeaAreas.isActive(SeaAreas.SeaArea.EAST_BLUE)) {
			cir.setReturnValue(SeaAreas.checkArea(SeaAreas.SeaArea.EAST_BLUE, world, x, z));
		}
	}
}
