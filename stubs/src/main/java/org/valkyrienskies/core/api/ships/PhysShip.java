// Stand-in for org.valkyrienskies.core.api.ships.PhysShip (Valkyrien Skies' ship in the physics step; Valkyrien Skies implements it, and the defaults here describe a ship at rest that takes no force).
package org.valkyrienskies.core.api.ships;

import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;

public interface PhysShip {
    /** The id of the dimension whose chunks the ship claims. */
    String getChunkClaimDimension();

    ShipTransform getTransform();

    /** The ship's id, the same as its Ship's. */
    default long getId() {
        return 0L;
    }

    default Vector3dc getVelocity() {
        return new Vector3d();
    }

    default double getMass() {
        return 0.0;
    }

    /** How much of the water's lift the ship gets (1 = all, 0 = none). */
    default void setBuoyantFactor(double factor) {
    }

    /** Adds a force in world space, applied at the centre of mass. */
    default void applyInvariantForce(Vector3dc force) {
    }
}
