/*
 * A client sends PagePacket holding an index. On the server thread, handle stores it under
 * PICK_KEY in the sender's persistent data, and getPick reads it back on whichever side holds that
 * data. register ties the record's encode, buffer constructor and handle to the mod's channel.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

/**
 * Written from its caller PagedListScreen: the pick of a list entry, client to server, by its index in
 * the whole list. What the list holds is in no file, so the server keeps the picked index in the
 * player's persistent data.
 */
public final class PagedListNetwork {
	public static final String PICK_KEY = "voidcentury_paged_pick";

	private PagedListNetwork() {
	}

	/** The picked entry's index, or -1 before any pick. */
	public static int getPick(Player player) {
		return player.getPersistentData().m_128441_(PICK_KEY) ? player.getPersistentData().m_128451_(PICK_KEY) : -1;
	}

	public record PagePacket(int index) {
		public PagePacket(FriendlyByteBuf buf) {
			this(buf.readInt());
		}

		public static void encode(PagePacket msg, FriendlyByteBuf buf) {
			buf.writeInt(msg.index);
		}

		public static void handle(PagePacket msg, Supplier<NetworkEvent.Context> ctx) {
			// The sender is looked up outside the queued task, and the lambda captures it.
			ServerPlayer player = ctx.get().getSender();
			ctx.get().enqueueWork(() -> {
				// A negative index is dropped, so the stored pick keeps its last value and -1 only
				// means that no pick was ever stored.
				if (player != null && msg.index >= 0)
					player.getPersistentData().m_128405_(PICK_KEY, msg.index);
			});
			ctx.get().setPacketHandled(true);
		}
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(PagePacket.class, PagePacket::encode, PagePacket::new, PagePacket::handle);
	}
}
