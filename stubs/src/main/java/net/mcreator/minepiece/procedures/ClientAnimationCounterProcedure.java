// Stand-in for net.mcreator.minepiece.procedures.ClientAnimationCounterProcedure (the host mod's client animation counter per entity, written from the mod's callers).
package net.mcreator.minepiece.procedures;

import java.util.HashMap;
import java.util.Map;

public class ClientAnimationCounterProcedure {
    private static final Map<Integer, Integer> counters = new HashMap<>();

    /** The entity's animation counter (0 until it is counted). */
    public static int getAnimationCounter(int entityId) {
        return counters.getOrDefault(entityId, 0);
    }

    /** Stand-in only: sets an entity's counter. */
    public static void setAnimationCounter(int entityId, int value) {
        counters.put(entityId, value);
    }
}
