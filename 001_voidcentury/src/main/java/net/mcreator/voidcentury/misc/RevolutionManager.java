/*
 * RevolutionManager reads and writes a player's organization number through the Haki mod's
 * player-variables capability, and every access is gated on HakminePieceBridge.present(). The
 * Choice packet carries the organization screen's card index from client to server. Its handler
 * checks the index against CHOICES and passes it to setTruceValue, which writes the value and
 * syncs the variables back to the player. getTruceValue is the read side for other code and
 * returns 0.0 whenever there is nothing to read.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.hakminepiece.network.HakminepieceModVariables;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Written from its callers: a player's organization, the Haki mod's {@code organization} variable that
 * 002 HakminePieceBridge reads as a crew (0 pirate, 1 marine, 2 revolutionary). The organization screen
 * offers four cards and sends the card index; the fourth value, 3, is the truce that FactionTruceHandler
 * checks. Nothing is stored while the Haki mod is not loaded, as with the bridge.
 */
public final class RevolutionManager {
	/** The cards of the organization screen. */
	public static final int CHOICES = 4;

	private RevolutionManager() {
	}

	/** The stored organization value; 0 without the Haki mod's variables. */
	public static double getTruceValue(Entity entity) {
		// present() is checked before the capability is touched, so the Haki mod's types are only
		// reached when that mod is loaded. A null entity also reads as 0.0.
		if (entity == null || !HakminePieceBridge.present())
			return 0.0;
		// An entity without the capability also yields 0.0, so a result of 0 cannot be told apart
		// from a stored 0.
		return entity.getCapability(HakminepieceModVariables.PLAYER_VARIABLES_CAPABILITY).map(v -> v.organization).orElse(0.0);
	}

	/** Stores the organization value and syncs the variables to the player. */
	public static void setTruceValue(ServerPlayer player, double value) {
		if (player == null || !HakminePieceBridge.present())
			return;
		// When the capability is missing, the lambda never runs, and then nothing is written or
		// synced.
		player.getCapability(HakminepieceModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(v -> {
			v.organization = value;
			// The sync runs after the write, so the client receives the new organization value.
			v.syncPlayerVariables(player);
		});
	}

	/** The organization screen's pick (the card index), client to server. */
	public record Choice(int index) {
		/**
		 * Reads the single int that encode writes. The two must stay in the same order and use the
		 * same type.
		 */
		public Choice(FriendlyByteBuf buf) {
			this(buf.readInt());
		}

		public static void encode(Choice msg, FriendlyByteBuf buf) {
			buf.writeInt(msg.index);
		}

		public static void handle(Choice msg, Supplier<NetworkEvent.Context> ctx) {
			// The sender is read on the network thread. The queued lambda then runs the change on
			// the server thread.
			ServerPlayer player = ctx.get().getSender();
			ctx.get().enqueueWork(() -> {
				// Only the four cards of the screen are choices.
				if (player != null && msg.index >= 0 && msg.index < CHOICES)
					setTruceValue(player, msg.index);
			});
			// The packet is marked handled as soon as the work is queued, before that work has
			// run.
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Registers Choice with the mod's channel, wiring in encode, the buffer constructor and
	 * handle.
	 */
	public static void register() {
		VoidCenturyMod.addNetworkMessage(Choice.class, Choice::encode, Choice::new, Choice::handle);
	}
}
