// Stand-in for net.minecraftforge.event.server.ServerStartedEvent (written from the mod's callers).
package net.minecraftforge.event.server;

public class ServerStartedEvent {
}
