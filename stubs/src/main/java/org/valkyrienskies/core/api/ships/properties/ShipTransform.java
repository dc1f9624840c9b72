// Stand-in for org.valkyrienskies.core.api.ships.properties.ShipTransform (a ship's placement in the world).
package org.valkyrienskies.core.api.ships.properties;

import org.joml.Vector3dc;

public interface ShipTransform {
    Vector3dc getPositionInWorld();
}
