// Stand-in for net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket (written from the
// mod's callers): tells a client an entity's motion; it carries the entity.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ClientboundSetEntityMotionPacket implements Packet<Object> {
    /**
     * Keeps the entity, while Minecraft's packet stores its id and scaled velocity.
     */
    private final Entity entity;

    public ClientboundSetEntityMotionPacket(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
