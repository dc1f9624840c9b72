/*
 * Empty network message that toggles a player's beast state on the server. The buffer constructor
 * and encode read and write nothing, so only the message type travels. handle defers its work
 * through enqueueWork, then turns beast state off, or turns it on if ExclusiveFormCheck allows,
 * and sends the player a translated message with the result.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client to server request: toggle beast form. */
public class ToggleRequest {

    public ToggleRequest() {
    }

    public ToggleRequest(FriendlyByteBuf buf) {
    }

    public static void encode(ToggleRequest message, FriendlyByteBuf buf) {
    }

    public static void handle(ToggleRequest message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // A null sender means no server player is attached to the message, so nothing changes.
            if (player == null) {
                return;
            }
            if (BeastState.isBeast(player)) {
                BeastState.setBeast(player, false);
                player.m_5661_(Component.m_237115_(StringTable.getString(6015)).m_130940_(ChatFormatting.GRAY), true);
            } else {
                // Only switching on is gated: turning the form off is never refused, and a denied
                // request leaves the state unchanged.
                if (!ExclusiveFormCheck.isAllowed(player)) {
                    player.m_5661_(Component.m_237115_(StringTable.getString(6016)).m_130940_(ChatFormatting.GRAY), true);
                    return;
                }
                BeastState.setBeast(player, true);
                FormManager.spawnPlayerParticles(player);
                player.m_5661_(Component.m_237115_(StringTable.getString(6017)).m_130940_(ChatFormatting.GOLD), true);
            }
        });
        context.setPacketHandled(true);
    }

    public static void register() {
        VoidCenturyMod.addNetworkMessage(ToggleRequest.class, ToggleRequest::encode, ToggleRequest::new, ToggleRequest::handle);
    }
}
