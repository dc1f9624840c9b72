// Stand-in for net.minecraft.server.level.ServerLevel (written from the mod's callers).
package net.minecraft.server.level;

public class ServerLevel {
}
