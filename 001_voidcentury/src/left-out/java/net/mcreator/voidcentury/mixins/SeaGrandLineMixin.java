/*
 * Intercepts GrandLineProcedure.execute at its head and sets its result on both branches. The
 * stock body therefore never runs whenever this injection is applied. The redrawn check is used
 * while SeaAreas marks Grand Line active, and SeaAreas.defaultArea is used otherwise.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.GrandLineProcedure;
import net.mcreator.voidcentury.feature.sea.SeaAreas;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Decides the Grand Line area check, using the redrawn area while it is active. */
@Mixin(value = GrandLineProcedure.class, remap = false)
public class SeaGrandLineMixin {

	@Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private static void voidcentury$redrawn(LevelAccessor world, double x, double z,
			CallbackInfoReturnable<Boolean> cir) {
		if (SeaAreas.isActive(SeaAreas.SeaArea.GRAND_LINE)) {
			cir.setReturnValue(SeaAreas.checkArea(SeaAreas.SeaArea.GRAND_LINE, world, x, z));
		} else {
			cir.setReturnValue(SeaAreas.defaultArea(SeaAreas.SeaArea.GRAND_LINE, world, x, z));
		}
	}
}
