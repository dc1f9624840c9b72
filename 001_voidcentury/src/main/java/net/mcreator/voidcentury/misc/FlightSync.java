/*
 * Carries the client's flight mode to the server as one int and stores it in the sender's
 * persistent data under KEY. register must run before the packet is sent, so that the channel has
 * its encoder, decoder and handler.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Written from its caller (FlightHandler): the client's flight mode sent to the server whenever it changes
 * (2 toggled flight, 1 jump flight, 0 none). The server keeps the sender's mode in its persistent data; no file
 * of any part reads it there yet.
 */
public final class FlightSync {
	static final String KEY = "voidcenturyFlightState";

	private FlightSync() {
	}

	public record SetFlightPacket(int state) {
		public SetFlightPacket(FriendlyByteBuf buf) {
			this(buf.readInt());
		}

		public static void encode(SetFlightPacket msg, FriendlyByteBuf buf) {
			// Written as a fixed four-byte int, the width the decoding constructor reads.
			buf.writeInt(msg.state);
		}

		public static void handle(SetFlightPacket msg, Supplier<NetworkEvent.Context> ctx) {
			// The sender is taken before the work is queued, and the queued task uses that
			// captured player.
			ServerPlayer player = ctx.get().getSender();
			ctx.get().enqueueWork(() -> {
				// Only the three modes the client sends are kept.
				if (player != null && msg.state >= 0 && msg.state <= 2)
					player.getPersistentData().m_128405_(KEY, msg.state);
			});
			ctx.get().setPacketHandled(true);
		}
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(SetFlightPacket.class, SetFlightPacket::encode, SetFlightPacket::new, SetFlightPacket::handle);
	}
}
