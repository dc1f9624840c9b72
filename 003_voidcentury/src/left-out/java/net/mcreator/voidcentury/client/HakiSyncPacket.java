package net.mcreator.voidcentury.client;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server → owner packet carrying a slot index.
 *
 * The slot is written as {@code slot + 1}, so {@link #NO_SLOT} is sent as 0.
 * On the client it is handed to {@link ClientHandler}.
 */
public final class HakiSyncPacket {

    /**
     * Sent as 0 on the wire since the slot is written plus one, keeping the varint non-negative.
     */
    public static final int NO_SLOT = -1;

    private final int slot;

    private HakiSyncPacket(int slot) {
        this.slot = slot;
    }

    public HakiSyncPacket(FriendlyByteBuf buf) {
        // Undoes the plus-one encoding, so 0 on the wire becomes NO_SLOT.
        this.slot = buf.m_130242_() - 1;
    }

    public static void encode(HakiSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.slot + 1);
    }

    /** Sends the slot to one player. */
    public static void sendToPlayer(ServerPlayer player, int slot) {
        VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
                new HakiSyncPacket(slot));
    }

    public static void handle(HakiSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        final int slot = msg.slot;
        // Work is queued onto the main thread, and the client call only runs on a client so server
        // classes never load it.
        c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientHandler.handleSlotSync(slot)));
        c.setPacketHandled(true);
    }

    /** Registers this packet with the mod's network channel. */
    public static void registerPacket() {
        VoidCenturyMod.addNetworkMessage(HakiSyncPacket.class, HakiSyncPacket::encode,
                HakiSyncPacket::new, HakiSyncPacket::handle);
    }
}
