// Stand-in for net.minecraft.client.player.LocalPlayer (written from the mod's callers): the client's own player.
package net.minecraft.client.player;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(net.minecraft.client.multiplayer.ClientLevel level, com.mojang.authlib.GameProfile profile) {
        super(level, profile);
    }

    private boolean creative;
    private boolean spectator;

    /** isSpectator */
    public boolean m_5833_() {
        return spectator;
    }

    /** isCreative */
    public boolean m_7500_() {
        return creative;
    }

    public void setGameMode(boolean creative, boolean spectator) {
        this.creative = creative;
        this.spectator = spectator;
    }
}
