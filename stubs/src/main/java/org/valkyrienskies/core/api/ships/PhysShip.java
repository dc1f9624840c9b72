// Stand-in for org.valkyrienskies.core.api.ships.PhysShip (Valkyrien Skies' ship in the physics step).
package org.valkyrienskies.core.api.ships;

import org.joml.Vector3dc;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;

public interface PhysShip {
    /** The ship's id, the same as its Ship's. */
    long getId();

    /** The id of the dimension whose chunks the ship claims. */
    String getChunkClaimDimension();

    ShipTransform getTransform();

    Vector3dc getVelocity();

    double getMass();

    /** How much of the water's lift the ship gets (1 = all, 0 = none). */
    void setBuoyantFactor(double factor);

    /** Adds a force in world space, applied at the centre of mass. */
    void applyInvariantForce(Vector3dc force);
}
