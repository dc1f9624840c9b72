/*
 * Keeps a player's influence as a double in their persistent data on the server and mirrors it on
 * their client through the Sync message. The server reads and writes it with get and set. Every
 * set sends the new value to that player only, whose client stores it in a static field that
 * getInfluence and level both return. register must run so Sync can travel.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Written from its callers: a player's influence, the amount the bounty commands give a truce player in place of a
 * bounty (MinePieceBountyInfluenceMixin reads and sets it), kept in the player's persistent data and synced to the
 * player's client, where the hud and the hold key read it (getInfluence, level).
 */
public final class BountyInfluence {
	static final String KEY = "voidcenturyInfluence";
	/** The local player's influence, as last synced. */
	private static double clientInfluence;

	private BountyInfluence() {
	}

	public static double get(ServerPlayer player) {
		// A player whose influence was never set reads as 0.
		return player.getPersistentData().m_128459_(KEY);
	}

	/** Stores the influence, syncs it to the player and shows them the message. */
	public static void set(ServerPlayer player, double value, Component message) {
		player.getPersistentData().m_128347_(KEY, value);
		// Sent on every set, even when the value is unchanged, so the client copy always follows
		// the stored one.
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new Sync(value));
		// The true flag shows the message above the hotbar rather than in chat.
		if (message != null)
			player.m_5661_(message, true);
	}

	/** The local player's influence (client side). */
	public static double getInfluence() {
		return clientInfluence;
	}

	public static double level() {
		return clientInfluence;
	}

	/** The influence, server to client. */
	public record Sync(double value) {
		public Sync(FriendlyByteBuf buf) {
			this(buf.readDouble());
		}

		public static void encode(Sync msg, FriendlyByteBuf buf) {
			buf.writeDouble(msg.value);
		}

		public static void handle(Sync msg, Supplier<NetworkEvent.Context> ctx) {
			// The field is written on the client main thread, the same thread the readers run on.
			ctx.get().enqueueWork(() -> clientInfluence = msg.value);
			ctx.get().setPacketHandled(true);
		}
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(Sync.class, Sync::encode, Sync::new, Sync::handle);
	}
}
