// Stand-in for net.minecraftforge.client.event.RenderPlayerEvent (written from the mod's callers): a player being drawn by the player renderer.
package net.minecraftforge.client.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class RenderPlayerEvent extends Event {
    private final Player entity;

    public RenderPlayerEvent(Player entity) {
        this.entity = entity;
    }

    public Player getEntity() {
        return entity;
    }

    /** Before the player is drawn; cancelling skips the draw. */
    @Cancelable
    public static class Pre extends RenderPlayerEvent {
        public Pre(Player entity) {
            super(entity);
        }
    }

    /** After the player is drawn. */
    public static class Post extends RenderPlayerEvent {
        public Post(Player entity) {
            super(entity);
        }
    }
}
