/*
 * Registers a /voidcentury command that any source may run, with no permission check. It sends the
 * executing player a field-less SyncPacket, which reaches only that player's client. There the
 * handler queues ClientPacketHandler.handleCommandPacket on the main thread, on the client side
 * only. registerPackets must register the packet with the channel before the command can send it.
 */
package net.mcreator.voidcentury.ability;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.commands.Commands;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

// /voidcentury: sends the executing player a SyncPacket, which is handled on the client.
public final class VoidCenturyCommand {

    private VoidCenturyCommand() {}

    public static void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("voidcentury")
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_81375_();
                    // Notify the executing player's client.
                    VoidCenturyMod.PACKET_HANDLER.send(
                            PacketDistributor.PLAYER.with(() -> player),
                            new SyncPacket());
                    // A result of 1 signals one successful execution.
                    return 1;
                }));
    }

    // --- SyncPacket: server to client; field-less (marker-only). ---
    public static class SyncPacket {
        public SyncPacket() {}
        /**
         * The decoder reads nothing, matching encode, which writes nothing. A new field must be
         * added to both.
         */
        public SyncPacket(FriendlyByteBuf buffer) {}
        public static void encode(SyncPacket message, FriendlyByteBuf buffer) {}
        public static void handle(SyncPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            // enqueueWork defers the call to the main thread. DistExecutor keeps the client-only
            // handler from running on a dedicated server.
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientPacketHandler::handleCommandPacket));
            // Marks the packet as handled for the network layer.
            context.setPacketHandled(true);
        }
    }

    // Registers SyncPacket with the mod's network channel.
    public static void registerPackets() {
        VoidCenturyMod.addNetworkMessage(SyncPacket.class, SyncPacket::encode, SyncPacket::new, SyncPacket::handle);
    }
}
