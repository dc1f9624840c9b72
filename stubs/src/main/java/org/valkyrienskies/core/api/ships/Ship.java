// Stand-in for org.valkyrienskies.core.api.ships.Ship (Valkyrien Skies' ship as the game sees it).
package org.valkyrienskies.core.api.ships;

public interface Ship {
    long getId();

    /** The id of the dimension whose chunks the ship claims. */
    String getChunkClaimDimension();
}
