/*
 * Uses reflection, looked up once, to reach another mod's client music manager through a level
 * capability, and then calls a no-argument method on it or a float method on each value in its
 * map. initReflection resolves the capability, the manager's map field, its method and the entry
 * method in one pass, guarded by the initialized and available flags. getManager reads the
 * capability from minecraft.f_91073_, and both public methods go through it. Any later invocation
 * failure clears available, and since initialized stays true, every following call does nothing
 * for the rest of the run.
 */
package net.mcreator.voidcentury.misc;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.fml.ModList;

/** Optional reflective bridge; every call does nothing once the reflective lookup has failed. */
public final class MobBattleMusicBridge {
    public static final String MOD_ID = "mobbattlemusic";

    private static final String CAPABILITIES_CLASS = "nonamecrackers2.mobbattlemusic.client.init.MobBattleMusicClientCapabilities";
    private static final String MANAGER_CLASS = "nonamecrackers2.mobbattlemusic.client.manager.BattleMusicManager";
    private static final String TRACK_CLASS = "nonamecrackers2.mobbattlemusic.client.sound.MobBattleTrack";

    /**
     * initialized records that the lookup was tried. available records whether it succeeded and
     * whether later calls have not failed.
     */
    private static boolean initialized;
    private static boolean available;
    private static Capability<?> musicCapability;
    private static Field mapField;
    private static Method managerMethod;
    private static Method entryMethod;

    private MobBattleMusicBridge() {
    }

    /** Invokes the reflected no-argument method on the level's capability instance. */
    public static void invokeManager(Minecraft minecraft) {
        // This is null when the lookup failed, when f_91073_ is null, or when the capability has
        // no instance.
        Object manager = getManager(minecraft);
        if (manager == null) {
            return;
        }

        try {
            managerMethod.invoke(manager);
        } catch (Throwable t) {
            logFailure(t);
        }
    }

    /** Invokes the reflected float method with zero on every value of the reflected map. */
    public static void zeroEntries(Minecraft minecraft) {
        Object manager = getManager(minecraft);
        if (manager == null) {
            return;
        }

        try {
            final Map<?, ?> entries = (Map<?, ?>) mapField.get(manager);
            // A null or empty map means there is nothing to zero, and this is not treated as a
            // failure.
            if (entries == null || entries.isEmpty()) {
                return;
            }

            for (Object entry : entries.values()) {
                // The 0.0f value is boxed and passed to the reflected method, which was looked up
                // with a float parameter.
                entryMethod.invoke(entry, 0.0f);
            }
        } catch (Throwable t) {
            logFailure(t);
        }
    }

    private static Object getManager(Minecraft minecraft) {
        // The level is checked after initReflection, so the one-time lookup runs even before any
        // level exists.
        if (!initReflection() || minecraft.f_91073_ == null) {
            return null;
        }

        // resolve() turns the LazyOptional into an Optional, so a missing capability instance
        // gives null instead of throwing.
        final Object manager = minecraft.f_91073_.getCapability(musicCapability).resolve().orElse(null);
        return manager;
    }

    private static synchronized boolean initReflection() {
        if (initialized) {
            return available;
        }

        // This is set before any lookup, so the lookup runs at most once, even when it throws or
        // the mod is absent.
        initialized = true;
        available = false;
        // If the other mod is not loaded, available stays false and no class is loaded.
        if (!ModList.get().isLoaded(StringTable.getString(2113))) {
            return false;
        }

        try {
            musicCapability = (Capability<?>) Class.forName(StringTable.getString(2114)).getField(StringTable.getString(2115)).get(null);
            final Class<?> managerClass = Class.forName(StringTable.getString(2116));
            mapField = managerClass.getDeclaredField(StringTable.getString(2117));
            // getDeclaredField only finds a field declared directly on that class, and
            // setAccessible allows reading it even when it is not public.
            mapField.setAccessible(true);
            managerMethod = managerClass.getMethod(StringTable.getString(2118));
            entryMethod = Class.forName(StringTable.getString(2119)).getMethod(StringTable.getString(2120), float.class);
            // Success depends only on a non-null capability. The methods and field are already
            // known to be non-null here, because a failed lookup would have thrown.
            available = musicCapability != null;
            VoidCenturyMod.LOGGER.info(StringTable.getString(2121));
        } catch (Throwable t) {
            // Catching Throwable also covers linkage errors from loading the foreign classes, and
            // it leaves available false.
            VoidCenturyMod.LOGGER.warn(StringTable.getString(2122), t.toString());
        }

        return available;
    }

    private static void logFailure(Throwable t) {
        available = false;
        VoidCenturyMod.LOGGER.warn(StringTable.getString(2123), t.toString());
    }
}
