/*
 * Checks that the client-side per-entity value cache is emptied by the logout event. A value
 * stored for entity id 7 reads back as 3.0, and after logout the same lookup returns the supplied
 * default of -1.0.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import standin.launcher.Launcher;

/** The client's per-entity values are dropped when the client logs out. */
class ClientValueCacheTest {

    @Test
    void logoutClearsTheCache() {
        Launcher.start();
        ClientValueCache.setValue(7, 3.0);
        assertEquals(3.0, ClientValueCache.getValue(7, -1.0));
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertEquals(-1.0, ClientValueCache.getValue(7, -1.0));
    }
}
