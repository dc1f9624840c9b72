// Stand-in for net.minecraft.server.TickTask (written from the mod's callers).
package net.minecraft.server;

public class TickTask {
}
