/*
 * Takes over WestBlueProcedure.execute at its head. The result comes from SeaAreas in both states:
 * checkArea while the West Blue redrawn area is active, defaultArea otherwise. This means the
 * procedure's own body is skipped whenever the hook is applied.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.WestBlueProcedure;
import net.mcreator.voidcentury.feature.sea.SeaAreas;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Decides West Blue's area check, using the redrawn area while it is active. */
@Mixin(value = WestBlueProcedure.class, remap = false)
public class SeaWestBlueMixin {

	@Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private static void voidcentury$redrawn(LevelAccessor world, double x, double z,
			CallbackInfoReturnable<Boolean> cir) {
		if (SeaAreas.isActive(SeaAreas.SeaArea.WEST_BLUE)) {
			cir.setReturnValue(SeaAreas.checkArea(SeaAreas.SeaArea.WEST_BLUE, world, x, z));
		} else {
			cir.setReturnValue(SeaAreas.defaultArea(SeaAreas.SeaArea.WEST_BLUE, world, x, z));
		}
	}
}
