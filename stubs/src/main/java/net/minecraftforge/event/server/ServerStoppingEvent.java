// Stand-in for net.minecraftforge.event.server.ServerStoppingEvent (written from the mod's callers).
package net.minecraftforge.event.server;

public class ServerStoppingEvent {
}
