/*
 * Handles the orders menu: open sends an empty Menu so the client shows its orders screen, and the
 * chosen Order comes back as a Command. The server handler rechecks ADVANCEMENT through allowed,
 * then maps the order to an AllyCall troop and hands the summon's result to the player. register
 * adds both packet types.
 */
package net.mcreator.voidcentury.feature.covenant;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.covenant.GodOrdersScreen;
import net.mcreator.voidcentury.compat.MinePieceBridge;
import net.mcreator.voidcentury.feature.shichibukai.AllyCall;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * The orders menu for summoning Holy Knights or Gorosei, gated behind an advancement.
 */
public final class GodOrders {
	/** The advancement required to give orders. */
	public static final String ADVANCEMENT = "voidcentury:raid/covenant_1";

	private GodOrders() {
	}

	/**
	 * Sent as an enum constant, so both sides need the same constants.
	 */
	public enum Order {
		SUMMON_HOLY_KNIGHTS, SUMMON_GOROSEI
	}

	/**
	 * Checked on the server for every order received, since a client can send
	 * orders without the menu.
	 */
	public static boolean allowed(ServerPlayer player) {
		return MinePieceBridge.hasAdvancement(player, ADVANCEMENT);
	}

	/**
	 * open does not check allowed; the check runs when a Command arrives.
	 */
	public static void open(ServerPlayer player) {
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new Menu());
	}

	/** S -> C. Opens the orders screen. */
	public static class Menu {

		/**
		 * Menu carries no data; receiving it is the signal to open the screen.
		 */
		public Menu() {
		}

		public Menu(FriendlyByteBuf buffer) {
		}

		public static void encode(Menu message, FriendlyByteBuf buffer) {
		}

		public static void handle(Menu message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> () -> GodOrdersScreen.open()));
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(Menu.class, Menu::encode, Menu::new, Menu::handle);
		}
	}

	/** C -> S once an order has been chosen. */
	public static class Command {
		private final Order order;

		public Command(Order order) {
			this.order = order;
		}

		public Command(FriendlyByteBuf buffer) {
			// Reads the constant that encode writes.
			this.order = buffer.m_130066_(Order.class);
		}

		public static void encode(Command message, FriendlyByteBuf buffer) {
			buffer.m_130068_(message.order);
		}

		public static void handle(Command message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				if (player == null)
					return;
				// A refused player gets a red message and nothing is summoned.
				if (!allowed(player)) {
					player.m_5661_(Component.m_237115_("voidcentury.audience.refused")
							.m_130940_(ChatFormatting.RED), false);
					return;
				}
				// Only SUMMON_GOROSEI picks Gorosei; any other order means Holy Knights.
				AllyCall.Troop troop = message.order == Order.SUMMON_GOROSEI ? AllyCall.Troop.GOROSEI
						: AllyCall.Troop.HOLY_KNIGHTS;
				// The result returned by summon is handed to the player.
				player.m_5661_(AllyCall.summon(player, troop), false);
			});
			// The packet is marked handled at once, and the queued work runs afterwards.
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
