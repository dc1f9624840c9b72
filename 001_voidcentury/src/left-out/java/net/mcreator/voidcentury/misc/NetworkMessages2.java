/*
 * Defines three network messages between client and server. A client sends an empty request, the
 * server replies to that player alone with the list built by OptionList.collect, and the client
 * passes that list to RegistryHolder.setHandlers. A separate message carries one double, which the
 * server applies to the sender through OptionList.apply. Each message type has a writer and a
 * buffer constructor that must handle the same fields in the same order.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public final class NetworkMessages2 {
	private NetworkMessages2() {
	}

	/**
	 * Each call pairs a message class with its writer, its buffer constructor and its handler.
	 */
	public static void register() {
		VoidCenturyMod.addNetworkMessage(RequestMessage.class, RequestMessage::encode,
				RequestMessage::new, RequestMessage::handle);
		VoidCenturyMod.addNetworkMessage(SyncListMessage.class, SyncListMessage::encode,
				SyncListMessage::new, SyncListMessage::handle);
		VoidCenturyMod.addNetworkMessage(ValueMessage.class, ValueMessage::encode, ValueMessage::new,
				ValueMessage::handle);
	}

	/**
	 * Empty payload; the server answers only the sender with the collected list.
	 */
	public static class RequestMessage {
		public RequestMessage() {
		}

		public RequestMessage(FriendlyByteBuf buf) {
		}

		public static void encode(RequestMessage msg, FriendlyByteBuf buf) {
		}

		public static void handle(RequestMessage msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			// The body runs later on the main thread, while setPacketHandled below marks the
			// packet handled straight after queuing.
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				// A packet without a sender is ignored.
				if (player == null)
					return;
				VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
						new SyncListMessage(OptionList.collect(player)));
			});
			context.setPacketHandled(true);
		}
	}

	public static class SyncListMessage {
		/**
		 * The list is stored as given, so the sender's list is the one encoded.
		 */
		private final List<OptionList.Entry> entries;

		public SyncListMessage(List<OptionList.Entry> entries) {
			this.entries = entries;
		}

		public SyncListMessage(FriendlyByteBuf buf) {
			// Only the initial capacity is capped at 24; every entry consumes bytes, so the loop
			// cannot outrun the buffer.
			int size = buf.m_130242_();
			// For a declared size of 3 the capacity is 3; for 1000 it is 24, and the list grows as
			// entries are added.
			List<OptionList.Entry> entries = new ArrayList<>(Math.min(size, 24));
			// The fields are read as value, label of at most 128, secondaryValue, available,
			// selected, which matches the writer below; any change must be made on both sides.
			for (int i = 0; i < size; i++)
				entries.add(new OptionList.Entry(
						buf.readDouble(), buf.m_130136_(128), buf.readDouble(),
						buf.readBoolean(), buf.readBoolean()));
			this.entries = entries;
		}

		public static void encode(SyncListMessage msg, FriendlyByteBuf buf) {
			// The count goes first so the reader knows how many entries follow.
			buf.m_130130_(msg.entries.size());
			for (OptionList.Entry entry : msg.entries) {
				buf.writeDouble(entry.value());
				// A null label is sent as "", so decoded labels are never null.
				buf.m_130072_(entry.label() == null ? "" : entry.label(), 128);
				buf.writeDouble(entry.secondaryValue());
				buf.writeBoolean(entry.available());
				buf.writeBoolean(entry.selected());
			}
		}

		public static void handle(SyncListMessage msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			// Applied only on the client, on the main thread.
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> () -> RegistryHolder.setHandlers(msg.entries)));
			context.setPacketHandled(true);
		}
	}

	public static class ValueMessage {
		private final double value;

		public ValueMessage(double value) {
			this.value = value;
		}

		public ValueMessage(FriendlyByteBuf buf) {
			// The payload is one double, read exactly as the writer below puts it.
			this.value = buf.readDouble();
		}

		public static void encode(ValueMessage msg, FriendlyByteBuf buf) {
			buf.writeDouble(msg.value);
		}

		public static void handle(ValueMessage msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				if (player == null)
					return;
				// The value is applied to the sending player on the server thread.
				OptionList.apply(player, msg.value);
			});
			context.setPacketHandled(true);
		}
	}
}
