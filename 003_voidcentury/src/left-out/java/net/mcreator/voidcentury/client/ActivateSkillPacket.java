/*
 * Defines a payload-free network message; register wires its no-op encoder and decoder to a
 * handler that passes the sending player and that player's level to PlayerStats.activateSkill.
 */
package net.mcreator.voidcentury.client;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client -> server request to activate the sender's current skill through
 * {@link PlayerStats#activateSkill}.
 */
public class ActivateSkillPacket {

	public ActivateSkillPacket() {
	}

	public ActivateSkillPacket(FriendlyByteBuf buf) {
		// no payload
	}

	public static void encode(ActivateSkillPacket message, FriendlyByteBuf buf) {
		// no payload
	}

	public static void handle(ActivateSkillPacket message, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// The activation is queued onto the server's main thread instead of running on the network
		// thread, and a null sender is ignored.
		context.enqueueWork(() -> {
			ServerPlayer player = context.getSender();
			if (player == null) {
				return;
			}
			PlayerStats.activateSkill(player.m_9236_(), player);
		});
		context.setPacketHandled(true);
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(ActivateSkillPacket.class, ActivateSkillPacket::encode,
				ActivateSkillPacket::new, ActivateSkillPacket::handle);
	}
}
