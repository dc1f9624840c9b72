// Stand-in for net.minecraft.client.multiplayer.MultiPlayerGameMode (written from the mod's callers): the client's actions, delivered in-process to the server's player.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.LocalConnection;

public class MultiPlayerGameMode {
    /** handleInventoryButtonClick: the server's open menu of that id gets the button click */
    public void m_105208_(int containerId, int buttonId) {
        ServerPlayer player = LocalConnection.getClientPlayer();
        if (player == null)
            return;
        AbstractContainerMenu menu = player.f_36096_;
        // Unlike the game's server, no spectator or still-valid check is made here before the
        // click.
        if (menu != null && menu.f_38840_ == containerId)
            menu.m_6366_(player, buttonId);
    }

    /** getPlayerMode: the game mode of the client's player (the server player's, in this one process) */
    /** getPlayerMode: the game mode of the in-process client's player (survival without one). */
    public net.minecraft.world.level.GameType m_105295_() {
        ServerPlayer player = LocalConnection.getClientPlayer();
        return player == null ? net.minecraft.world.level.GameType.SURVIVAL : player.f_8941_.m_9290_();
    }
}
