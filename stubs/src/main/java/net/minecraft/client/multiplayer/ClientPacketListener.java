// Stand-in for net.minecraft.client.multiplayer.ClientPacketListener (written from the mod's callers): the client's connection to its server.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
