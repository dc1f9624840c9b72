// Stand-in for net.minecraft.network.protocol.Packet: a game packet (here only carried and recorded,
// never sent over a wire).
package net.minecraft.network.protocol;

/**
 * Declares no write or handle method, unlike Minecraft's Packet.
 */
public interface Packet<T> {
}
