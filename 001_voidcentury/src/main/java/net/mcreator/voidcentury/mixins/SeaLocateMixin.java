/*
 * Rewrites the string returned by OOverlayLocateProcedure.execute. It asks SeaAreas for an area
 * name at x and z, and uses the stock string only when that name is null.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.OOverlayLocateProcedure;
import net.mcreator.voidcentury.feature.sea.SeaAreas;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Replaces the overlay's located area text with the translated area name, when one is known. */
@Mixin(value = OOverlayLocateProcedure.class, remap = false)
public class SeaLocateMixin {

	@Inject(method = "execute", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
	private static void voidcentury$mapped(LevelAccessor world, double x, double z,
			CallbackInfoReturnable<String> cir) {
		// Runs at RETURN, so the stock lookup has already computed its value, and this replaces it
		// only when SeaAreas has an answer.
		String area = SeaAreas.areaName(world, x, z);
		// The name is wrapped with Component.m_237115_, and that component's getString text
		// becomes the returned value.
		if (area != null)
			cir.setReturnValue(Component.m_237115_(area).getString());
	}
}
