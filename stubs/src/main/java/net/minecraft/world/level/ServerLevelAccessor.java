// Stand-in for net.minecraft.world.level.ServerLevelAccessor (written from the mod's callers).
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public interface ServerLevelAccessor extends LevelAccessor {
    /** The server level behind this accessor (the level itself when it is one). */
    default ServerLevel m_6018_() {
        Object self = this;
        if (self instanceof ServerLevel level) return level;
        // Any other implementer gets an exception here, not a level of its own.
        throw new IllegalStateException("No server level behind " + this);
    }

    /** Adds the entity (the stand-in has no passengers to add with it). */
    default void m_47205_(Entity entity) {
        m_7967_(entity);
    }
}
