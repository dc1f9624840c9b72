// Stand-in for net.minecraft.network.FriendlyByteBuf (written from the mod's callers).
package net.minecraft.network;

public class FriendlyByteBuf {
}
