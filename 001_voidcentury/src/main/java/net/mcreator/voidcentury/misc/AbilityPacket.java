/*
 * Carries an aimed place id from client to server and stores it in the sender's persistent data
 * under TARGET_KEY, where getTarget reads it back. register binds the record's encode, decoding
 * constructor and handle to the mod's channel, so it must run before any Activate is sent.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

/**
 * Written from its caller MapSelectScreen: the dark map's confirm, which aims the ability at a place (its id).
 * The ability itself is in no file, so the server keeps the aimed place in the player's persistent data.
 */
public final class AbilityPacket {
	public static final String TARGET_KEY = "voidcentury_ability_target";

	private AbilityPacket() {
	}

	/** The aimed place's id, or -1 before one. */
	public static int getTarget(Player player) {
		// The key is tested first, so a player who never sent an Activate gets -1 rather than the
		// tag's default of 0.
		return player.getPersistentData().m_128441_(TARGET_KEY) ? player.getPersistentData().m_128451_(TARGET_KEY) : -1;
	}

	public record Activate(int id) {
		/**
		 * Reads exactly the one int that encode writes, so the two must stay in step.
		 */
		public Activate(FriendlyByteBuf buf) {
			this(buf.readInt());
		}

		public static void encode(Activate msg, FriendlyByteBuf buf) {
			buf.writeInt(msg.id);
		}

		public static void handle(Activate msg, Supplier<NetworkEvent.Context> ctx) {
			// The sender is fetched here, but the write itself is queued onto the server thread.
			ServerPlayer player = ctx.get().getSender();
			ctx.get().enqueueWork(() -> {
				// With no sender there is no player to store the id on, so nothing is written.
				if (player != null)
					player.getPersistentData().m_128405_(TARGET_KEY, msg.id);
			});
			ctx.get().setPacketHandled(true);
		}
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(Activate.class, Activate::encode, Activate::new, Activate::handle);
	}
}
