/*
 * Carries a wheel round trip and a pick. SnapshotRequestPacket has no payload and makes the server
 * send SelectionMenu.snapshotFor(sender) back to that sender as a SnapshotPacket, whose handler
 * gives it to ChatScreen.setMenu. SetValuePacket sends an int index, which the server passes to
 * SelectionMenu.apply. The snapshot's wire layout is fixed by encode and mirrored field for field
 * in read. registerPackets must run during channel setup.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Written from its callers (ChatScreen and the shift branch of the wheel key): the form wheel's messages. The
 * request asks the server for the player's wheel, which comes back to ChatScreen.setMenu; the pick carries the
 * picked entry's index and the server applies it (SelectionMenu.apply).
 */
public final class NetworkPackets {
	/**
	 * Every string is written and read with this same limit, so both sides agree on it.
	 */
	private static final int MAX = FriendlyByteBuf.MAX_STRING_LENGTH;

	private NetworkPackets() {
	}

	public record SnapshotRequestPacket() {
		public SnapshotRequestPacket(FriendlyByteBuf buf) {
			this();
		}

		public static void encode(SnapshotRequestPacket msg, FriendlyByteBuf buf) {
		}

		public static void handle(SnapshotRequestPacket msg, Supplier<NetworkEvent.Context> ctx) {
			// The sender is taken before the work is queued and is captured by the lambda; with a
			// null sender the request is dropped.
			ServerPlayer player = ctx.get().getSender();
			ctx.get().enqueueWork(() -> {
				if (player != null)
					VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new SnapshotPacket(SelectionMenu.snapshotFor(player)));
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/** The wheel, server to client. */
	public record SnapshotPacket(SelectionMenu.PlayerDataSnapshot snapshot) {
		public SnapshotPacket(FriendlyByteBuf buf) {
			this(read(buf));
		}

		private static SelectionMenu.PlayerDataSnapshot read(FriendlyByteBuf buf) {
			List<SelectionMenu.PlayerDataEntry> entries = new ArrayList<>();
			// Layout: the entry count, then for each entry its name, key, morphId, form, effectId
			// and amplifier; then currentIndex, the committed flag, the option count and the
			// options. A zero or negative count reads no entries.
			for (int n = buf.readInt(); n > 0; n--)
				entries.add(new SelectionMenu.PlayerDataEntry(buf.m_130136_(MAX), buf.m_130136_(MAX), buf.m_130136_(MAX), buf.readInt(), buf.m_130136_(MAX), buf.readInt()));
			int current = buf.readInt();
			boolean committed = buf.readBoolean();
			List<String> options = new ArrayList<>();
			for (int n = buf.readInt(); n > 0; n--)
				options.add(buf.m_130136_(MAX));
			return new SelectionMenu.PlayerDataSnapshot(entries, current, committed, options);
		}

		public static void encode(SnapshotPacket msg, FriendlyByteBuf buf) {
			// Each size is written before its items so that read knows how many follow; an empty
			// list writes just 0.
			buf.writeInt(msg.snapshot.entries().size());
			for (SelectionMenu.PlayerDataEntry e : msg.snapshot.entries()) {
				buf.m_130072_(e.name(), MAX);
				buf.m_130072_(e.key(), MAX);
				buf.m_130072_(e.morphId(), MAX);
				buf.writeInt(e.form());
				buf.m_130072_(e.effectId(), MAX);
				buf.writeInt(e.amplifier());
			}
			buf.writeInt(msg.snapshot.currentIndex());
			buf.writeBoolean(msg.snapshot.isCommitted());
			buf.writeInt(msg.snapshot.options().size());
			for (String option : msg.snapshot.options())
				buf.m_130072_(option, MAX);
		}

		public static void handle(SnapshotPacket msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> ChatScreen.setMenu(msg.snapshot));
			ctx.get().setPacketHandled(true);
		}
	}

	public record SetValuePacket(int index) {
		public SetValuePacket(FriendlyByteBuf buf) {
			this(buf.readInt());
		}

		public static void encode(SetValuePacket msg, FriendlyByteBuf buf) {
			buf.writeInt(msg.index);
		}

		public static void handle(SetValuePacket msg, Supplier<NetworkEvent.Context> ctx) {
			// The index reaches SelectionMenu.apply unchanged; this handler checks no range.
			ServerPlayer player = ctx.get().getSender();
			ctx.get().enqueueWork(() -> {
				if (player != null)
					SelectionMenu.apply(player, msg.index);
			});
			ctx.get().setPacketHandled(true);
		}
	}

	public static void registerPackets() {
		VoidCenturyMod.addNetworkMessage(SnapshotRequestPacket.class, SnapshotRequestPacket::encode, SnapshotRequestPacket::new, SnapshotRequestPacket::handle);
		VoidCenturyMod.addNetworkMessage(SnapshotPacket.class, SnapshotPacket::encode, SnapshotPacket::new, SnapshotPacket::handle);
		VoidCenturyMod.addNetworkMessage(SetValuePacket.class, SetValuePacket::encode, SetValuePacket::new, SetValuePacket::handle);
	}
}
