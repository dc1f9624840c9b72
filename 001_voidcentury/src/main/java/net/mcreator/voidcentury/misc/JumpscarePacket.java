/*
 * Defines an empty network message that makes the receiving client show the jumpscare overlay.
 * send pushes it from the server to one player, and register adds the encoder, decoder and handler
 * to the mod's channel.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.JumpscareOverlay;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Has no fields, so the message's arrival is the whole signal.
 */
public class JumpscarePacket {
    public JumpscarePacket() {
    }

    /**
     * Reads nothing, which matches encode writing nothing.
     */
    public JumpscarePacket(FriendlyByteBuf buffer) {
    }

    public static void encode(JumpscarePacket msg, FriendlyByteBuf buffer) {
    }

    public static void handle(JumpscarePacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The work is queued for the main thread and runs only on the client dist, so a server
        // that receives the message does nothing.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            JumpscareOverlay.triggerJumpscare();
        }));
        context.setPacketHandled(true);
    }

    /** Sends the jumpscare to a single player. Must be called server-side. */
    static void send(ServerPlayer player) {
        VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new JumpscarePacket());
    }

    public static void register() {
        // This must run before send is used, so the channel knows how to encode the message.
        VoidCenturyMod.addNetworkMessage(JumpscarePacket.class, JumpscarePacket::encode, JumpscarePacket::new, JumpscarePacket::handle);
    }
}
