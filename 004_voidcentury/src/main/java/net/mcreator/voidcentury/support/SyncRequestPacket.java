/*
 * Asks the server to run the technique handler for the sender. encode writes nothing and the
 * buffer constructor reads nothing, so the packet arriving is the whole request. The handler
 * queues the work on the server thread.
 */
package net.mcreator.voidcentury.support;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server-bound packet without payload; the server runs the technique handler
 * for its sender.
 */
public class SyncRequestPacket {

    public SyncRequestPacket() {}

    public SyncRequestPacket(FriendlyByteBuf buf) {}

    public static void encode(SyncRequestPacket msg, FriendlyByteBuf buf) {}

    public static void handle(SyncRequestPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            // A packet with no sending player is ignored.
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            PlayerSkillHelper.runCursedTechniqueAir(player.m_9236_(), player);
        });
        // The packet is marked handled right away, before the queued work runs.
        context.setPacketHandled(true);
    }

    public static void register() {
        VoidCenturyMod.addNetworkMessage(
                SyncRequestPacket.class,
                SyncRequestPacket::encode,
                SyncRequestPacket::new,
                SyncRequestPacket::handle);
    }
}
