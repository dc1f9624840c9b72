// Stand-in for net.minecraftforge.network.NetworkRegistry (written from the mod's callers).
package net.minecraftforge.network;

public class NetworkRegistry {
}
