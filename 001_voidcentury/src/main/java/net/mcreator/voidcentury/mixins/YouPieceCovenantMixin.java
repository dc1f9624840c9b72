package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.EntityIdResolver;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.youpiece.skillz.skills.imu.AbyssalCovenantController", remap = false)
public class YouPieceCovenantMixin {

	@Inject(method = "isEligibleTarget", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
	private static void applyEligibility(LivingEntity entity, CallbackInfoReturnable<Boolean> cir) {
		// Runs at RETURN and only widens the result. A true result is kept, and a false one
		// becomes true when the entity has a mapped id.
		if (cir.getReturnValueZ()) return;
		if (EntityIdResolver.findMappedId(entity) != null) cir.setReturnValue(true);
	}

	@Inject(method = "determineCharacterType", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
	private static void applyKit(LivingEntity entity, CallbackInfoReturnable<String> cir) {
		// The original result is passed in as input. A null or identical resolved value leaves the
		// original result in place.
		String resolved = EntityIdResolver.resolveSkillId(entity, cir.getReturnValue());
		if (resolved != null && !resolved.equals(cir.getReturnValue())) cir.setReturnValue(resolved);
	}
}
