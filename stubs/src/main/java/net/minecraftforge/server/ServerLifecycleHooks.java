// Stand-in for net.minecraftforge.server.ServerLifecycleHooks (written from the mod's callers): the
// running server, which the stand-in launcher sets when it starts one.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    /** The running server, or null when none runs. */
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Sets (or with null clears) the running server. */
    public static void setCurrentServer(MinecraftServer server) {
        // Forge has no such setter; its server hooks set this value.
        currentServer = server;
    }
}
