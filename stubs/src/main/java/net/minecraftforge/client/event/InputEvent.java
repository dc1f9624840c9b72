// Stand-in for net.minecraftforge.client.event.InputEvent (written from the mod's callers).
package net.minecraftforge.client.event;

public class InputEvent {
    public static class MouseScrollingEvent {
    }
}
