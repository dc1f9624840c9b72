/*
 * Carries one boolean from a client to the server, where it picks which status message the sending
 * player receives. True reports whether the player's data is enabled; false describes their role
 * flag. The handler defers the work through enqueueWork and marks the packet handled at once.
 * register wires encode, the buffer constructor and handle into the mod's channel, so the single
 * boolean's write and read must stay in step.
 */
package net.mcreator.voidcentury.misc;

import java.util.Optional;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ToggleStatePacket {
	private final boolean enabled;

	public ToggleStatePacket (boolean enabled) { this.enabled = enabled; }

	public ToggleStatePacket (FriendlyByteBuf buffer) { this.enabled = buffer.readBoolean(); }

	public static void encode (ToggleStatePacket message, FriendlyByteBuf buffer) { buffer.writeBoolean(message.enabled); }

	public static void handle (ToggleStatePacket message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		context.enqueueWork(() -> {
			ServerPlayer player = context.getSender();
			// A packet without a sender player is dropped.
			if (player == null) return;
			if (message.enabled) showStatus(player);
			else showPlayerStatus(player);
		});
		context.setPacketHandled(true);
	}

	private static void showStatus (ServerPlayer player) {
		boolean enabled = PlayerData.isEnabled(player);
		player.m_5661_(
				Component.m_237115_(enabled ? StringTable.getString(4433) : StringTable.getString(4434))
						.m_130940_(enabled ? ChatFormatting.GREEN : ChatFormatting.RED),
				false);
	}

	/**
	 * Checks run in order. A player for whom hasOpeOpe is true gets only the blocked notice, a
	 * player without a role gets a red message, and one without a flag gets nothing at all.
	 */
	private static void showPlayerStatus (ServerPlayer player) {
		if (AbilityHelper.hasOpeOpe(player)) {
			Notifier.notifyBlocked(player);
			return;
		}
		Optional<PlayerData.RoleInfo> role = PlayerData.findRole(player);
		if (role.isEmpty()) {
			player.m_5661_(Component.m_237115_(StringTable.getString(4435)).m_130940_(ChatFormatting.RED), false);
			return;
		}
		Optional<Boolean> flag = PlayerData.findFlag(player);
		if (flag.isEmpty()) return;
		MutableComponent roleName = Component.m_237115_(role.get().roleKey());
		player.m_5661_(
				Component.m_237110_(flag.get() ? StringTable.getString(4436) : StringTable.getString(4437), roleName)
						.m_130940_(flag.get() ? ChatFormatting.GREEN : ChatFormatting.GRAY),
				false);
	}

	public static void register () {
		VoidCenturyMod.addNetworkMessage(ToggleStatePacket.class, ToggleStatePacket::encode, ToggleStatePacket::new, ToggleStatePacket::handle);
	}
}
