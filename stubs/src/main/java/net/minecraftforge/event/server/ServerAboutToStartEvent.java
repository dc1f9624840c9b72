// Stand-in for net.minecraftforge.event.server.ServerAboutToStartEvent (written from the mod's callers).
package net.minecraftforge.event.server;

public class ServerAboutToStartEvent {
}
