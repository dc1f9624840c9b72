// Stand-in for net.minecraft.client.player.LocalPlayer (written from the mod's callers): the client's own player.
package net.minecraft.client.player;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(net.minecraft.client.multiplayer.ClientLevel level, com.mojang.authlib.GameProfile profile) {
        super(level, profile);
    }

    /** connection */
    public final net.minecraft.client.multiplayer.ClientPacketListener f_108617_ = new net.minecraft.client.multiplayer.ClientPacketListener();

    /** input: the movement keys held this tick */
    public Input f_108618_ = new Input();

    private boolean creative;
    private boolean spectator;

    /** isSpectator */
    public boolean m_5833_() {
        // Set only through setGameMode, unlike the game, where a client player's spectator and
        // creative flags follow its player-list entry's game mode.
        return spectator;
    }

    /** isCreative */
    public boolean m_7500_() {
        return creative;
    }

    private final java.util.List<net.minecraft.network.chat.Component> shown = new java.util.ArrayList<>();

    /** displayClientMessage: kept, so what the client was shown can be read back */
    @Override
    public void m_5661_(net.minecraft.network.chat.Component message, boolean actionBar) {
        shown.add(message);
    }

    /** The messages shown to this client player, oldest first. */
    public java.util.List<net.minecraft.network.chat.Component> shownMessages() {
        return shown;
    }

    /** isLocalPlayer: this client's own player is. */
    @Override
    public boolean m_7578_() {
        return true;
    }

    public void setGameMode(boolean creative, boolean spectator) {
        this.creative = creative;
        this.spectator = spectator;
    }

    private int permissionLevel;

    /** The operator level the server gave this client (0 until set). */
    public void setPermissionLevel(int level) {
        this.permissionLevel = level;
    }

    /** hasPermissions: against the level the server gave this client */
    @Override
    public boolean m_20310_(int level) {
        return permissionLevel >= level;
    }
}
