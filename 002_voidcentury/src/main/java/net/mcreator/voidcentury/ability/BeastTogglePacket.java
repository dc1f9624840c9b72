/*
 * Handles an empty client message by toggling the sender's full-beast state on the server. Turning
 * the state off always succeeds, while turning it on first asks FullBeastForms.canTransform. Each
 * of the three outcomes sends its own translated message, colored gray or gold, through the same
 * player call with a true flag.
 */
package net.mcreator.voidcentury.ability;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.zoan.FullBeastForms;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client → server: toggle full-beast state, or report why it can't. */
public class BeastTogglePacket {
	public BeastTogglePacket() {
	}

	public BeastTogglePacket(FriendlyByteBuf buffer) {
	}

	public static void encode(BeastTogglePacket message, FriendlyByteBuf buffer) {
	}

	public static void handle(BeastTogglePacket message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		context.enqueueWork(() -> {
			ServerPlayer player = context.getSender();
			if (player == null)
				return;
			// The off branch is checked first, so a player already in full-beast state can leave
			// it even without meeting the transform check.
			if (BeastState.isFullBeast(player)) {
				BeastState.setFullBeast(player, false);
				player.m_5661_(Component.m_237115_("voidcentury.message.beast_off")
						.m_130940_(ChatFormatting.GRAY), true);
			} else if (!FullBeastForms.canTransform(player)) {
				player.m_5661_(Component.m_237115_("voidcentury.message.beast_needs_hybrid")
						.m_130940_(ChatFormatting.GRAY), true);
			} else {
				BeastState.setFullBeast(player, true);
				player.m_5661_(Component.m_237115_("voidcentury.message.beast_on")
						.m_130940_(ChatFormatting.GOLD), true);
			}
		});
		context.setPacketHandled(true);
	}

	/**
	 * Must be called during network setup, like the other messages added through
	 * VoidCenturyMod.addNetworkMessage.
	 */
	public static void register() {
		VoidCenturyMod.addNetworkMessage(BeastTogglePacket.class, BeastTogglePacket::encode, BeastTogglePacket::new,
				BeastTogglePacket::handle);
	}
}
