// Stand-in for net.minecraft.world.level.storage.ServerLevelData (written from the mod's callers).
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;

/** A server level's data: what LevelData holds, plus the world spawn it can set. */
public interface ServerLevelData extends LevelData {
    /** Sets the world spawn and its angle. */
    void m_7250_(BlockPos pos, float angle);
}
