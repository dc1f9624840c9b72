package net.mcreator.voidcentury.feature.shichibukai;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.ability.PirateTitle;
import net.mcreator.voidcentury.client.shichibukai.PrefixScreen;
import net.mcreator.voidcentury.support.TitleCache;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Shows a player's title as a coloured prefix on their nametag and tab list
 * entry. Only one title is shown at a time.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class TitlePrefix {
	private static final String DATA_NAME = "voidcentury_king_title";
	/** Player-chosen display title, stored under PlayerPersisted. */
	private static final String CHOICE_KEY = "voidcentury_prefix_choice";

	/**
	 * The prefix is applied only when a title resolves to something other than no title; otherwise
	 * the name is left untouched.
	 */
	@SubscribeEvent
	public static void onNameFormat(PlayerEvent.NameFormat event) {
		PirateTitle title = of(event.getEntity());
		if (!title.hasTitle()) return;
		event.setDisplayname(decorate(title, event.getDisplayname()));
	}

	/** Mirrors the prefix into the tab list. */
	@SubscribeEvent
	public static void onTabList(PlayerEvent.TabListNameFormat event) {
		PirateTitle title = of(event.getEntity());
		if (!title.hasTitle()) return;

		// Another handler or the game may leave the tab name unset, so the plain entity name is
		// used as the base to decorate.
		Component name = event.getDisplayName() != null ? event.getDisplayName() : event.getEntity().m_7755_();
		event.setDisplayName(decorate(title, name));
	}

	/**
	 * Renders as "[Title] Name": dark grey brackets, the title translated from its key and tinted
	 * in its own colour, then the original name.
	 */
	private static MutableComponent decorate(PirateTitle title, Component name) {
		return Component.m_237113_("[").m_130940_(ChatFormatting.DARK_GRAY)
				.m_7220_(Component.m_237115_(title.getKey()).m_130940_(title.getColor()))
				.m_7220_(Component.m_237113_("] ").m_130940_(ChatFormatting.DARK_GRAY))
				.m_7220_(name);
	}

	/**
	 * The one prefix shown for a player: on the client the synced copy, on the
	 * server the one resolved from the player's titles and choice.
	 */
	public static PirateTitle of(Player player) {
		if (player == null) return PirateTitle.NONE;
		UUID id = player.m_20148_();

		// On the client the server-side record cannot be read, so the copy synced to the client is
		// used; DistExecutor keeps client classes from loading on a dedicated server.
		if (player.m_9236_().m_5776_())
			return DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> TitleCache.getTitle(id));
		// A server-side player with no server reference cannot reach the saved data, so no title
		// is shown.
		if (!(player instanceof ServerPlayer sp) || sp.f_8924_ == null)
			return PirateTitle.NONE;

		return TitleNetwork.resolveTitle(sp);
	}

	public static boolean enabled(MinecraftServer server) {
		return state(server).enabled;
	}

	/**
	 * Marking the data dirty makes it save with the world; every client is then resynced so
	 * visible prefixes change at once.
	 */
	public static void setEnabled(MinecraftServer server, boolean value) {
		State state = state(server);
		state.enabled = value;
		state.m_77762_();
		TitleNetwork.syncTitles(server);
	}

	/** The title this player chose to wear, or null if none is set or the stored name is no longer a title. */
	public static PirateTitle choice(Player player) {
		// The PlayerPersisted compound is read, so a missing one yields an empty tag and an empty
		// name rather than null.
		CompoundTag persisted = player.getPersistentData().m_128469_("PlayerPersisted");
		String name = persisted.m_128461_(CHOICE_KEY);
		if (name.isEmpty()) return null;
		try {
			return PirateTitle.valueOf(name);
		} catch (IllegalArgumentException gone) {
			// Renamed or removed since this was saved.
			return null;
		}
	}

	/** Stores the choice; null clears it. */
	public static void setChoice(ServerPlayer player, PirateTitle title) {
		// The fetched compound is written back explicitly, because when none existed the fetched
		// tag is a fresh one not yet attached to the player data.
		CompoundTag data = player.getPersistentData();
		CompoundTag persisted = data.m_128469_("PlayerPersisted");
		if (title == null)
			persisted.m_128473_(CHOICE_KEY);
		else
			persisted.m_128359_(CHOICE_KEY, title.name());
		data.m_128365_("PlayerPersisted", persisted);
		// Syncs every player, not just this one, because others see this player's prefix on
		// nametags and the tab list.
		TitleNetwork.syncTitles(player.f_8924_);
	}

	public static void openMenu(ServerPlayer player) {
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
				new Menu(TitleNetwork.collectTitles(player), choice(player)));
	}

	/* ---- Networking: title choice menu ----
	 *   Request : client asks for the menu          (client -> server)
	 *   Menu    : server replies with the choices   (server -> client)
	 *   Choice  : client confirms what to display   (client -> server)
	 */

	/** Client -> Server: ask for the prefix menu. */
	public static class Request {
		public Request() {
		}

		public Request(FriendlyByteBuf buffer) {
		}

		public static void encode(Request message, FriendlyByteBuf buffer) {
		}

		/**
		 * Work is queued onto the main thread because packet handlers run on the network thread;
		 * the sender is null if the player has left.
		 */
		public static void handle(Request message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				if (player != null) openMenu(player);
			});
			context.setPacketHandled(true);
		}
	}

	/** Server -> Client: the titles this player may wear, and which they have chosen. */
	public static class Menu {
		private final List<PirateTitle> available;
		private final PirateTitle chosen;

		public Menu(List<PirateTitle> available, PirateTitle chosen) {
			this.available = available;
			this.chosen = chosen;
		}

		/**
		 * Must read fields in exactly the order encode writes them: a varint count, that many enum
		 * values, then a presence flag and an optional chosen title.
		 */
		public Menu(FriendlyByteBuf buffer) {
			int count = buffer.m_130242_();
			this.available = new ArrayList<>(count);
			for (int i = 0; i < count; i++)
				this.available.add(buffer.m_130066_(PirateTitle.class));
			this.chosen = buffer.readBoolean() ? buffer.m_130066_(PirateTitle.class) : null;
		}

		public static void encode(Menu message, FriendlyByteBuf buffer) {
			buffer.m_130130_(message.available.size());
			for (PirateTitle title : message.available)
				buffer.m_130068_(title);
			// A boolean flag precedes the optional title so null can be sent; the enum writer
			// itself cannot carry null.
			buffer.writeBoolean(message.chosen != null);
			if (message.chosen != null)
				buffer.m_130068_(message.chosen);
		}

		public static void handle(Menu message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> () -> PrefixScreen.open(message.available, message.chosen)));
			context.setPacketHandled(true);
		}
	}

	/** Client -> Server: wear this title, or null to clear the choice. */
	public static class Choice {
		private final PirateTitle title;

		public Choice(PirateTitle title) {
			this.title = title;
		}

		public Choice(FriendlyByteBuf buffer) {
			this.title = buffer.readBoolean() ? buffer.m_130066_(PirateTitle.class) : null;
		}

		public static void encode(Choice message, FriendlyByteBuf buffer) {
			buffer.writeBoolean(message.title != null);
			if (message.title != null)
				buffer.m_130068_(message.title);
		}

		public static void handle(Choice message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				if (player == null) return;
				// A title the player is not entitled to clears the choice instead.
				PirateTitle wanted = message.title;
				// Only the sender's currently available titles are accepted, since the client can
				// send any enum value; null and NONE are always allowed.
				boolean allowed = wanted == null || wanted == PirateTitle.NONE
						|| TitleNetwork.collectTitles(player).contains(wanted);
				setChoice(player, allowed ? wanted : null);
			});
			context.setPacketHandled(true);
		}
	}

	/**
	 * Registration order presumably sets each message's discriminator, so both sides must register
	 * these in the same order.
	 */
	public static void register() {
		VoidCenturyMod.addNetworkMessage(Menu.class, Menu::encode, Menu::new, Menu::handle);
		VoidCenturyMod.addNetworkMessage(Choice.class, Choice::encode, Choice::new, Choice::handle);
		VoidCenturyMod.addNetworkMessage(Request.class, Request::encode, Request::new, Request::handle);
	}

	public static void onRegisterCommands(RegisterCommandsEvent event) {
		var command = Commands.m_82127_("voidcenturyprefix")
				// Run by a player it opens the menu; without a player it reports whether prefixes are on.
				.executes(ctx -> {
					ServerPlayer player = ctx.getSource().m_230896_();
					if (player == null) {
						boolean on = enabled(ctx.getSource().m_81377_());
						ctx.getSource().m_288197_(
								() -> Component.m_237115_(on ? "voidcentury.command.prefix_on"
										: "voidcentury.command.prefix_off"), false);
						return 1;
					}
					openMenu(player);
					return 1;
				});

		// Builds the "on" and "off" subcommands from one template; both need permission level 2,
		// and the change is broadcast to operators while the status query is not.
		for (boolean value : new boolean[]{true, false}) {
			var sub = Commands.m_82127_(value ? "on" : "off")
					.requires(src -> src.m_6761_(2))
					.executes(ctx -> {
						setEnabled(ctx.getSource().m_81377_(), value);
						ctx.getSource().m_288197_(
								() -> Component.m_237115_(value ? "voidcentury.command.prefix_on"
										: "voidcentury.command.prefix_off"), true);
						return 1;
					});
			command = command.then(sub);
		}
		event.getDispatcher().register(command);
	}

	/** Stored on the overworld so the whole server shares one setting. */
	private static State state(MinecraftServer server) {
		ServerLevel overworld = server.m_129880_(Level.f_46428_);
		return overworld.m_8895_().m_164861_(State::load, State::new, DATA_NAME);
	}

	public static class State extends SavedData {
		private boolean enabled = true;

		/**
		 * A missing "enabled" key loads as true, matching the default for a new world.
		 */
		static State load(CompoundTag tag) {
			State state = new State();
			state.enabled = !tag.m_128441_("enabled") || tag.m_128471_("enabled");
			return state;
		}

		@Override
		public CompoundTag m_7176_(CompoundTag tag) {
			tag.m_128379_("enabled", enabled);
			return tag;
		}
	}
}
