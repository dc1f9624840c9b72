/*
 * Intercepts NorthBlueProcedure.execute at its head. While the North Blue redrawn area is active,
 * its SeaAreas check is returned and the stock body is skipped. When it is inactive, the callback
 * is left untouched and the original procedure runs.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.NorthBlueProcedure;
import net.mcreator.voidcentury.feature.sea.SeaAreas;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Replaces North Blue's area check while the redrawn area is active. */
@Mixin(value = NorthBlueProcedure.class, remap = false)
public class SeaNorthBlueMixin {

	@Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private static void voidcentury$redrawn(LevelAccessor world, double x, double z,
			CallbackInfoReturnable<Boolean> cir) {
		// With no else branch, the inactive case keeps the stock result rather than
		// SeaAreas.defaultArea.
		if (SeaAreas.isActive(SeaAreas.SeaArea.NORTH_BLUE)) {
			cir.setReturnValue(SeaAreas.checkArea(SeaAreas.SeaArea.NORTH_BLUE, world, x, z));
		}
	}
}
