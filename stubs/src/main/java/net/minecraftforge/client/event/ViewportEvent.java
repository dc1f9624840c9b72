// Stand-in for net.minecraftforge.client.event.ViewportEvent (written from the mod's callers).
package net.minecraftforge.client.event;

public class ViewportEvent {
    public static class ComputeCameraAngles {
    }
}
