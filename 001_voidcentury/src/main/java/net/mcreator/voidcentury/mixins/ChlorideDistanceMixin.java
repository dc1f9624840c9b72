package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.ProximityChecker;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * When Chloride's entity culling says an entity is out of range, asks
 * {@link ProximityChecker} and turns the verdict to in range if it agrees.
 * The target class is named by string so the mod loads without Chloride.
 */
@Mixin(targets = "me.srrapero720.chloride.impl.EntityCulling", remap = false)
public abstract class ChlorideDistanceMixin {

	@Inject(
		method = "isEntityInRange(Lnet/minecraft/world/entity/Entity;DDDII)Z",
		at = @At("RETURN"),
		cancellable = true,
		remap = false,
		require = 0
	)
	private static void voidcentury$nearPlayer(Entity entity, double x, double y, double z,
											   int horizontalRange, int verticalRange,
											   CallbackInfoReturnable<Boolean> cir) {
		// Only widens the range. A true verdict is never turned false, and the helper is asked
		// only when the original says out of range, using the same ranges.
		if (!cir.getReturnValueZ() && ProximityChecker.isInRange(entity, horizontalRange, verticalRange))
			cir.setReturnValue(true);
	}
}
