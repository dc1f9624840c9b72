// Stand-in for net.minecraft.world.level.storage.ServerLevelData (bare; created by H5 for LevelEvent.CreateSpawnPosition).
package net.minecraft.world.level.storage;

public interface ServerLevelData {
}
