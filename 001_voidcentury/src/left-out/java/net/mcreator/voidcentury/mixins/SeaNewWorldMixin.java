/*
 * Takes over NewWorldProcedure.execute at its head and always returns a SeaAreas answer when
 * applied. It uses checkArea while the New World redrawn area is active and defaultArea otherwise,
 * so the stock body is skipped in both cases.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.NewWorldProcedure;
import net.mcreator.voidcentury.feature.sea.SeaAreas;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Decides the New World area check, using the redrawn area while it is active. */
@Mixin(value = NewWorldProcedure.class, remap = false)
public class SeaNewWorldMixin {

	@Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private static void voidcentury$redrawn(LevelAccessor world, double x, double z,
			CallbackInfoReturnable<Boolean> cir) {
		if (SeaAreas.isActive(SeaAreas.SeaArea.NEW_WORLD)) {
			cir.setReturnValue(SeaAreas.checkArea(SeaAreas.SeaArea.NEW_WORLD, world, x, z));
		} else {
			cir.setReturnValue(SeaAreas.defaultArea(SeaAreas.SeaArea.NEW_WORLD, world, x, z));
		}
	}
}
