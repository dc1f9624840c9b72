/*
 * Adjusts the player-forward velocity that Eureka's ship control returns. Three conditions must
 * all hold: OnePieceWorld is active, the ship's claim dimension ends with a decoded suffix, and
 * ChunkFilter allows the ship's world z position. When they do, the vector is scaled by 0.5 if
 * extraForceLinear is positive and by 0 otherwise.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.voidcentury.feature.world.OnePieceWorld;
import net.mcreator.voidcentury.support.ChunkFilter;
import net.mcreator.voidcentury.support.StringDecoder;

import org.joml.Vector3d;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.valkyrienskies.core.api.ships.PhysShip;

/**
 * For ships in the matching dimension whose position passes the check, the
 * player's forward velocity is halved while extra linear force is applied and
 * zeroed otherwise.
 */
@Mixin(targets = "org.valkyrienskies.eureka.ship.EurekaShipControl", remap = false)
public abstract class EurekaCalmBeltMixin {

    /**
     * Shadowed field of the target instance, read fresh on each call rather than cached.
     */
    @Shadow private double extraForceLinear;

    /**
     * Injected at RETURN, so the original velocity is already computed when the checks run.
     */
    @Inject(method = "getPlayerForwardVel", at = @At("RETURN"), cancellable = true, require = 0)
    private void voidcentury$calmBelt(@Coerce Object callback, PhysShip ship,
                                      CallbackInfoReturnable<Vector3d> cir) {
        if (!OnePieceWorld.isActive() || !ship.getChunkClaimDimension().endsWith(StringDecoder.lookup(1637))) return;
        if (!ChunkFilter.isChunkAllowed(ship.getTransform().getPositionInWorld().z())) return;
        Vector3d out = cir.getReturnValue();
        // JOML's mul with a destination writes into the new Vector3d and leaves the original
        // unchanged. For example, (4, 0, 2) becomes (2, 0, 1) when the force is positive, else (0,
        // 0, 0). A null result is left as is.
        if (out != null) cir.setReturnValue(out.mul(extraForceLinear > 0 ? 0.5d : 0d, new Vector3d()));
    }
}
