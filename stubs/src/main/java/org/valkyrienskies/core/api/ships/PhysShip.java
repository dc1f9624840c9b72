// Stand-in for org.valkyrienskies.core.api.ships.PhysShip (Valkyrien Skies' ship in the physics step).
package org.valkyrienskies.core.api.ships;

import org.valkyrienskies.core.api.ships.properties.ShipTransform;

public interface PhysShip {
    /** The id of the dimension whose chunks the ship claims. */
    String getChunkClaimDimension();

    ShipTransform getTransform();
}
