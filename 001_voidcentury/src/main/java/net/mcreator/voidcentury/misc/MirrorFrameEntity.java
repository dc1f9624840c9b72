/*
 * A hanging entity that carries three synchronized link values: an owner UUID, a dimension id
 * string and a timestamp. The values start empty, "" and 0, are written together by setLinkData,
 * and are read back through typed getters. Saving writes the facing as a byte together with the
 * link. Loading restores the facing and restores the link only when a UUID was stored. The spawn
 * packet carries the facing so the client can set it when the entity arrives.
 */
package net.mcreator.voidcentury.misc;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.HangingEntity;
import net.minecraft.world.level.Level;

public class MirrorFrameEntity extends HangingEntity {
    /**
     * Each accessor is registered against this class and must get a default in m_8097_ before any
     * get or set.
     */
    private static final EntityDataAccessor<Optional<UUID>> ownerUuid =
            SynchedEntityData.m_135353_(MirrorFrameEntity.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<String> dimensionId =
            SynchedEntityData.m_135353_(MirrorFrameEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<Long> timestamp =
            SynchedEntityData.m_135353_(MirrorFrameEntity.class, EntityDataSerializers.f_244073_);

    public MirrorFrameEntity(EntityType<? extends MirrorFrameEntity> type, Level level) {
        super((EntityType<? extends HangingEntity>) type, level);
    }

    /**
     * Places the frame through the registered entity type, then applies the facing.
     */
    public MirrorFrameEntity(Level level, BlockPos pos, Direction facing) {
        super(net.mcreator.voidcentury.init.VoidCenturyModEntities.mirrorFrameEntity.get(), level, pos);
        this.m_6022_(facing);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(ownerUuid, Optional.empty());
        this.f_19804_.m_135372_(dimensionId, "");
        this.f_19804_.m_135372_(timestamp, 0L);
    }

    /**
     * Writes all three values at once, so a linked frame never mixes data from separate calls.
     */
    public void setLinkData(UUID uuid, String dimension, long time) {
        this.f_19804_.m_135381_(ownerUuid, Optional.of(uuid));
        this.f_19804_.m_135381_(dimensionId, dimension);
        this.f_19804_.m_135381_(timestamp, time);
    }

    public UUID getOwnerUuid() {
        // Returns null for an unlinked frame.
        return this.f_19804_.m_135370_(ownerUuid).orElse(null);
    }

    public String getDimensionId() {
        return this.f_19804_.m_135370_(dimensionId);
    }

    public long getTimestamp() {
        return this.f_19804_.m_135370_(timestamp);
    }

    /**
     * Both size overrides return 16.
     */
    @Override
    public int m_7076_() {
        return 16;
    }

    @Override
    public int m_7068_() {
        return 16;
    }

    @Override
    public void m_5553_(Entity entity) {
    }

    @Override
    public void m_7084_() {
        // Plays a fixed sound at volume and pitch 1.0.
        this.m_5496_(SoundEvents.f_12176_, 1.0f, 1.0f);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The facing is stored through m_122416_ and read back through m_122407_. These two must
        // stay paired, because the spawn packet uses a different conversion pair.
        tag.m_128344_(StringTable.getString(2410), (byte) this.f_31699_.m_122416_());
        UUID uuid = this.getOwnerUuid();
        // The UUID entry is written only for linked frames, which is what the load check below
        // relies on.
        if (uuid != null) tag.m_128362_(StringTable.getString(2411), uuid);
        tag.m_128359_(StringTable.getString(2412), this.getDimensionId());
        tag.m_128356_(StringTable.getString(2413), this.getTimestamp());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.m_6022_(Direction.m_122407_(tag.m_128445_(StringTable.getString(2410))));
        // Without the UUID entry the dimension and timestamp are ignored, so an unlinked frame
        // reloads with "" and 0.
        if (tag.m_128403_(StringTable.getString(2411))) {
            this.setLinkData(
                    tag.m_128342_(StringTable.getString(2411)),
                    tag.m_128461_(StringTable.getString(2412)),
                    tag.m_128454_(StringTable.getString(2413))
            );
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Packs the facing with m_122411_. The client side decodes it with m_122376_ when the
        // packet is received.
        return new ClientboundAddEntityPacket(this, this.f_31699_.m_122411_(), this.m_31748_());
    }

    /**
     * @param packet The packet to handle.
     */
    @Override
    public void m_141965_(ClientboundAddEntityPacket packet) {
        super.m_141965_(packet);
        // The inherited handling runs first, then the facing from the packet data is applied.
        this.m_6022_(Direction.m_122376_(packet.m_131509_()));
    }
}
