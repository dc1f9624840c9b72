/*
 * Takes over SouthBlueProcedure.execute at its head, returning SeaAreas.checkArea while the South
 * Blue redrawn area is active and SeaAreas.defaultArea otherwise. Both branches set a return
 * value, so whenever the injection applies, the stock body is never reached.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.SouthBlueProcedure;
import net.mcreator.voidcentury.feature.sea.SeaAreas;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Decides the South Blue area check, using the redrawn area while it is active. */
@Mixin(value = SouthBlueProcedure.class, remap = false)
public class SeaSouthBlueMixin {

	@Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private static void voidcentury$redrawn(LevelAccessor world, double x, double z,
			CallbackInfoReturnable<Boolean> cir) {
		if (SeaAreas.isActive(SeaAreas.SeaArea.SOUTH_BLUE)) {
			cir.setReturnValue(SeaAreas.checkArea(SeaAreas.SeaArea.SOUTH_BLUE, world, x, z));
		} else {
			cir.setReturnValue(SeaAreas.defaultArea(SeaAreas.SeaArea.SOUTH_BLUE, world, x, z));
		}
	}
}
