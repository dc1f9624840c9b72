// Stand-in for net.minecraft.server.MinecraftServer (written from the mod's callers).
package net.minecraft.server;

public class MinecraftServer {
}
