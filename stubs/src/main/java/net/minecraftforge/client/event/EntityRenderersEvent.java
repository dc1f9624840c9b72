// Stand-in for net.minecraftforge.client.event.EntityRenderersEvent (written from the mod's callers).
package net.minecraftforge.client.event;

public class EntityRenderersEvent {
    public static class RegisterRenderers {
    }
}
