// Stand-in for net.minecraft.client.multiplayer.ClientChunkCache (written from the mod's callers): the client's chunks; the stand-in client loads none.
package net.minecraft.client.multiplayer;

public class ClientChunkCache {
    /** hasChunk: the stand-in client holds no chunks. */
    public boolean m_5563_(int chunkX, int chunkZ) {
        return false;
    }
}
