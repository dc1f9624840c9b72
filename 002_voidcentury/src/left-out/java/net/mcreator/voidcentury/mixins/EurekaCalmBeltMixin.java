/*
 * Dampens the forward velocity that the ship control returns when the feature world is active, the
 * ship's dimension string ends with "minecraft:overworld" and its world z position lies in the
 * belt. The hook runs at return and swaps in a scaled copy; a null return value is left alone.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.ability.BeltCheck;
import net.mcreator.voidcentury.feature.world.OnePieceWorld;

import org.joml.Vector3d;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.valkyrienskies.core.api.ships.PhysShip;

@Mixin(targets = "org.valkyrienskies.eureka.ship.EurekaShipControl", remap = false)
public abstract class EurekaCalmBeltMixin
{
    /**
     * A positive value selects the 0.5 factor below; zero or negative zeroes the forward velocity.
     */
    @Shadow private double extraForceLinear;

    @Inject(method = "getPlayerForwardVel", at = @At("RETURN"), cancellable = true, require = 0)
    private void voidcentury$calmBelt(@Coerce Object raycast, PhysShip ship,
                                      CallbackInfoReturnable<Vector3d> callbackInfo)
    {
        if (!OnePieceWorld.isActive()) return;
        if (!ship.getChunkClaimDimension().endsWith("minecraft:overworld")) return;
        if (!BeltCheck.isInBelt(ship.getTransform().getPositionInWorld().z())) return;
        Vector3d velocity = callbackInfo.getReturnValue();
        if (velocity == null) return;
        // JOML mul with a destination writes into the new Vector3d and leaves the original
        // untouched; e.g. (4, 0, 2) becomes (2, 0, 1) with extraForceLinear positive, and (0, 0,
        // 0) otherwise.
        callbackInfo.setReturnValue(velocity.mul(extraForceLinear > 0.0 ? 0.5 : 0.0, new Vector3d()));
    }
}
