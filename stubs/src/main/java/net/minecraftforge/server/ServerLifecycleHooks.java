// Stand-in for net.minecraftforge.server.ServerLifecycleHooks (written from the mod's callers).
package net.minecraftforge.server;

public class ServerLifecycleHooks {
}
