/*
 * Handles an empty client-to-server packet that toggles the sender's full beast flag. The queued
 * task ignores a missing sender. If the flag is on, it turns it off. Otherwise it turns it on only
 * when `FullBeastForms.canTransform` agrees. Each outcome sends the player a translated message.
 */
package net.mcreator.voidcentury.feature.zoan;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * The toggle's server end: flip the flag, or say why not.
 */
public class FullBeastNetwork {
	public FullBeastNetwork() { }

	public FullBeastNetwork(FriendlyByteBuf buffer) { }

	/**
	 * Nothing is written, so both constructors build the same empty message.
	 */
	public static void encode(FullBeastNetwork message, FriendlyByteBuf buffer) { }

	public static void handle(FullBeastNetwork message, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// The check and the flag change run in the queued task, and the packet is marked handled
		// right after queuing.
		context.enqueueWork(() -> {
			final ServerPlayer player = context.getSender();
			if (player == null)
				return;

			// Turning off needs no check, so an active player can always leave the form, even
			// without a transformable fruit.
			if (FullBeastState.isActive(player)) {
				FullBeastState.set(player, false);
				player.m_5661_(Component.m_237115_("voidcentury.message.beast_off").m_130940_(ChatFormatting.GRAY), true);
				return;
			}

			if (!FullBeastForms.canTransform(player)) {
				player.m_5661_(Component.m_237115_("voidcentury.message.beast_needs_hybrid").m_130940_(ChatFormatting.GRAY), true);
				return;
			}

			FullBeastState.set(player, true);
			player.m_5661_(Component.m_237115_("voidcentury.message.beast_on").m_130940_(ChatFormatting.GOLD), true);
		});
		context.setPacketHandled(true);
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(FullBeastNetwork.class, FullBeastNetwork::encode, FullBeastNetwork::new, FullBeastNetwork::handle);
	}
}
