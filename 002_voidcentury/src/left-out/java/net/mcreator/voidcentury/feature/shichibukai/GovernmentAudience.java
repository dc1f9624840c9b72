/*
 * Runs the audience with an Akainu envoy, from the menu the server sends to the option the player
 * sends back. open works out the allowed options and sends them to that player in a Menu packet,
 * with the seat count and abolished flag. The client screen answers with a Choice packet. On the
 * server thread, that packet's handler checks that the player still stands near an envoy, then
 * passes the option to apply. apply checks the option against optionsFor again before running the
 * matching action, whose result message is shown to the player. Both packet types must be
 * registered through register before either can be sent.
 */
package net.mcreator.voidcentury.feature.shichibukai;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.shichibukai.AudienceScreen;
import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.mcreator.voidcentury.compat.MinePieceBridge;
import net.mcreator.voidcentury.entity.AkainuEnvoyEntity;
import net.mcreator.voidcentury.feature.raid.RaidManager;
import net.mcreator.voidcentury.init.VoidCenturyModItems;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * The World Government's audience with Akainu. Stand before him and ask to be named a Shichibukai, to give up the title, to lay siege to
 * Marineford, or to challenge him.
 */
public final class GovernmentAudience {

	/**
	 * Arc id and stage passed to RaidManager.start when a Marineford siege is launched.
	 */
	public static final String MARINEFORD_ARC = "marineford";
	public static final int MARINEFORD_STAGE = 1;

	private GovernmentAudience() {
	}

	public enum Option {
		BECOME_SHICHIBUKAI,
		RESIGN_SHICHIBUKAI,
		MARINEFORD_RAID,
		CHALLENGE_AKAINU
	}

	public static void open(ServerPlayer player, AkainuEnvoyEntity envoy) {
		List<Option> options = optionsFor(player);
		// The envoy is sent by entity id, and the seat state is read from the server's saved title
		// state when the menu opens, so the client only sees a snapshot.
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new Menu(options, envoy.m_19879_(), Titles.state(player.f_8924_).free(),
				Titles.state(player.f_8924_).abolished()));
	}

	// Only the options that fit the player's side and current title are offered.
	public static List<Option> optionsFor(ServerPlayer player) {
		List<Option> options = new ArrayList<>();
		// A player with no organization is treated as a pirate, so they can still ask for the
		// title.
		HakminePieceBridge.Organization side = HakminePieceBridge.organization(player).orElse(HakminePieceBridge.Organization.PIRATE);
		// Marines get only the challenge and return early, so they are never offered the raid.
		if (side == HakminePieceBridge.Organization.MARINE) {
			options.add(Option.CHALLENGE_AKAINU);
			return options;
		}
		// Only pirates see a title option, and it is either resign or become, never both,
		// depending on whether they already hold the title. Any other side, such as a
		// revolutionary, falls through with only MARINEFORD_RAID.
		if (side == HakminePieceBridge.Organization.PIRATE) {
			if (Titles.isShichibukai(player))
				options.add(Option.RESIGN_SHICHIBUKAI);
			else
				options.add(Option.BECOME_SHICHIBUKAI);
		}
		options.add(Option.MARINEFORD_RAID);
		return options;
	}

	public static Component apply(ServerPlayer player, Option option) {
		// The client may send any option, so it is checked here against the current list. A marine
		// asking to become Shichibukai gets the generic refusal.
		if (!optionsFor(player).contains(option))
			return Component.m_237115_("voidcentury.audience.refused").m_130940_(ChatFormatting.RED);
		return switch (option) {
			case BECOME_SHICHIBUKAI -> becomeShichibukai(player);
			case RESIGN_SHICHIBUKAI -> resign(player);
			case MARINEFORD_RAID -> marineford(player);
			case CHALLENGE_AKAINU -> FleetAdmiralDuel.challenge(player);
		};
	}

	private static Component becomeShichibukai(ServerPlayer player) {
		// Without an invitation, the grant is never tried.
		if (!GovernmentInvitation.has(player))
			return Component.m_237115_("voidcentury.audience.no_invitation").m_130940_(ChatFormatting.RED);

		double bounty = MinePieceBridge.getBounty(player);
		// An empty Optional means the title was granted. A present value names the reason it was
		// not.
		Optional<Titles.Refusal> refusal = Titles.grantShichibukai(player, bounty);
		if (refusal.isPresent()) {
			return switch (refusal.get()) {
				case ABOLISHED -> Component.m_237115_("voidcentury.audience.abolished").m_130940_(ChatFormatting.RED);
				case FULL -> Component.m_237115_("voidcentury.audience.full").m_130940_(ChatFormatting.RED);
				// Holding the title already and being an admiral both map to the generic refusal
				// text rather than a message of their own.
				case ALREADY, IS_ADMIRAL -> Component.m_237115_("voidcentury.audience.refused").m_130940_(ChatFormatting.RED);
			};
		}
		// The invitation is used up only after a successful grant, so any refusal above leaves it
		// in place.
		GovernmentInvitation.consume(player);
		// The appointment is announced to every player on the server, while the welcome line below
		// goes only to the new holder.
		player.m_20194_().m_6846_().m_240416_(Component.m_237110_("voidcentury.shichibukai.appointed", player.m_5446_()).m_130940_(ChatFormatting.LIGHT_PURPLE),
				false);
		return Component.m_237115_("voidcentury.shichibukai.welcome").m_130940_(ChatFormatting.LIGHT_PURPLE);
	}

	private static Component resign(ServerPlayer player) {
		// Revocation is keyed by the player's UUID in the server's title state, the same call the
		// Fleet Admiral's strip order uses.
		Titles.revokeShichibukai(player.f_8924_, player.m_20148_());
		player.m_20194_().m_6846_().m_240416_(Component.m_237110_("voidcentury.shichibukai.resigned", player.m_5446_()).m_130940_(ChatFormatting.GRAY), false);
		return Component.m_237115_("voidcentury.shichibukai.free").m_130940_(ChatFormatting.YELLOW);
	}

	// Marineford runs as a raid; a sitting Shichibukai loses the title once it starts.
	private static Component marineford(ServerPlayer player) {
		// The title is dropped only after the raid has started, so a refused start keeps it.
		boolean wasShichibukai = Titles.isShichibukai(player);
		// A null result means the raid started. Anything else is the reason it did not.
		Component refusal = RaidManager.start(player, MARINEFORD_ARC, MARINEFORD_STAGE);
		if (refusal != null)
			return refusal.m_6881_().m_130940_(ChatFormatting.RED);
		if (wasShichibukai)
			Titles.revokeShichibukai(player.f_8924_, player.m_20148_());
		// Nearby envoys leave once the raid has begun.
		dismissEnvoys(player);
		// Reached only when the raid started.
		return Component.m_237115_("voidcentury.audience.war").m_130940_(ChatFormatting.DARK_RED);
	}

	/**
	 * Searches a much wider area than the 8 used by nearEnvoy, so envoys well outside audience
	 * range are removed too.
	 */
	private static void dismissEnvoys(ServerPlayer player) {
		for (Entity entity : player.m_9236_().m_45933_(player, player.m_20191_().m_82400_(64))) {
			if (entity instanceof AkainuEnvoyEntity envoy)
				envoy.m_146870_();
		}
	}

	/**
	 * Server-to-client packet. The buffer constructor must read fields in the same order encode
	 * writes them: option count, each option, envoy id, free seats, abolished flag.
	 */
	public static class Menu {
		private final List<Option> options;
		private final int envoyId;
		private final int freeSeats;
		private final boolean abolished;

		public Menu(List<Option> options, int envoyId, int freeSeats, boolean abolished) {
			this.options = options;
			this.envoyId = envoyId;
			this.freeSeats = freeSeats;
			this.abolished = abolished;
		}

		public Menu(FriendlyByteBuf buffer) {
			// The option count comes first so the reader knows how many enum values follow.
			int count = buffer.m_130242_();
			this.options = new ArrayList<>(count);
			for (int i = 0; i < count; i++)
				this.options.add(buffer.m_130066_(Option.class));
			this.envoyId = buffer.m_130242_();
			this.freeSeats = buffer.m_130242_();
			this.abolished = buffer.readBoolean();
		}

		public static void encode(Menu message, FriendlyByteBuf buffer) {
			buffer.m_130130_(message.options.size());
			for (Option option : message.options)
				buffer.m_130068_(option);
			buffer.m_130130_(message.envoyId);
			buffer.m_130130_(message.freeSeats);
			buffer.writeBoolean(message.abolished);
		}

		public static void handle(Menu message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			// The screen is opened on the main thread, and only on the client side, so the server
			// never touches the client screen class.
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> AudienceScreen.open(message.options, message.freeSeats, message.abolished)));
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(Menu.class, Menu::encode, Menu::new, Menu::handle);
		}
	}

	/**
	 * Client-to-server packet carrying the single option the player picked.
	 */
	public static class Choice {
		private final Option option;

		public Choice(Option option) {
			this.option = option;
		}

		public Choice(FriendlyByteBuf buffer) {
			this.option = buffer.m_130066_(Option.class);
		}

		public static void encode(Choice message, FriendlyByteBuf buffer) {
			buffer.m_130068_(message.option);
		}

		public static void handle(Choice message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				// A packet with no sending player is ignored.
				if (player == null)
					return;
				// Being out of range of an envoy drops the request with no reply.
				if (!nearEnvoy(player))
					return;
				// Whatever apply returns, success or refusal, is sent to the player as a chat
				// message.
				player.m_5661_(apply(player, message.option), false);
			});
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(Choice.class, Choice::encode, Choice::new, Choice::handle);
		}
	}

	/**
	 * True as soon as any envoy turns up in the small area around the player; false if there are
	 * none.
	 */
	private static boolean nearEnvoy(ServerPlayer player) {
		for (Entity entity : player.m_9236_().m_45933_(player, player.m_20191_().m_82400_(8))) {
			if (entity instanceof AkainuEnvoyEntity)
				return true;
		}
		return false;
	}

	public static void register() {
		Menu.register();
		Choice.register();
	}

	public static ItemStack orders() {
		return new ItemStack(VoidCenturyModItems.GOVERNMENT_ORDERS.get());
	}
}
