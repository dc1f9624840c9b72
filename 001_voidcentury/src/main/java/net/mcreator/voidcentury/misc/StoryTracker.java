/*
 * Keeps each player's infusion colour on the server and relays it to nearby clients. The client's
 * InfusionSyncPacket is stored, masked, in the shared map under the sender's UUID on the server
 * thread. Later, track looks that colour up and sends a FlameColorPacket with the player's entity
 * number to every client tracking the player, whose handler passes it to the client renderer.
 * register must run before either packet is sent.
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
 * The infusion flame colours. Each client sends its chosen infusion colour at login
 * (InfusionFlameRenderer.requestInfusionSync); the server keeps it, and {@link #track} sends an
 * infused player's colour to the players around, whose InfusionFlameRenderer keeps it for 25
 * ticks, so it is sent again while the infusion lasts.
 */
public final class StoryTracker {

    /** Server side: each player's infusion colour, 0xRRGGBB. */
    private static final Map<UUID, Integer> colours = new ConcurrentHashMap<>();

    private StoryTracker() {
    }

    public static void register() {
        VoidCenturyMod.addNetworkMessage(InfusionSyncPacket.class, InfusionSyncPacket::encode, InfusionSyncPacket::new, InfusionSyncPacket::handle);
        VoidCenturyMod.addNetworkMessage(FlameColorPacket.class, FlameColorPacket::encode, FlameColorPacket::new, FlameColorPacket::handle);
    }

    /** Sends the player's infusion colour to the players tracking it; nothing before the player has sent one. */
    public static void track(ServerPlayer player) {
        // No entry means the player has not sent a colour yet, so nothing goes out and watchers
        // get no colour for them.
        Integer colour = colours.get(player.m_20148_());
        if (colour != null)
            VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY.with(() -> player),
                    new FlameColorPacket(player.m_19879_(), colour));
    }

    /** Client to server: the sender's infusion colour. */
    public static final class InfusionSyncPacket {
        /**
         * Kept exactly as sent; only the server-side handler trims it.
         */
        final int colour;

        public InfusionSyncPacket(int colour) {
            this.colour = colour;
        }

        public InfusionSyncPacket(FriendlyByteBuf buf) {
            this(buf.readInt());
        }

        public static void encode(InfusionSyncPacket msg, FriendlyByteBuf buf) {
            buf.writeInt(msg.colour);
        }

        public static void handle(InfusionSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
            // Null when the packet did not come from a player connection, and the queued step then
            // ignores it.
            ServerPlayer sender = ctx.get().getSender();
            ctx.get().enqueueWork(() -> {
                // Runs on the server thread. The mask keeps only the low 24 bits, so 0xFF12AB34 is
                // stored as 0x12AB34.
                if (sender != null)
                    colours.put(sender.m_20148_(), msg.colour & 0xFFFFFF);
            });
            // Marked handled at once, although the queued work runs later.
            ctx.get().setPacketHandled(true);
        }
    }

    /** Server to client: an infused player's flame colour. */
    public static final class FlameColorPacket {
        final int entityId;
        final int colour;

        public FlameColorPacket(int entityId, int colour) {
            this.entityId = entityId;
            this.colour = colour;
        }

        public FlameColorPacket(FriendlyByteBuf buf) {
            // Reads the fields in the order encode writes them; changing one side alone misreads
            // every later value.
            this(buf.m_130242_(), buf.readInt());
        }

        public static void encode(FlameColorPacket msg, FriendlyByteBuf buf) {
            buf.m_130130_(msg.entityId);
            buf.writeInt(msg.colour);
        }

        public static void handle(FlameColorPacket msg, Supplier<NetworkEvent.Context> ctx) {
            // DistExecutor makes the renderer call only on a client, so a dedicated server never
            // loads the renderer class.
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> InfusionFlameRenderer.recordColor(msg.entityId, msg.colour)));
            ctx.get().setPacketHandled(true);
        }
    }
}
