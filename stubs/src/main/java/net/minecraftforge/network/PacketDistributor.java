// Stand-in for net.minecraftforge.network.PacketDistributor (written from the mod's callers).
package net.minecraftforge.network;

public class PacketDistributor {
    public static class ALL {
    }
    public static class PLAYER {
    }
    public static class TargetPoint {
    }
}
