// Stand-in for net.minecraftforge.client.event.RegisterClientReloadListenersEvent (written from the mod's callers).
package net.minecraftforge.client.event;

public class RegisterClientReloadListenersEvent {
}
