/*
 * Registers a command that sends an empty ResetPacket to the player who ran it. When the packet
 * arrives, its handler runs ArmorClientExtensions.reset on the client's work queue. The packet
 * carries no payload, so the buffer constructor and encode do nothing. registerPackets adds the
 * message type to the channel that send uses.
 */
package net.mcreator.voidcentury.support;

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

public final class ResetNetwork {
    private ResetNetwork() {
    }

    public static void registerCommands(RegisterCommandsEvent event) {
        // There is no requires() clause, unlike ResetCommand, but the source must resolve to a
        // player through m_81375_.
        event.getDispatcher().register(Commands.m_82127_(StringDecoder.lookup(3)).executes(context -> {
            ServerPlayer player = context.getSource().m_81375_();
            VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new ResetPacket());
            return 1;
        }));
    }

    public static class ResetPacket {
        public ResetPacket() {
        }

        public ResetPacket(FriendlyByteBuf buffer) {
        }

        public static void encode(ResetPacket message, FriendlyByteBuf buffer) {
        }

        public static void handle(ResetPacket message, Supplier<NetworkEvent.Context> context) {
            // enqueueWork defers the work to the main thread, and DistExecutor keeps the
            // client-only reference from running on a dedicated server.
            context.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ArmorClientExtensions::reset));
            // Marked handled right away, before the queued work runs.
            context.get().setPacketHandled(true);
        }
    }

    public static void registerPackets() {
        VoidCenturyMod.addNetworkMessage(ResetPacket.class, ResetPacket::encode, ResetPacket::new, ResetPacket::handle);
    }
}
