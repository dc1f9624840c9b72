// Stand-in for net.minecraft.network.protocol.game.ClientGamePacketListener: the client side's handler of game packets.
package net.minecraft.network.protocol.game;

/**
 * Declares no handle methods, unlike Minecraft's listener interface.
 */
public interface ClientGamePacketListener {
}
