// Stand-in for net.minecraft.world.level.ServerLevelAccessor (written from the mod's callers).
// SCAFFOLD by H1 (only what H1's stand-ins call; the owner's version replaces this file)
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.DifficultyInstance;

public interface ServerLevelAccessor extends LevelAccessor {
    default DifficultyInstance m_6436_(BlockPos pos) { return null; }
}
