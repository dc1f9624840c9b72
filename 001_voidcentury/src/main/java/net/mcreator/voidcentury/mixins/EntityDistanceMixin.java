package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.misc.ProximityChecker;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * When EmbyTools reports an entity as out of distance, ProximityChecker gets
 * a second say and may report it as within distance.
 */
@Mixin(targets = "toni.sodiumextras.EmbyTools", remap = false)
public abstract class EntityDistanceMixin {

    @Inject(method = "isEntityWithinDistance(Lnet/minecraft/world/entity/Entity;DDDII)Z", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void voidcentury$nearPlayer(Entity entity, double x, double y, double z, int rendType, int gameRuler, CallbackInfoReturnable<Boolean> cir) {
        // Only a false result is reconsidered, and true is never turned into false. This can only
        // widen the set of entities counted as within distance.
        if (!cir.getReturnValueZ() && ProximityChecker.isInRange(entity, rendType, gameRuler))
            cir.setReturnValue(true);
    }
}
