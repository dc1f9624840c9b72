// Stand-in for net.minecraft.network.syncher.SynchedEntityData (written from the mod's callers): a
// working per-entity store of synced values. Ids are handed out per entity class, after those of
// its superclasses; a value must be defined before it is read or set.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID_BY_CLASS = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, Object> values = new TreeMap<>();
    private boolean dirty;

    /** A store not tied to an entity. */
    public SynchedEntityData() {
        this(null);
    }

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** defineId: the next free id for the class (after every id its superclasses took). */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        int id;
        if (LAST_ID_BY_CLASS.containsKey(owner)) {
            id = LAST_ID_BY_CLASS.get(owner) + 1;
        } else {
            int last = -1;
            for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass())
                if (LAST_ID_BY_CLASS.containsKey(c)) {
                    last = LAST_ID_BY_CLASS.get(c);
                    break;
                }
            id = last + 1;
        }
        if (id > 254)
            throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        LAST_ID_BY_CLASS.put(owner, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    public Entity getEntity() {
        return entity;
    }

    /** define: the first value of the accessor; each accessor is defined once. */
    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) {
        if (values.containsKey(accessor.getId()))
            throw new IllegalArgumentException("Duplicate id value for " + accessor.getId() + "!");
        values.put(accessor.getId(), value);
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> accessor) {
        if (!values.containsKey(accessor.getId()))
            throw new IllegalArgumentException("Unknown data item " + accessor.getId() + " in " + (entity == null ? "?" : entity.getClass().getName()));
        return (T) values.get(accessor.getId());
    }

    /** set */
    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) {
        Object old = m_135370_(accessor);
        if (!java.util.Objects.equals(old, value)) {
            // Only the dirty flag is set, while Minecraft's set also calls the entity's
            // onSyncedDataUpdated with the accessor.
            values.put(accessor.getId(), value);
            dirty = true;
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean hasItem(EntityDataAccessor<?> accessor) {
        return values.containsKey(accessor.getId());
    }
}
