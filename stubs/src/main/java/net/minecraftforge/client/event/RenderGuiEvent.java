// Stand-in for net.minecraftforge.client.event.RenderGuiEvent (posted around drawing the in-game HUD).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class RenderGuiEvent extends Event {
    /** Posted before the HUD is drawn. */
    public static class Pre extends RenderGuiEvent {
    }

    /** Posted after the HUD is drawn. */
    public static class Post extends RenderGuiEvent {
    }
}
