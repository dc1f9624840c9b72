/*
 * Carries one int progress value to the side that handles it. There, the sending player is shown
 * the progress in chat, and their Haki state is synced. encode and the decoding constructor must
 * write and read the same single int, and register wires the three methods into the mod's channel.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ProgressPacket {

    private final int value;

    public ProgressPacket(int value) {
        this.value = value;
    }

    public ProgressPacket(FriendlyByteBuf buffer) {
        this.value = buffer.m_130242_();
    }

    public static void encode(ProgressPacket message, FriendlyByteBuf buffer) {
        buffer.m_130130_(message.value);
    }

    public static void handle(
            ProgressPacket message,
            Supplier<NetworkEvent.Context> contextSupplier
    ) {

        NetworkEvent.Context context = contextSupplier.get();

        context.enqueueWork(() -> {

            ServerPlayer player = context.getSender();
            // A packet with no sending player, as on one arriving at the client, is dropped
            // without effect.
            if (player == null) {
                return;
            }

            ChatMessages.sendProgress(player, message.value);
            // After the progress message, the same player is sent their current Haki state.
            net.mcreator.voidcentury.support.HakiSync.sync(player, net.mcreator.voidcentury.feature.haki.HakiState.getState(player));
        });

        context.setPacketHandled(true);
    }

    public static void register() {

        VoidCenturyMod.addNetworkMessage(
                ProgressPacket.class,
                ProgressPacket::encode,
                ProgressPacket::new,
                ProgressPacket::handle
        );
    }
}
