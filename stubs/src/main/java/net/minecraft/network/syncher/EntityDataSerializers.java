// Stand-in for net.minecraft.network.syncher.EntityDataSerializers (written from the mod's callers):
// the serializers the mod's entities name.
package net.minecraft.network.syncher;

import net.minecraft.network.FriendlyByteBuf;

public class EntityDataSerializers {
    /** Integers (used for the citizen's variant and skin index). */
    public static final EntityDataSerializer<Integer> f_135028_ = EntityDataSerializer.simple(FriendlyByteBuf::m_130130_, FriendlyByteBuf::m_130242_);
    /** FLOAT */
    public static final EntityDataSerializer<Float> f_135029_ = EntityDataSerializer.simple(FriendlyByteBuf::writeFloat, FriendlyByteBuf::readFloat);
    /** Strings (used for the synced animation name). */
    public static final EntityDataSerializer<String> f_135030_ = EntityDataSerializer.simple(FriendlyByteBuf::writeUtf, FriendlyByteBuf::readUtf);
    /** Booleans (used for the dormant and chained flags). */
    /** BLOCK_STATE: sent as its block's id (the stand-in keeps default states) */
    public static final EntityDataSerializer<net.minecraft.world.level.block.state.BlockState> f_268618_ = EntityDataSerializer.simple(
            (buffer, state) -> buffer.writeUtf(net.minecraft.nbt.NbtUtils.m_129202_(state).m_128461_("Name")),
            buffer -> {
                // The block name arrives as a UTF string and is rebuilt into a state, while
                // Minecraft sends the state's numeric registry id as a VarInt.
                net.minecraft.nbt.CompoundTag tag = new net.minecraft.nbt.CompoundTag();
                tag.m_128359_("Name", buffer.readUtf());
                return net.minecraft.nbt.NbtUtils.m_247651_(net.minecraft.core.registries.BuiltInRegistries.f_256975_.m_255303_(), tag);
            });
    public static final EntityDataSerializer<Boolean> f_135035_ = EntityDataSerializer.simple(FriendlyByteBuf::writeBoolean, FriendlyByteBuf::readBoolean);
    /** Optional UUIDs (used for a companion's owner). */
    public static final EntityDataSerializer<java.util.Optional<java.util.UUID>> f_135041_ = EntityDataSerializer.simple(
            (buf, value) -> {
                buf.writeBoolean(value.isPresent());
                value.ifPresent(buf::m_130077_);
            },
            buf -> buf.readBoolean() ? java.util.Optional.of(buf.m_130259_()) : java.util.Optional.empty());

    /** Longs (used for a mirror frame's timestamp). */
    public static final EntityDataSerializer<Long> f_244073_ = EntityDataSerializer.simple(FriendlyByteBuf::writeLong, FriendlyByteBuf::readLong);

    public static final EntityDataSerializer<Byte> f_135027_ = EntityDataSerializer.simple((buf, value) -> buf.writeByte(value), FriendlyByteBuf::readByte);
}
