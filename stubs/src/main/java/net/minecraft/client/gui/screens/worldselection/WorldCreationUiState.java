// Stand-in for net.minecraft.client.gui.screens.worldselection.WorldCreationUiState (written from the mod's callers): the settings of a world being created (its game rules and world type), read back as set.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.core.Holder;
import net.minecraft.world.level.GameRules;

public class WorldCreationUiState {
    private final GameRules gameRules = new GameRules();
    private WorldTypeEntry worldType = new WorldTypeEntry(null);

    /** getGameRules */
    public GameRules m_267721_() {
        return gameRules;
    }

    /** getWorldType */
    public WorldTypeEntry m_267828_() {
        return worldType;
    }

    public void setWorldType(WorldTypeEntry worldType) {
        // Only stores the entry; the game also rebuilds the world's dimensions from the preset and
        // tells its listeners.
        this.worldType = worldType;
    }

    /** A world type: the world preset it stands for (null for none). */
    public static final class WorldTypeEntry {
        private final Holder<?> preset;

        public WorldTypeEntry(Holder<?> preset) {
            this.preset = preset;
        }

        /** preset */
        public Holder<?> f_267398_() {
            return preset;
        }
    }
}
