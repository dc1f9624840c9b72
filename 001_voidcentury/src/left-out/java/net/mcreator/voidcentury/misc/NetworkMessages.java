/*
 * Defines three packets that keep the client's copy of EntryRegistry in line with the server. The
 * server pushes the full entry list with SyncEntriesPacket to players passing the m_20310_(2)
 * check. ApplyEntryPacket and TriggerPacket come from such a player: they add or remove one entry
 * on the server and then resend the list to that sender.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public final class NetworkMessages {

	private NetworkMessages() {
	}

	/**
	 * Each message is registered with its encoder, decoding constructor and handler, and all three
	 * must match what the other side sends.
	 */
	public static void registerPackets() {
		VoidCenturyMod.addNetworkMessage(SyncEntriesPacket.class, SyncEntriesPacket::encode, SyncEntriesPacket::new,
				SyncEntriesPacket::handle);
		VoidCenturyMod.addNetworkMessage(ApplyEntryPacket.class, ApplyEntryPacket::encode, ApplyEntryPacket::new,
				ApplyEntryPacket::handle);
		VoidCenturyMod.addNetworkMessage(TriggerPacket.class, TriggerPacket::encode, TriggerPacket::new,
				TriggerPacket::handle);
	}

	/**
	 * Players failing m_20310_(2) are sent nothing.
	 */
	public static void syncToPlayer(ServerPlayer player) {
		if (player.m_20310_(2)) {
			VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
					new SyncEntriesPacket(EntryRegistry.getEntries()));
		}
	}

	public static class SyncEntriesPacket {
		private final List<EntryRegistry.CooldownGroup> entries;

		public SyncEntriesPacket(List<EntryRegistry.CooldownGroup> entries) {
			this.entries = entries;
		}

		/**
		 * Reads the count written by encode, then that many groups in the same order, so
		 * CooldownGroup.read must consume exactly what write produced.
		 */
		public SyncEntriesPacket(FriendlyByteBuf buf) {
			int count = buf.m_130242_();
			this.entries = new ArrayList<>();
			for (int i = 0; i < count; i++)
				this.entries.add(EntryRegistry.CooldownGroup.read(buf));
		}

		public static void encode(SyncEntriesPacket msg, FriendlyByteBuf buf) {
			buf.m_130130_(msg.entries.size());
			for (EntryRegistry.CooldownGroup group : msg.entries)
				group.write(buf);
		}

		public static void handle(SyncEntriesPacket msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			// Work is queued to the main thread and only applied on the client distribution, where
			// it replaces the stored entries.
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> () -> TechniqueStore.setEntries(msg.entries)));
			context.setPacketHandled(true);
		}
	}

	public static class ApplyEntryPacket {
		private final EntryRegistry.CooldownGroup entry;

		public ApplyEntryPacket(EntryRegistry.CooldownGroup entry) {
			this.entry = entry;
		}

		public ApplyEntryPacket(FriendlyByteBuf buf) {
			this.entry = EntryRegistry.CooldownGroup.read(buf);
		}

		public static void encode(ApplyEntryPacket msg, FriendlyByteBuf buf) {
			msg.entry.write(buf);
		}

		public static void handle(ApplyEntryPacket msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> {
				ServerPlayer sender = context.getSender();
				// Senders failing the same check used by syncToPlayer are ignored, so no entry is
				// added.
				if (sender == null || !sender.m_20310_(2))
					return;
				EntryRegistry.CooldownGroup result = EntryRegistry.addEntry(msg.entry.id(),
						msg.entry.name(), msg.entry.value());
				// The action-bar reply is red when addEntry returned null and gold, naming the
				// added entry, otherwise.
				sender.m_5661_(result == null
						? Component.m_237115_(StringTable.getString(4656))
								.m_130940_(ChatFormatting.RED)
						: Component.m_237110_(StringTable.getString(4657), result.name())
								.m_130940_(ChatFormatting.GOLD),
						true);
				syncToPlayer(sender);
			});
			context.setPacketHandled(true);
		}
	}

	public static class TriggerPacket {
		private final int entryId;

		public TriggerPacket(int entryId) {
			this.entryId = entryId;
		}

		public TriggerPacket(FriendlyByteBuf buf) {
			this.entryId = buf.m_130242_();
		}

		public static void encode(TriggerPacket msg, FriendlyByteBuf buf) {
			buf.m_130130_(msg.entryId);
		}

		public static void handle(TriggerPacket msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> {
				ServerPlayer sender = context.getSender();
				if (sender == null || !sender.m_20310_(2))
					return;
				// The id is the only payload. The entry is removed and the sender receives the
				// refreshed list.
				EntryRegistry.removeEntry(msg.entryId);
				syncToPlayer(sender);
			});
			context.setPacketHandled(true);
		}
	}
}
