/*
 * Keeps a client-side table of doubles keyed by entity id. The table is written with setValue,
 * read with getValue and emptied when the client player logs out, so values never carry over
 * between sessions.
 */
package net.mcreator.voidcentury.misc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client-side cache of values by integer id, cleared on logout. A negative value removes the entry. */
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class ClientValueCache {
    /**
     * The concurrent map lets different threads read and write it without locking by callers.
     */
    private static final Map<Integer, Double> valuesById = new ConcurrentHashMap<>();

    private ClientValueCache() {
    }

    public static void setValue(int entityId, double value) {
        // A value of exactly 0.0 is stored. A value of -0.0 also passes this test, because -0.0 <
        // 0.0 is false.
        if (value < 0.0) {
            valuesById.remove(entityId);
            return;
        }
        valuesById.put(entityId, value);
    }

    public static double getValue(int entityId, double fallback) {
        // For an id that is absent, the fallback comes back unchanged.
        return valuesById.getOrDefault(entityId, fallback);
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        valuesById.clear();
    }
}
