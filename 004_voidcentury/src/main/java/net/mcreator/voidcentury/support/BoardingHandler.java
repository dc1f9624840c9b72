package net.mcreator.voidcentury.support;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

/**
 * The owner's handling of a boarding, opened from its dock block. Remembers which boarding each
 * owner has open; the reset command forgets it.
 */
public final class BoardingHandler {
	private static final Map<UUID, Integer> openBoardings = new ConcurrentHashMap<>();

	private BoardingHandler() {
	}

	/** Called by the dock block for the boarding's owner. */
	public static void open(ServerPlayer player, Boarding boarding) {
		openBoardings.put(player.m_20148_(), boarding.id);
	}

	/** Part of the per-player reset. */
	public static void reset(ServerPlayer player) {
		openBoardings.remove(player.m_20148_());
	}

	public static void init() {
		net.mcreator.voidcentury.VoidCenturyMod.addNetworkMessage(KeyPacket.class, KeyPacket::encode, KeyPacket::new, KeyPacket::handle);
	}

	/**
	 * The client's boarding key (VoidCenturyModClient's first skill key) with its shift state. No file shows
	 * what the server does with the press (part 002 names it DomainController.DomainKeyPacket, in no part),
	 * so the server only accepts it from a player.
	 */
	public static class KeyPacket {
		private final boolean shift;

		public KeyPacket(boolean shift) {
			this.shift = shift;
		}

		public KeyPacket(net.minecraft.network.FriendlyByteBuf buffer) {
			this.shift = buffer.readBoolean();
		}

		public static void encode(KeyPacket message, net.minecraft.network.FriendlyByteBuf buffer) {
			buffer.writeBoolean(message.shift);
		}

		public static void handle(KeyPacket message, java.util.function.Supplier<net.minecraftforge.network.NetworkEvent.Context> contextSupplier) {
			contextSupplier.get().setPacketHandled(true);
		}
	}
}
