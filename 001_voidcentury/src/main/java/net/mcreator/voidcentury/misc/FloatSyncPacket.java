/*
 * Two messages share one count-prefixed float encoding: Message goes from a client to the server,
 * and Relay goes from the server to clients. The server keeps the latest record for each player
 * UUID in a concurrent map. This lets a player who joins later still be sent the records of
 * earlier senders.
 */
package net.mcreator.voidcentury.misc;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Syncs each player's armament colour record (ArmamentStats.getStats) to the other players. A
 * client sends its record on login (ClientSyncCache.sendSync); the server keeps it, passes it on
 * to every other player, and answers the sender with the records of the players already online,
 * which fill the sender's ClientSyncCache again after it was cleared.
 */
public final class FloatSyncPacket {

    /** Server side: the last record each player sent. */
    private static final Map<UUID, float[]> records = new ConcurrentHashMap<>();

    private FloatSyncPacket() {
    }

    public static void register() {
        VoidCenturyMod.addNetworkMessage(Message.class, Message::encode, Message::new, Message::handle);
        VoidCenturyMod.addNetworkMessage(Relay.class, Relay::encode, Relay::new, Relay::handle);
    }

    private static void writeFloats(FriendlyByteBuf buf, float[] values) {
        // The count goes first so readFloats knows how many floats follow.
        buf.m_130130_(values.length);
        for (float value : values)
            buf.writeFloat(value);
    }

    private static float[] readFloats(FriendlyByteBuf buf) {
        int length = buf.m_130242_();
        // Each float takes Float.BYTES (4) bytes, so 12 readable bytes allow at most 3 floats; a
        // count of 4, or a negative count, throws before the array is allocated.
        if (length < 0 || length > buf.readableBytes() / Float.BYTES)
            throw new IllegalArgumentException("Float count " + length + " exceeds readable bytes");
        float[] values = new float[length];
        for (int i = 0; i < values.length; i++)
            values[i] = buf.readFloat();
        return values;
    }

    /** Client to server: the sender's own record. */
    public static final class Message {
        final float[] values;

        public Message(float[] values) {
            this.values = values;
        }

        public Message(FriendlyByteBuf buf) {
            this.values = readFloats(buf);
        }

        public static void encode(Message msg, FriendlyByteBuf buf) {
            writeFloats(buf, msg.values);
        }

        public static void handle(Message msg, Supplier<NetworkEvent.Context> ctx) {
            ServerPlayer sender = ctx.get().getSender();
            ctx.get().enqueueWork(() -> {
                if (sender == null)
                    return;
                UUID id = sender.m_20148_();
                // The record is stored before relaying, so the map already holds it when another
                // player's message arrives next.
                records.put(id, msg.values);
                // For each other online player, the sender's record goes to them, and their stored
                // record, if any, comes back. With A and B online, C's message reaches A and B,
                // and C receives A's and B's records.
                for (ServerPlayer other : sender.m_20194_().m_6846_().m_11314_()) {
                    // The sender is skipped, so it is never sent its own record.
                    if (other == sender)
                        continue;
                    VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> other), new Relay(id, msg.values));
                    float[] theirs = records.get(other.m_20148_());
                    if (theirs != null)
                        VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> sender), new Relay(other.m_20148_(), theirs));
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /** Server to client: another player's record, kept in ClientSyncCache. */
    public static final class Relay {
        final UUID player;
        final float[] values;

        public Relay(UUID player, float[] values) {
            this.player = player;
            this.values = values;
        }

        public Relay(FriendlyByteBuf buf) {
            // The UUID is read before the floats, the same order encode writes them in.
            this.player = buf.m_130259_();
            this.values = readFloats(buf);
        }

        public static void encode(Relay msg, FriendlyByteBuf buf) {
            buf.m_130077_(msg.player);
            writeFloats(buf, msg.values);
        }

        public static void handle(Relay msg, Supplier<NetworkEvent.Context> ctx) {
            // The store runs only on a client dist, so a server that receives this message does
            // nothing with it.
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientSyncCache.store(msg.player, msg.values)));
            ctx.get().setPacketHandled(true);
        }
    }
}
