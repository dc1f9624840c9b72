/*
 * Head injection into EntityVectorProcedure.execute; require = 0 keeps loading going if that
 * signature is absent. The push vector arguments are never inspected, only the entity.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.procedures.EntityVectorProcedure;
import net.mcreator.voidcentury.misc.KnockbackGuard;
import net.mcreator.voidcentury.misc.LogiaPushCheck;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Cancels the base mod's push for entities that ignore it or are guarded.
@Mixin(value = EntityVectorProcedure.class, remap = false)
public class LogiaKnockbackMixin {

	@Inject(method = "execute(Lnet/minecraft/world/entity/Entity;DDD)V",
			at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private static void voidcentury$logiaNoPush(Entity entity, double dx, double dy, double dz,
			CallbackInfo ci) {
		// Any entity type is checked, not just players. The KnockbackGuard is only read here,
		// never consumed, so an active guard blocks every push while isActive stays true.
		if (LogiaPushCheck.ignoresPush(entity)
			|| KnockbackGuard.isActive(entity)) ci.cancel();
	}
}
