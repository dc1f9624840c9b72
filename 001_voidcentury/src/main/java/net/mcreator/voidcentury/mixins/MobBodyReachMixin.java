/*
 * Replaces the value the Mob method returns with whatever PlayerHitboxHelper.minPartDistanceSq
 * computes from the mob, the target and the original distance.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.PlayerHitboxHelper;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Lets the hitbox helper adjust the squared distance a mob measures to its
// melee target.
@Mixin(value = Mob.class, remap = false)
public class MobBodyReachMixin {
	@Inject(method = "m_262793_(Lnet/minecraft/world/entity/LivingEntity;)D",
			at = @At("RETURN"), cancellable = true, remap = false, require = 0)
	private void voidcentury$body(LivingEntity target, CallbackInfoReturnable<Double> cir) {
		// The result is replaced every time. The helper receives the base squared distance via
		// getReturnValueD, so returning it unchanged keeps the base behaviour.
		cir.setReturnValue(PlayerHitboxHelper.minPartDistanceSq((Mob) (Object) this, target,
				cir.getReturnValueD()));
	}
}
