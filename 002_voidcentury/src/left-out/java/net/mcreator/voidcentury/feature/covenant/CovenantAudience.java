/*
 * Runs the covenant menu round trip: open sends the player's held level in a Menu packet, the
 * client answers with a Choice, and the server accepts it only if an Imu is within REACH. apply
 * then asks Covenant.grant to record the tier. On success it plays a sound, sends Eyes to show the
 * overlay, runs dismiss on the nearby Imus and resyncs titles, then returns the line handed to the
 * player. register adds all three packet types.
 */
package net.mcreator.voidcentury.feature.covenant;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.covenant.CovenantEyesOverlay;
import net.mcreator.voidcentury.client.covenant.CovenantScreen;
import net.mcreator.voidcentury.entity.ImuEntity;
import net.mcreator.voidcentury.feature.shichibukai.TitleNetwork;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * The covenant menu and its packets. A choice is only accepted on the server while an
 * Imu is close to the player.
 */
public final class CovenantAudience {
	/** How close an Imu has to be to the player. */
	private static final double REACH = 8.0;

	private CovenantAudience() {
	}

	/**
	 * No Imu check happens here; proximity is only tested when the Choice comes back.
	 */
	public static void open(ServerPlayer player) {
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
				new Menu(Covenant.levelOf(player)));
	}

	public static Component apply(ServerPlayer player, Covenant covenant) {
		// grant takes only the tier one above the held level: holding 1 allows DEPTHS (level 2)
		// but refuses SHALLOWS again or ABYSSAL. On refusal nothing else runs and a red message is
		// returned.
		if (!Covenant.grant(player, covenant))
			return Component.m_237115_("voidcentury.covenant.refused").m_130940_(ChatFormatting.DARK_RED);

		// The sound, overlay, dismissal and title sync happen only after the tier was recorded.
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11739_,
				SoundSource.NEUTRAL, 1.0f, 0.6f);
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new Eyes());
		// Uses the same REACH search as nearImu, so the Imu that allowed the choice is among those
		// handled.
		dismiss(player);
		// Titles are resynced because each covenant carries a Title.
		TitleNetwork.syncAll(player.f_8924_);
		return Component
				.m_237110_("voidcentury.covenant.sworn", new Object[]{Component.m_237115_(covenant.nameKey())})
				.m_130940_(ChatFormatting.AQUA);
	}

	/** C -> S. Only honoured while an Imu is nearby. */
	public static class Choice {
		private final Covenant covenant;

		public Choice(Covenant covenant) {
			this.covenant = covenant;
		}

		public Choice(FriendlyByteBuf buffer) {
			// Reads the enum constant that encode writes.
			this.covenant = buffer.m_130066_(Covenant.class);
		}

		public static void encode(Choice message, FriendlyByteBuf buffer) {
			buffer.m_130068_(message.covenant);
		}

		public static void handle(Choice message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				if (player == null)
					return;
				// Without an Imu nearby, the choice is dropped with no message to the player.
				if (!nearImu(player))
					return;
				// The player is handed the result, whether the tier was sworn or refused.
				player.m_5661_(apply(player, message.covenant), false);
			});
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(Choice.class, Choice::encode, Choice::new, Choice::handle);
		}
	}

	/**
	 * S -> C, sent once a covenant is sworn, to show the eyes overlay.
	 */
	public static class Eyes {

		public Eyes() {
		}

		public Eyes(FriendlyByteBuf buffer) {
		}

		public static void encode(Eyes message, FriendlyByteBuf buffer) {
		}

		public static void handle(Eyes message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// The overlay class is client-only, so it runs only on the client side.
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> () -> CovenantEyesOverlay.show()));
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(Eyes.class, Eyes::encode, Eyes::new, Eyes::handle);
		}
	}

	/** S -> C. Carries the level the player already holds. */
	public static class Menu {
		/**
		 * The held level from Covenant.levelOf: 0 for none, up to the number of tiers.
		 */
		private final int held;

		public Menu(int held) {
			this.held = held;
		}

		public Menu(FriendlyByteBuf buffer) {
			this.held = buffer.m_130242_();
		}

		public static void encode(Menu message, FriendlyByteBuf buffer) {
			buffer.m_130130_(message.held);
		}

		public static void handle(Menu message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> () -> CovenantScreen.open(message.held)));
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(Menu.class, Menu::encode, Menu::new, Menu::handle);
		}
	}

	private static void dismiss(ServerPlayer player) {
		for (Entity entity : player.m_9236_().m_45933_(player, player.m_20191_().m_82400_(REACH))) {
			if (!(entity instanceof ImuEntity imu))
				continue;
			// Particles need a ServerLevel; the sound below plays either way.
			if (player.m_9236_() instanceof ServerLevel level)
				level.m_8767_(ParticleTypes.f_123810_, imu.m_20185_(), imu.m_20186_() + 1.0D,
						imu.m_20189_(), 40, 0.3, 0.8, 0.3, 0.05);
			imu.m_9236_().m_5594_(null, imu.m_20183_(), SoundEvents.f_11852_,
					SoundSource.NEUTRAL, 0.8f, 0.5f);
			imu.m_146870_();
		}
	}

	/**
	 * Returns at the first Imu found; an empty search gives false.
	 */
	private static boolean nearImu(ServerPlayer player) {
		for (Entity entity : player.m_9236_().m_45933_(player, player.m_20191_().m_82400_(REACH)))
			if (entity instanceof ImuEntity)
				return true;
		return false;
	}

	public static void register() {
		Menu.register();
		Choice.register();
		Eyes.register();
	}
}
