// Stand-in for net.minecraft.world.level.storage.DimensionDataStorage (written from the mod's callers).
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** The saved data of a level, by id: what is made or set under an id is found under it again. */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();

    /** The data under the id, made with the factory when there is none (nothing is read from disk). */
    @SuppressWarnings("unchecked")
    public synchronized <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String id) {
        SavedData data = cache.get(id);
        if (data == null) {
            data = factory.get();
            cache.put(id, data);
        }
        return (T) data;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends SavedData> T get(Function<CompoundTag, T> loader, String id) {
        return (T) cache.get(id);
    }

    public synchronized void set(String id, SavedData data) {
        cache.put(id, data);
    }
}
