/*
 * Carries a clash between client and server: an empty Click from a client is queued onto the
 * server thread and passed to ClashDuel.click, while Meter (a float balance) and Release (an
 * outcome ordinal) go back to the fighters and reach HaoshokuClashCinematic on the client. The
 * meter, finish and release helpers build those packets and route each one through send.
 */
package net.mcreator.voidcentury.feature.clash;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.haki.HaoshokuClashCinematic;
import net.mcreator.voidcentury.feature.haki.HaoshokuClashScene;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Packets for the clash: clicks from the client to the server, and the meter and
 * the final outcome from the server back to the fighters.
 */
public final class ClashNetwork {
	private ClashNetwork() {
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(Click.class, Click::encode, Click::new, Click::handle);
		VoidCenturyMod.addNetworkMessage(Meter.class, Meter::encode, Meter::new, Meter::handle);
		VoidCenturyMod.addNetworkMessage(Release.class, Release::encode, Release::new, Release::handle);
	}

	/** Sends the current balance to both fighters; non-players are skipped. */
	static void meter(LivingEntity one, LivingEntity two, float balance) {
		send(one, new Meter(balance));
		send(two, new Meter(balance));
	}

	/**
	 * Both fighters get the same outcome, so each client ends the clash on one shared result.
	 */
	static void finish(LivingEntity one, LivingEntity two, HaoshokuClashScene.Outcome outcome) {
		send(one, new Release(outcome));
		send(two, new Release(outcome));
	}

	/** Ends the clash for a single fighter with an even outcome. */
	static void release(LivingEntity fighter) {
		send(fighter, new Release(HaoshokuClashScene.Outcome.EVEN));
	}

	/**
	 * A mob fighter is skipped without error, so a clash against a mob only updates the player's
	 * side.
	 */
	private static void send(LivingEntity entity, Object packet) {
		if (entity instanceof ServerPlayer player)
			VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), packet);
	}

	public static class Click {

		/**
		 * Click carries no data: the sender taken from the context is all the server needs.
		 */
		public Click() {
		}

		public Click(FriendlyByteBuf buffer) {
		}

		public static void encode(Click message, FriendlyByteBuf buffer) {
		}

		public static void handle(Click message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// The click is handled on the server thread, and a null sender drops it.
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				if (player != null)
					ClashDuel.click(player);
			});
			context.setPacketHandled(true);
		}
	}

	public static class Meter {
		private final float balance;

		public Meter(float balance) {
			this.balance = balance;
		}

		public Meter(FriendlyByteBuf buffer) {
			// Reads the single float that encode writes; the two must stay in step.
			this.balance = buffer.readFloat();
		}

		public static void encode(Meter message, FriendlyByteBuf buffer) {
			buffer.writeFloat(message.balance);
		}

		public static void handle(Meter message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// DistExecutor keeps the client-only cinematic call from running on a server.
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> () -> HaoshokuClashCinematic.meter(message.balance)));
			context.setPacketHandled(true);
		}
	}

	public static class Release {
		private final int outcome;

		public Release(HaoshokuClashScene.Outcome outcome) {
			// Only the ordinal is sent, so both sides need the Outcome constants in the same
			// order.
			this.outcome = outcome.ordinal();
		}

		public Release(FriendlyByteBuf buffer) {
			this.outcome = buffer.m_130242_();
		}

		public static void encode(Release message, FriendlyByteBuf buffer) {
			buffer.m_130130_(message.outcome);
		}

		public static void handle(Release message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// The client turns the ordinal back into an Outcome through values() before calling
			// decide.
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> () -> HaoshokuClashCinematic.decide(HaoshokuClashScene.Outcome.values()[message.outcome])));
			context.setPacketHandled(true);
		}
	}
}
