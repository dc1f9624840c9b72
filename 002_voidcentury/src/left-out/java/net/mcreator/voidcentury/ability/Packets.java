/*
 * Defines three network messages for the Wano post list. The client asks for posts, the server
 * answers with that player's entries, and the client can send a range value back. Each handler
 * defers its work to the main thread with enqueueWork and marks the packet handled right away. The
 * two server-bound handlers drop the message when no sending player is attached.
 */
package net.mcreator.voidcentury.ability;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public final class Packets {
    private Packets() {}

    /**
     * Both client and server must call this so that each side can decode the messages the other
     * sends.
     */
    public static void registerPackets() {
        VoidCenturyMod.addNetworkMessage(RequestPostsPacket.class, RequestPostsPacket::encode, RequestPostsPacket::new, RequestPostsPacket::handle);
        VoidCenturyMod.addNetworkMessage(PostsSyncPacket.class, PostsSyncPacket::encode, PostsSyncPacket::new, PostsSyncPacket::handle);
        VoidCenturyMod.addNetworkMessage(SetRangePacket.class, SetRangePacket::encode, SetRangePacket::new, SetRangePacket::handle);
    }

    /**
     * Carries no payload; the server answers with a PostsSyncPacket sent to the requesting player
     * only.
     */
    public static class RequestPostsPacket {
        public RequestPostsPacket() {}
        public RequestPostsPacket(FriendlyByteBuf buffer) {}

        public static void encode(RequestPostsPacket packet, FriendlyByteBuf buffer) {}

        public static void handle(RequestPostsPacket packet, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            context.enqueueWork(() -> {
                ServerPlayer player = context.getSender();
                // A null sender means the message did not come from a client connection, so there
                // is nobody to answer.
                if (player == null) return;
                VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new PostsSyncPacket(WanoPosts.getEntries(player)));
            });
            context.setPacketHandled(true);
        }
    }

    public static class PostsSyncPacket {
        private final List<WanoPosts.PostEntry> posts;

        public PostsSyncPacket(List<WanoPosts.PostEntry> posts) {
            this.posts = posts;
        }

        public PostsSyncPacket(FriendlyByteBuf buffer) {
            // Only the initial capacity is capped at 24, so a bad count cannot allocate up front;
            // every entry consumes bytes, so the loop cannot outrun the buffer.
            int size = buffer.m_130242_();
            List<WanoPosts.PostEntry> entries = new ArrayList<>(Math.min(size, 24));
            for (int i = 0; i < size; i++) {
                entries.add(new WanoPosts.PostEntry(
                        buffer.readDouble(), buffer.m_130136_(128), buffer.readDouble(),
                        buffer.readBoolean(), buffer.readBoolean()));
            }
            this.posts = entries;
        }

        /**
         * Writes the fields in exactly the order the decoding constructor reads them: count, then
         * x, name, z, posted and active for each entry.
         */
        public static void encode(PostsSyncPacket packet, FriendlyByteBuf buffer) {
            buffer.m_130130_(packet.posts.size());
            for (WanoPosts.PostEntry e : packet.posts) {
                buffer.writeDouble(e.getX());
                // A null name is sent as an empty string, so the client never decodes null. Names
                // are capped at 128 characters here and again when read.
                buffer.m_130072_(e.getName() == null ? "" : e.getName(), 128);
                buffer.writeDouble(e.getZ());
                buffer.writeBoolean(e.isPosted());
                buffer.writeBoolean(e.isActive());
            }
        }

        public static void handle(PostsSyncPacket packet, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            // DistExecutor limits the call so that ClientPostsHandler is reached only when running
            // on the client distribution.
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPostsHandler.show(packet.posts)));
            context.setPacketHandled(true);
        }
    }

    public static class SetRangePacket {
        private final double range;

        public SetRangePacket(double range) {
            this.range = range;
        }

        public SetRangePacket(FriendlyByteBuf buffer) {
            this.range = buffer.readDouble();
        }

        public static void encode(SetRangePacket packet, FriendlyByteBuf buffer) {
            buffer.writeDouble(packet.range);
        }

        /**
         * Applies the received range to the sending player through WanoPosts on the server thread.
         */
        public static void handle(SetRangePacket packet, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            context.enqueueWork(() -> {
                ServerPlayer player = context.getSender();
                if (player == null) return;
                WanoPosts.setRange(player, packet.range);
            });
            context.setPacketHandled(true);
        }
    }
}
