/*
 * Stores a player's ferry destination pick. FerrySelectPacket carries a ferry id and a destination
 * string from client to server. The server writes the string into a compound tag in the player's
 * persistent data, keyed by the id, and getFerryDestination reads it back with the same key.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

/**
 * Written from its caller FerryScreen: the ferry pick, client to server. The screen is opened with a
 * ferry's id and its destinations, and sends the id with the picked destination. The trip itself is in no
 * file, so the server keeps the pick per ferry in the player's persistent data, where the ferry reads it.
 */
public final class PacketTypes {
	/**
	 * The tag maps each ferry id, as decimal text, to its destination string.
	 */
	public static final String FERRY_KEY = "voidcentury_ferry";

	private PacketTypes() {
	}

	/** The destination the player picked on the given ferry; empty before any pick. */
	public static String getFerryDestination(Player player, int packetId) {
		return player.getPersistentData().m_128469_(FERRY_KEY).m_128461_(String.valueOf(packetId));
	}

	public record FerrySelectPacket(int packetId, String targetKingdom) {
		public FerrySelectPacket(FriendlyByteBuf buf) {
			this(buf.readInt(), buf.m_130136_(FriendlyByteBuf.MAX_STRING_LENGTH));
		}

		public static void encode(FerrySelectPacket msg, FriendlyByteBuf buf) {
			buf.writeInt(msg.packetId);
			buf.m_130072_(msg.targetKingdom, FriendlyByteBuf.MAX_STRING_LENGTH);
		}

		public static void handle(FerrySelectPacket msg, Supplier<NetworkEvent.Context> ctx) {
			ServerPlayer player = ctx.get().getSender();
			ctx.get().enqueueWork(() -> {
				if (player == null)
					return;
				CompoundTag data = player.getPersistentData();
				CompoundTag picks = data.m_128469_(FERRY_KEY);
				// A later pick for the same ferry overwrites the earlier one, while picks for
				// other ferries stay; the string is stored as received.
				picks.m_128359_(String.valueOf(msg.packetId), msg.targetKingdom);
				// Putting the tag back under FERRY_KEY keeps the write whether or not m_128469_
				// returned the stored tag itself.
				data.m_128365_(FERRY_KEY, picks);
			});
			ctx.get().setPacketHandled(true);
		}
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(FerrySelectPacket.class, FerrySelectPacket::encode, FerrySelectPacket::new, FerrySelectPacket::handle);
	}
}
