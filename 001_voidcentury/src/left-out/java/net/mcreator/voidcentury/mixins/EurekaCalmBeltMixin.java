/*
 * Post-processes the force returned by getPlayerForwardVel. The change only applies while the
 * spawn handler is active and the ship's claim dimension ends with a looked-up suffix. A column
 * mask for the ship's x/z position decides the direction. The force is turned back into a velocity
 * goal, scaled by LEAVE or zero, and turned back into a force. Any exception keeps Eureka's own
 * result.
 */
package net.mcreator.voidcentury.mixins;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Reshapes Eureka's player forward force while the ship is in a masked column:
 * the velocity goal is kept at LEAVE when it points along the mask's
 * direction and dropped to zero otherwise.
 */
@Mixin(targets = "org.valkyrienskies.eureka.ship.EurekaShipControl", remap = false)
public abstract class EurekaCalmBeltMixin {

    @org.spongepowered.asm.mixin.Unique private static final double LEAVE = 0.35;
    /**
     * Cached reflective handle, filled on first use and reused afterwards.
     */
    @org.spongepowered.asm.mixin.Unique private static java.lang.reflect.Field voidcentury$speedMassScale;

    @org.spongepowered.asm.mixin.Shadow private org.valkyrienskies.core.api.ships.LoadedServerShip ship;

    @Inject(method = "getPlayerForwardVel", at = @At("RETURN"), cancellable = true, require = 0)
    private void voidcentury$calmBelt(@org.spongepowered.asm.mixin.injection.Coerce Object playerForwardVel, org.valkyrienskies.core.api.ships.PhysShip physShip, CallbackInfoReturnable<org.joml.Vector3d> cir) {
        try {
        var ship = this.ship;
        if (!net.mcreator.voidcentury.misc.OnePieceSpawnHandler.isActive() || ship == null
                || !ship.getChunkClaimDimension().endsWith(net.mcreator.voidcentury.misc.JarIntegrity.getString(3186))) return;
        var posVec = physShip.getTransform().getPositionInWorld();
        // The mask's sign is compared against the goal's z component below; a mask of 0 means no
        // change.
        int mask = net.mcreator.voidcentury.misc.ColumnMask.getMask(posVec.x(), posVec.z());
        org.joml.Vector3d intended = cir.getReturnValue();
        if (mask == 0 || intended == null) return;
        // Mass is the ship mass times Eureka's configured scale; a non-positive product leaves the
        // force as is.
        double mass = physShip.getMass() * voidcentury$speedMassScale();
        if (mass <= 0) return;

        var velocity = physShip.getVelocity();
        var up = physShip.getTransform().getShipToWorldRotation().transform(new org.joml.Vector3d(0, 1, 0));
        // Removes the component of the velocity along the ship's up axis, leaving the part in the
        // ship's horizontal plane.
        var horizVel = velocity.sub(up.mul(up.dot(velocity), new org.joml.Vector3d()), new org.joml.Vector3d());

        // This inverts the force formula: goal = force / mass + horizontal velocity.
        var currentPlayerVelGoal = intended.div(mass, new org.joml.Vector3d()).add(horizVel);
        // For example, take intended (0,0,10), mass 5 and horizVel (0,0,1). The goal is then
        // (0,0,3), and with mask 1 its z is positive, so the goal is scaled by 0.35.
        var facing = currentPlayerVelGoal.z() * mask > 0 ? LEAVE : 0.0;
        var allowedVel = currentPlayerVelGoal.mul(facing);
        // Continuing the example gives ((0,0,1.05) − (0,0,1)) × 5 = (0,0,0.25). With mask −1 the
        // result is (0,0,−5), which pushes against the current horizontal motion.
        cir.setReturnValue(allowedVel.sub(horizVel).mul(mass));

        } catch (Throwable ignored) {} // any failure leaves Eureka's value unchanged
    }

    /** Reads Eureka's speed mass scale from its config through reflection. */
    @org.spongepowered.asm.mixin.Unique
    private static double voidcentury$speedMassScale() throws ReflectiveOperationException {
        // The holder class, field and declared field are resolved once and made accessible before
        // caching.
        if (voidcentury$speedMassScale == null) {
            Class<?> config = Class.forName(net.mcreator.voidcentury.misc.JarIntegrity.getString(2052));
            Object server = config.getField(net.mcreator.voidcentury.misc.JarIntegrity.getString(2053)).get(null);
            var f = server.getClass().getDeclaredField(net.mcreator.voidcentury.misc.JarIntegrity.getString(6278));
            f.setAccessible(true);
            voidcentury$speedMassScale = f;
        }
        // Resolve the current holder on every call, then read the cached field.
        Object current = Class.forName(net.mcreator.voidcentury.misc.JarIntegrity.getString(2052))
                .getField(net.mcreator.voidcentury.misc.JarIntegrity.getString(2053)).get(null);
        // The config holder is looked up again on each call, so a replaced holder object is still
        // read through the cached field.
        return voidcentury$speedMassScale.getDouble(current);
    }
}
