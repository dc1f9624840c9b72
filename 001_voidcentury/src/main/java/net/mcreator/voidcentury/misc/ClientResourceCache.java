/*
 * Holds a thread-safe map of client resource data, which reload empties so that any entry is
 * looked up afresh after each resource reload.
 */
package net.mcreator.voidcentury.misc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Written from its one caller (ColorUtil.reloadClientData, no part holds it): the client's cache of what it read
 * from resources, dropped on each resource reload so it is read again.
 */
@OnlyIn(Dist.CLIENT)
public final class ClientResourceCache {
    /**
     * A ConcurrentHashMap lets reload clear the map while another thread is reading it.
     */
    private static final Map<Object, Object> CACHE = new ConcurrentHashMap<>();

    private ClientResourceCache() {
    }

    public static void reload() {
        CACHE.clear();
    }
}
