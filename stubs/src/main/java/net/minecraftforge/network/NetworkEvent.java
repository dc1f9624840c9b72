// Stand-in for net.minecraftforge.network.NetworkEvent (written from the mod's callers).
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
    }
}
