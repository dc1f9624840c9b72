/*
 * Handles the Fleet Admiral's orders: stripping a Shichibukai, abolishing the order, and calling
 * in allies or a Buster Call. open copies the current Shichibukai seats into two matching lists of
 * ids and names and sends them to that player in a Menu. The client screen replies with a Command
 * naming an action and, for a strip, a target UUID. On the server thread, the Command handler
 * checks again that the sender is Fleet Admiral, then sends the action to the matching handler and
 * tells the player or the whole server the result.
 */
package net.mcreator.voidcentury.feature.shichibukai;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.shichibukai.OrdersScreen;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Orders available to a Fleet Admiral: strip a Shichibukai, abolish the order outright, or call in what you command.
 */
public final class GovernmentOrders {

	private GovernmentOrders() {
	}

	/**
	 * REVOKE is the only action that uses a target. Every other action ignores it.
	 */
	public enum Action {
		REVOKE,
		ABOLISH,
		SUMMON_WARLORDS,
		SUMMON_ADMIRALS,
		BUSTER_CALL,
		SUMMON_BATTALION
	}

	public static void open(ServerPlayer player) {
		Titles.State state = Titles.state(player.f_8924_);
		List<Titles.Seat> seats = state.seats();

		// ids and names are filled in the same loop, so index i of each describes the same seat.
		// encode relies on this.
		List<UUID> ids = new ArrayList<>(seats.size());
		List<String> names = new ArrayList<>(seats.size());
		for (Titles.Seat seat : seats) {
			ids.add(seat.id());
			names.add(seat.name());
		}
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new Menu(ids, names, state.abolished()));
	}

	public static class Menu {
		private final List<UUID> ids;
		private final List<String> names;
		private final boolean abolished;

		public Menu(List<UUID> ids, List<String> names, boolean abolished) {
			this.ids = ids;
			this.names = names;
			this.abolished = abolished;
		}

		public Menu(FriendlyByteBuf buffer) {
			int count = buffer.m_130242_();
			this.ids = new ArrayList<>(count);
			this.names = new ArrayList<>(count);
			for (int i = 0; i < count; i++) {
				this.ids.add(buffer.m_130259_());
				// Names are capped at 32 characters, the same limit encode writes with.
				this.names.add(buffer.m_130136_(32));
			}
			this.abolished = buffer.readBoolean();
		}

		public static void encode(Menu message, FriendlyByteBuf buffer) {
			buffer.m_130130_(message.ids.size());
			// Loops over ids and uses the same index into names, so the two lists must be the same
			// length.
			for (int i = 0; i < message.ids.size(); i++) {
				buffer.m_130077_(message.ids.get(i));
				buffer.m_130072_(message.names.get(i), 32);
			}
			buffer.writeBoolean(message.abolished);
		}

		public static void handle(Menu message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> OrdersScreen.open(message.ids, message.names, message.abolished)));
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(Menu.class, Menu::encode, Menu::new, Menu::handle);
		}
	}

	public static class Command {
		private final Action action;
		private final UUID target;

		public Command(Action action, UUID target) {
			this.action = action;
			this.target = target;
		}

		public Command(FriendlyByteBuf buffer) {
			this.action = buffer.m_130066_(Action.class);
			// A flag comes before the UUID so that a null target can be sent, as the actions other
			// than REVOKE do.
			this.target = buffer.readBoolean() ? buffer.m_130259_() : null;
		}

		public static void encode(Command message, FriendlyByteBuf buffer) {
			buffer.m_130068_(message.action);
			buffer.writeBoolean(message.target != null);
			if (message.target != null)
				buffer.m_130077_(message.target);
		}

		public static void handle(Command message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				if (player == null)
					return;
				// The client may send any command, so rank is checked on the server before any
				// action runs.
				if (!Titles.isFleetAdmiral(player)) {
					player.m_5661_(Component.m_237115_("voidcentury.audience.refused").m_130940_(ChatFormatting.RED), false);
					return;
				}
				// Each summon and the Buster Call returns its own message to the player and stops
				// here.
				if (message.action == Action.SUMMON_WARLORDS) {
					player.m_5661_(AllyCall.summon(player, AllyCall.Troop.WARLORDS), false);
					return;
				}
				if (message.action == Action.SUMMON_ADMIRALS) {
					player.m_5661_(AllyCall.summon(player, AllyCall.Troop.ADMIRALS), false);
					return;
				}
				if (message.action == Action.SUMMON_BATTALION) {
					player.m_5661_(AllyCall.summon(player, AllyCall.Troop.BATTALION), false);
					return;
				}
				if (message.action == Action.BUSTER_CALL) {
					player.m_5661_(BusterCall.order(player), false);
					return;
				}
				// Abolishing is announced to every player on the server, not just the one who
				// ordered it.
				if (message.action == Action.ABOLISH) {
					Titles.abolish(player.f_8924_);
					player.m_20194_().m_6846_()
							.m_240416_(Component.m_237115_("voidcentury.shichibukai.abolished").m_130940_(ChatFormatting.DARK_RED), false);
					return;
				}
				// Only REVOKE is left at this point. Without a target it does nothing and sends no
				// reply.
				if (message.target == null)
					return;
				// Announced only if a seat was actually removed. An unknown UUID gives an empty
				// result and no message.
				Titles.revokeShichibukai(player.f_8924_, message.target).ifPresent(seat ->
						player.m_20194_().m_6846_()
								.m_240416_(Component.m_237110_("voidcentury.shichibukai.stripped", seat.name()).m_130940_(ChatFormatting.YELLOW), false));
			});
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(Command.class, Command::encode, Command::new, Command::handle);
		}
	}

	public static void register() {
		Menu.register();
		Command.register();
	}
}
