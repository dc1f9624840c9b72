// Stand-in for org.valkyrienskies.core.api.ships.LoadedServerShip (a Valkyrien Skies ship loaded on the server).
package org.valkyrienskies.core.api.ships;

public interface LoadedServerShip extends Ship {
}
