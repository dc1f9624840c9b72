// Stand-in for net.minecraftforge.client.event.RenderNameTagEvent (written from the mod's callers): the entity whose tag renders; DENY hides it.
package net.minecraftforge.client.event;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

@Event.HasResult
public class RenderNameTagEvent extends Event {
    /**
     * Forge's event also holds the tag text.
     */
    private final Entity entity;

    public RenderNameTagEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
