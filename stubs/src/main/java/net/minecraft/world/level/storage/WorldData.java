// Stand-in for net.minecraft.world.level.storage.WorldData: a world's saved settings (game type, commands allowed, generation options), stored.
package net.minecraft.world.level.storage;

import net.minecraft.world.level.GameType;

public class WorldData {
    private GameType gameType = GameType.SURVIVAL;
    private boolean allowCommands;
    private final GenOptions genOptions = new GenOptions();

    /** The world's generation options. */
    public GenOptions m_5996_() {
        return genOptions;
    }

    /** getGameType */
    public GameType m_5464_() {
        return gameType;
    }

    /** setGameType */
    public void m_5458_(GameType gameType) {
        this.gameType = gameType;
    }

    /** getAllowCommands */
    public boolean m_5468_() {
        return allowCommands;
    }

    public void standInSetAllowCommands(boolean allowCommands) {
        this.allowCommands = allowCommands;
    }

    /** Generation options: whether the world is a debug world (stored). */
    public static class GenOptions {
        private boolean debug;

        public boolean m_6535_() {
            return debug;
        }

        public void standInSetDebug(boolean debug) {
            this.debug = debug;
        }
    }
}
