// Stand-in for net.minecraft.server.level.ServerPlayerGameMode: a server player's game mode (stored).
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

/**
 * The game type is stored only; nothing is sent to the player or client here.
 */
public class ServerPlayerGameMode {
    private GameType gameType = GameType.SURVIVAL;

    /** getGameModeForPlayer */
    public GameType m_9290_() {
        return gameType;
    }

    public void standInSet(GameType gameType) {
        this.gameType = gameType;
    }
}
