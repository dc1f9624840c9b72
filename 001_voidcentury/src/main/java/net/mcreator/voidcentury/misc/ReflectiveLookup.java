package net.mcreator.voidcentury.misc;

import java.lang.reflect.Method;
import java.util.Iterator;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.ModList;

/**
 * Queries another mod's API through reflection, so that mod stays an optional dependency. The query
 * method is resolved lazily, only when that mod is loaded; any reflective failure is treated as no match.
 */
public final class ReflectiveLookup {
    private ReflectiveLookup() {
    }

    private static Method queryMethod;
    private static boolean initialized;

    /** Whether the other mod is loaded and reports at least one entry in the given area. */
    public static boolean hasEntities(Level level, AABB aabb) {
        Method method = getQueryMethod();
        if (method == null)
            return false; // other mod not loaded or not available
        try {
            // Any reported entry counts, and any failure during the call counts as no match.
            return ((Iterable<?>) method.invoke(null, level, aabb)).iterator().hasNext();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    /**
     * The {@code Long} read from the first entry reported in the given area, or null when the other mod
     * is not loaded, the reflective access fails, or there is no entry.
     */
    public static Long findFirstValue(Level level, AABB aabb) {
        Method method = getQueryMethod();
        if (method == null)
            return null;
        try {
            Iterator<?> iterator = ((Iterable<?>) method.invoke(null, level, aabb)).iterator();
            if (!iterator.hasNext())
                return null;
            Object chunkEntity = iterator.next();
            // LinkageError is caught as well, since the named class may fail to load.
            Method value = Class.forName(StringTable.getString(5139)).getMethod(StringTable.getString(5140));
            // A result that is not a Long throws ClassCastException, which is caught and gives
            // null.
            return (Long) value.invoke(chunkEntity);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return null;
        }
    }

    private static Method getQueryMethod() {
        if (!initialized) {
            // The flag is set before the lookup, so a failed resolution is attempted only once and
            // later calls return null.
            initialized = true;
            // Class.forName is attempted only when the other mod is loaded.
            if (ModList.get().isLoaded(StringTable.getString(5141))) {
                try {
                    Class<?> apiClass = Class.forName(StringTable.getString(5142));
                    queryMethod = apiClass.getMethod(StringTable.getString(5143), Level.class, AABB.class);
                } catch (ReflectiveOperationException | LinkageError e) {
                    VoidCenturyMod.LOGGER.warn(StringTable.getString(5144), e.toString());
                }
            }
        }
        return queryMethod;
    }
}
