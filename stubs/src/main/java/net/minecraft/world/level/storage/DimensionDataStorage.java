// Stand-in for net.minecraft.world.level.storage.DimensionDataStorage: a level's saved data by name, kept in memory
// (the first request makes the data, later requests get the same object back).
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();

    /** The data stored under a name, made with {@code create} when absent. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        // The load function is never called: the game uses it to read a saved file first and calls
        // create only when there is none.
        return (T) cache.computeIfAbsent(name, n -> create.get());
    }

    /** The data stored under a name, or null. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> load, String name) {
        return (T) cache.get(name);
    }

    /** Stores data under a name. */
    public void m_164855_(String name, SavedData data) {
        cache.put(name, data);
    }
}
