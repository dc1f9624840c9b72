// Stand-in for net.minecraftforge.event.AddReloadListenerEvent (written from the mod's callers).
package net.minecraftforge.event;

public class AddReloadListenerEvent {
}
