package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.KeyTransformOnKeyPressedProcedure;
import net.mcreator.voidcentury.client.Gear5Checker;
import net.mcreator.voidcentury.client.TransformChecker;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tecla de transformacao da {@link KeyTransformOnKeyPressedProcedure}:
 *
 * - Se o player esta em Gear5, a procedure original e cancelada.
 * - Caso contrario, o {@link TransformChecker} trata a tecla e, se tratar,
 *   a procedure original e cancelada.
 */
@Mixin(value = KeyTransformOnKeyPressedProcedure.class, remap = false, priority = 1500)
public class TransformKeyMixin {

	@Inject(
		method = "execute",
		at = @At("HEAD"),
		cancellable = true,
		remap = false
	)
	private static void voidcentury$gearFifth(
			LevelAccessor world, Entity entity, CallbackInfo ci
	) {
		// Non-player entities, including null, fall through to the original procedure untouched.
		if (!(entity instanceof ServerPlayer sp))
			return;
		// Gear5 takes precedence: the key is swallowed and TransformChecker is never consulted.
		if (Gear5Checker.findGear5(sp).isPresent()) {
			ci.cancel();
			return;
		}
		// Cancels only when the checker reports that it handled the key.
		if (TransformChecker.toggle(sp))
			ci.cancel();
	}
}
