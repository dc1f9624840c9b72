// Stand-in for net.minecraftforge.network.NetworkHooks (written from the mod's callers): opens a server-side menu for a player.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class NetworkHooks {
    private static int nextContainerId;

    private NetworkHooks() {
    }

    /** Makes the menu with the next container id and makes it the player's open menu (no screen here). */
    public static void openScreen(ServerPlayer player, MenuProvider provider) {
        // This counter is shared by all players and cycles 1 to 100, so 100 is followed by 1,
        // whereas Forge keeps a counter per player.
        nextContainerId = nextContainerId % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(nextContainerId, player.m_150109_(), player);
        if (menu != null) {
            // Unlike Forge, this does not close a menu that is already open and posts no open
            // event.
            player.f_36096_ = menu;
            // The in-process client gets the open-screen message: it shows the screen registered for the menu's type.
            if (player == LocalConnection.getClientPlayer()
                    && net.minecraftforge.fml.loading.FMLEnvironment.dist == net.minecraftforge.api.distmarker.Dist.CLIENT) {
                net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
                net.minecraft.client.gui.screens.MenuScreens.open(menu,
                        mc.f_91074_ != null ? mc.f_91074_.m_150109_() : player.m_150109_(), provider.m_5446_());
            }
        }
    }

    /** The packet that makes a modded entity on clients (carried only in the stand-in). */
    public static net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> getEntitySpawningPacket(net.minecraft.world.entity.Entity entity) {
        return new net.minecraft.network.protocol.Packet<>() {
        };
    }
}
