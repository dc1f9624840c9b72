// Stand-in for net.minecraft.network.protocol.game.ClientboundAddEntityPacket (written from the mod's callers).
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

/** Tells a client about a new entity: it carries the entity, an extra data value and a position. */
public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    /**
     * Keeps the entity object itself, while Minecraft's packet copies the entity's id, UUID, type
     * and position.
     */
    private final Entity entity;
    private final int data;
    private final BlockPos pos;

    public ClientboundAddEntityPacket(Entity entity, int data, BlockPos pos) {
        this.entity = entity;
        this.data = data;
        this.pos = pos;
    }

    public Entity getEntity() {
        return entity;
    }

    /** getData */
    public int m_131509_() {
        return data;
    }

    public BlockPos getPos() {
        return pos;
    }
}
