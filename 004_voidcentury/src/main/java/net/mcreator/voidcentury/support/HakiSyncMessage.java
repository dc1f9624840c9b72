/*
 * A packet carrying one int: register hands its encoder, buffer constructor and handler to
 * VoidCenturyMod, and the handler applies the value through EntitySounds on the main thread before
 * sending the player's Haki state back.
 */
package net.mcreator.voidcentury.support;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.haki.HakiState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Message carrying one int; the server applies it to the sending player and
 * then sends that player's Haki state.
 */
public class HakiSyncMessage {

    private final int value;

    public HakiSyncMessage(int value) {
        this.value = value;
    }

    public HakiSyncMessage(FriendlyByteBuf buf) {
        // Must read in the same format that encode writes, or the value is misread.
        this.value = buf.m_130242_();
    }

    public static void encode(HakiSyncMessage message, FriendlyByteBuf buffer) {
        buffer.m_130130_(message.value);
    }

    public static void handle(HakiSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // getSender is null when no player sent the packet, and the queued work then does
            // nothing.
            if (player == null) {
                return;
            }
            EntitySounds.apply(player, message.value);
            HakiSync.sync(player, HakiState.getState(player));
        });
        // Marked handled at once, before the queued work runs.
        context.setPacketHandled(true);
    }

    public static void register() {
        VoidCenturyMod.addNetworkMessage(
            HakiSyncMessage.class,
            HakiSyncMessage::encode,
            HakiSyncMessage::new,
            HakiSyncMessage::handle
        );
    }
}
