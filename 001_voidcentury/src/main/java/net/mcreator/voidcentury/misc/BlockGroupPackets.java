/*
 * Defines the three server-to-client messages of the block-group feature and registers each one's
 * encoder, decoder and handler with the mod's network channel. Each message is written field by
 * field in a fixed order and read back in that same order by its buffer constructor, so a writer
 * and its reader must always change together. Every handler defers its work to the client main
 * thread and, on the client only, passes the decoded message to BlockGroupClientHandler, which
 * keeps the results.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import org.joml.Quaternionf;

public final class BlockGroupPackets {
    private BlockGroupPackets() {}

    /**
     * Must run on both sides before any of these messages is sent or received; each call ties one
     * class to its write method, buffer constructor and handler.
     */
    public static void registerMessages() {
        VoidCenturyMod.addNetworkMessage(BlockUpdatePacket.class, BlockUpdatePacket::write, BlockUpdatePacket::new, BlockUpdatePacket::handle);
        VoidCenturyMod.addNetworkMessage(RotationPacket.class, RotationPacket::write, RotationPacket::new, RotationPacket::handle);
        VoidCenturyMod.addNetworkMessage(IntPacket.class, IntPacket::write, IntPacket::new, IntPacket::handle);
    }

    // 服务器→客户端：方块更新数据包
    public static class BlockUpdatePacket {
        public final int indexA;
        public final int indexB;
        public final int indexC;
        public final Vec3 center;
        public final BlockPos origin;
        public final short[] vertexData;   // 偏移，每个方块3个short一组
        public final int[] blockStates;     // 方块状态ID

        /**
         * The arguments follow the order the fields are written on the wire, and vertexData needs
         * three offsets for each entry of blockStates.
         */
        public BlockUpdatePacket(int indexA, int indexB, Vec3 center, BlockPos origin, int indexC,
                                  short[] vertexData, int[] blockStates) {
            this.indexA = indexA;
            this.indexB = indexB;
            this.center = center;
            this.origin = origin;
            this.indexC = indexC;
            this.vertexData = vertexData;
            this.blockStates = blockStates;
        }

        public BlockUpdatePacket(FriendlyByteBuf buf) {
            this.indexA = buf.m_130242_();
            this.indexB = buf.m_130242_();
            // The center is read as three doubles in x, y, z order, matching write.
            this.center = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
            this.origin = buf.m_130135_();
            this.indexC = buf.m_130242_();

            // Only the entry count travels on the wire; the offset array is sized at three shorts
            // per entry, so a count of 4 gives 12 shorts and 4 state ids.
            int count = buf.m_130242_();
            this.vertexData = new short[count * 3];
            this.blockStates = new int[count];

            for (int i = 0; i < count; i++) {
                vertexData[i * 3] = buf.readShort();
                vertexData[i * 3 + 1] = buf.readShort();
                vertexData[i * 3 + 2] = buf.readShort();
                // Each block's data is interleaved: three fixed two-byte shorts for the offset,
                // then its state id as a variable-length int.
                blockStates[i] = buf.m_130242_();
            }
        }

        public static void write(BlockUpdatePacket msg, FriendlyByteBuf buf) {
            buf.m_130130_(msg.indexA);
            buf.m_130130_(msg.indexB);
            buf.writeDouble(msg.center.f_82479_);
            buf.writeDouble(msg.center.f_82480_);
            buf.writeDouble(msg.center.f_82481_);
            buf.m_130064_(msg.origin);
            buf.m_130130_(msg.indexC);
            // The count comes from blockStates alone, so vertexData must hold at least three times
            // that many shorts for the loop below.
            buf.m_130130_(msg.blockStates.length);

            for (int i = 0; i < msg.blockStates.length; i++) {
                buf.writeShort(msg.vertexData[i * 3]);
                buf.writeShort(msg.vertexData[i * 3 + 1]);
                buf.writeShort(msg.vertexData[i * 3 + 2]);
                buf.m_130130_(msg.blockStates[i]);
            }
        }

        /**
         * 根据索引从 blockStates 中提取 BlockState
         */
        public BlockState getBlockState(int index) {
            // Turns the stored numeric id back into a block state through the block registry's id
            // mapping; index must be below blockStates.length.
            return Block.m_49803_(blockStates[index]);
        }

        public static void handle(BlockUpdatePacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            // enqueueWork moves the update onto the main thread, and unsafeRunWhenOn keeps the
            // client-only handler class from being loaded on a dedicated server.
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                BlockGroupClientHandler.handleBlockUpdate(msg);
            }));
            // Marked handled at once, before the queued work has run.
            context.setPacketHandled(true);
        }
    }

    // 服务器→客户端：旋转更新数据包
    public static class RotationPacket {
        public final int indexA;
        public final int indexB;
        public final int indexC;
        public final Quaternionf rotation;
        public final float scale;

        /**
         * As with the block update, the argument order matches the order the fields are written.
         */
        public RotationPacket(int indexA, int indexB, Quaternionf rotation, float scale, int indexC) {
            this.indexA = indexA;
            this.indexB = indexB;
            this.rotation = rotation;
            this.scale = scale;
            this.indexC = indexC;
        }

        public RotationPacket(FriendlyByteBuf buf) {
            this.indexA = buf.m_130242_();
            this.indexB = buf.m_130242_();
            float x = buf.readFloat();
            float y = buf.readFloat();
            float z = buf.readFloat();
            float w = buf.readFloat();
            // The components are read as x, y, z, w, the order write emits them, and passed to
            // JOML's constructor in that same order.
            this.rotation = new Quaternionf(x, y, z, w);
            this.scale = buf.readFloat();
            // indexC trails the scale on the wire, so the three indices are not contiguous in the
            // stream.
            this.indexC = buf.m_130242_();
        }

        public static void write(RotationPacket msg, FriendlyByteBuf buf) {
            buf.m_130130_(msg.indexA);
            buf.m_130130_(msg.indexB);
            buf.writeFloat(msg.rotation.x);
            buf.writeFloat(msg.rotation.y);
            buf.writeFloat(msg.rotation.z);
            buf.writeFloat(msg.rotation.w);
            buf.writeFloat(msg.scale);
            buf.m_130130_(msg.indexC);
        }

        public static void handle(RotationPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            // Same client-only, main-thread dispatch as BlockUpdatePacket.
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                BlockGroupClientHandler.handleRotation(msg);
            }));
            context.setPacketHandled(true);
        }
    }

    // 服务器→客户端：简单整数包
    public static class IntPacket {
        public final int value;

        public IntPacket(int value) {
            this.value = value;
        }

        public IntPacket(FriendlyByteBuf buf) {
            // A single variable-length int, the same encoding write uses.
            this.value = buf.m_130242_();
        }

        public static void write(IntPacket msg, FriendlyByteBuf buf) {
            buf.m_130130_(msg.value);
        }

        public static void handle(IntPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                // Only the value is passed on, and the client keeps just the latest one.
                BlockGroupClientHandler.handleIntPacket(msg.value);
            }));
            context.setPacketHandled(true);
        }
    }
}
