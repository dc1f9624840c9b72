// Stand-in for net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket (written from the mod's callers).
package net.minecraft.network.protocol.game;

public class ClientboundSetEntityMotionPacket {
}
