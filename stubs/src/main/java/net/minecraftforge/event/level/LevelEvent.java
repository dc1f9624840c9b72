// Stand-in for net.minecraftforge.event.level.LevelEvent (written from the mod's callers): events
// about a level.
package net.minecraftforge.event.level;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class LevelEvent extends Event {
    private final LevelAccessor level;

    public LevelEvent(LevelAccessor level) {
        this.level = level;
    }

    public LevelAccessor getLevel() {
        return level;
    }

    public static class Load extends LevelEvent {
        public Load(LevelAccessor level) {
            super(level);
        }
    }

    public static class Unload extends LevelEvent {
        public Unload(LevelAccessor level) {
            super(level);
        }
    }

    public static class Save extends LevelEvent {
        public Save(LevelAccessor level) {
            super(level);
        }
    }

    /** A new world picks its spawn; cancelling keeps the spawn a listener set in the settings. */
    @Cancelable
    public static class CreateSpawnPosition extends LevelEvent {
        private final ServerLevelData settings;

        public CreateSpawnPosition(LevelAccessor level, ServerLevelData settings) {
            super(level);
            this.settings = settings;
        }

        public ServerLevelData getSettings() {
            return settings;
        }
    }

    /** The spawn entries a position may spawn from; a listener may remove some. */
    @Cancelable
    public static class PotentialSpawns extends LevelEvent {
        private final java.util.List<net.minecraft.world.level.biome.MobSpawnSettings.SpawnerData> list;

        public PotentialSpawns(LevelAccessor level, java.util.List<net.minecraft.world.level.biome.MobSpawnSettings.SpawnerData> list) {
            super(level);
            this.list = new java.util.ArrayList<>(list);
        }

        public java.util.List<net.minecraft.world.level.biome.MobSpawnSettings.SpawnerData> getSpawnerDataList() {
            return java.util.Collections.unmodifiableList(list);
        }

        public boolean removeSpawnerData(net.minecraft.world.level.biome.MobSpawnSettings.SpawnerData data) {
            return list.remove(data);
        }
    }
}
