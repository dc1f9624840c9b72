// Stand-in for net.minecraft.server.level.ServerPlayer (written from the mod's callers).
// SCAFFOLD by H1 (only what H1's stand-ins call; the owner's version replaces this file)
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer() {
        super(null, null);
    }
}
