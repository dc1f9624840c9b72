// Stand-in for net.minecraft.server.level.ServerPlayer (written from the mod's callers).
package net.minecraft.server.level;

public class ServerPlayer {
}
