// Stand-in for net.minecraft.world.level.storage.LevelData (written from the mod's callers).
package net.minecraft.world.level.storage;

import net.minecraft.world.level.GameRules;

public interface LevelData {
    GameRules m_5470_();
}
