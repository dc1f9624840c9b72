// Stand-in for net.minecraft.server.level.ServerBossEvent (written from the mod's callers).
package net.minecraft.server.level;

public class ServerBossEvent {
}
