// Stand-in for net.minecraftforge.client.event.RegisterGuiOverlaysEvent (written from the mod's callers).
package net.minecraftforge.client.event;

public class RegisterGuiOverlaysEvent {
}
