// Stand-in for net.minecraft.world.level.biome.MobSpawnSettings (written from the mod's callers):
// here only one spawn entry of a biome's list.
package net.minecraft.world.level.biome;

import net.minecraft.world.entity.EntityType;

public class MobSpawnSettings {

    /** One weighted spawn entry: which type, and how many per group. */
    public static class SpawnerData {
        public final EntityType<?> f_48404_;
        public final int f_48405_;
        public final int f_48406_;

        /**
         * Minecraft's SpawnerData also takes a spawn weight; this entry has none.
         */
        public SpawnerData(EntityType<?> type, int minCount, int maxCount) {
            this.f_48404_ = type;
            this.f_48405_ = minCount;
            this.f_48406_ = maxCount;
        }
    }
}
