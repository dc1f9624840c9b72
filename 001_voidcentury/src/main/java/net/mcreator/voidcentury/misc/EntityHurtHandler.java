package net.mcreator.voidcentury.misc;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.race.RaceLayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * The race system (written from its callers: RaceSelectScreen, RaceVariantScreen, the RacePassive mixins and
 * ModSetupHandler's register()). A player picks a race once (the picker can't be closed), then one of its variants;
 * both are kept in the player's persistent data. The host procedures' race constants (7.0 fishman, 9.0 lunarian,
 * the third 10.0 giant, as the mixins name them) are adjusted per entity by the chosen race.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class EntityHurtHandler {
	/** Persistent-data keys: the chosen race id (a Race id, or the creative choice) and the variant index. */
	static final String RACE_KEY = "voidcenturyRace";
	static final String VARIANT_KEY = "voidcenturyRaceVariant";

	private EntityHurtHandler() {
	}

	/** The races on the picker, in button order; the ids name their texts (voidcentury.race.<id>). */
	public enum Race {
		HUMAN("human", Double.NaN), FISHMAN("fishman", 7.0), LUNARIAN("lunarian", 9.0), GIANT("giant", 10.0);

		private final String id;
		/** The literal the host procedures test for this race (none for humans). */
		private final double hostConstant;

		Race(String id, double hostConstant) {
			this.id = id;
			this.hostConstant = hostConstant;
		}

		public String getId() {
			return id;
		}

		static Race byId(String id) {
			for (Race race : values())
				if (race.id.equals(id))
					return race;
			return null;
		}

		static Race byHostConstant(double value) {
			for (Race race : values())
				if (race.hostConstant == value)
					return race;
			return null;
		}
	}

	/** The entity's chosen race, or null (not a player, not chosen yet, or the creative choice). */
	public static Race getRace(Entity entity) {
		return entity == null ? null : Race.byId(entity.getPersistentData().m_128461_(RACE_KEY));
	}

	/** Whether the player has answered the race picker (a race, or the creative choice). */
	static boolean hasChosen(Entity entity) {
		return !entity.getPersistentData().m_128461_(RACE_KEY).isEmpty();
	}

	/**
	 * The host literal that stands for one race keeps its value for that race's members and for entities without a
	 * race (mobs, players before choosing: the host's behaviour as written); for a member of another race it becomes
	 * NaN, which no comparison matches, so one race's host passive does not reach another race.
	 */
	public static double adjustRaceConstant(Entity entity, double value) {
		Race owner = Race.byHostConstant(value);
		Race race = getRace(entity);
		if (owner == null || race == null || race == owner)
			return value;
		return Double.NaN;
	}

	/** How many variants the picker offers for a race (the same tables RaceVariantScreen counts). */
	static int variantCount(String raceName) {
		return raceName.equals(StringTable.getString(1430)) ? PaletteTables.layoutTable.length : PaletteTables.profileTable.length;
	}

	/** Client to server: the race picked on RaceSelectScreen (a Race id, or the creative row's id). */
	public record RaceChoicePacket(String raceId) {
		public RaceChoicePacket(FriendlyByteBuf buf) {
			this(buf.readUtf());
		}

		public static void encode(RaceChoicePacket msg, FriendlyByteBuf buf) {
			buf.writeUtf(msg.raceId);
		}

		public static void handle(RaceChoicePacket msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				if (player == null || hasChosen(player))
					return;
				Race race = Race.byId(msg.raceId);
				// The creative row is offered only in creative mode; anything else that is no race is ignored.
				if (race == null && !(player.m_7500_() && msg.raceId.equals(StringTable.getString(1429))))
					return;
				player.getPersistentData().m_128359_(RACE_KEY, msg.raceId);
				VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), SyncPacket.of(player));
				// Every race has variants to pick from next.
				if (race != null)
					OpenPacket.send(player, race.getId());
			});
			context.setPacketHandled(true);
		}
	}

	/** Client to server: the 0-based row picked on RaceVariantScreen. */
	public record ChooseVariantPacket(int index) {
		public ChooseVariantPacket(FriendlyByteBuf buf) {
			this(buf.readInt());
		}

		public static void encode(ChooseVariantPacket msg, FriendlyByteBuf buf) {
			buf.writeInt(msg.index);
		}

		public static void handle(ChooseVariantPacket msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				Race race = getRace(player);
				if (race == null || msg.index < 0 || msg.index >= variantCount(race.getId()))
					return;
				player.getPersistentData().m_128405_(VARIANT_KEY, msg.index);
			});
			context.setPacketHandled(true);
		}
	}

	/** Server to client: opens the race picker (empty name) or the variant picker of the named race. */
	public record OpenPacket(String raceName) {
		public OpenPacket(FriendlyByteBuf buf) {
			this(buf.readUtf());
		}

		public static void encode(OpenPacket msg, FriendlyByteBuf buf) {
			buf.writeUtf(msg.raceName);
		}

		static void send(ServerPlayer player, String raceName) {
			VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new OpenPacket(raceName));
		}

		public static void handle(OpenPacket msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
				if (msg.raceName.isEmpty())
					RaceSelectScreen.openOnNextTick();
				else
					RaceVariantScreen.open(msg.raceName);
			}));
			context.setPacketHandled(true);
		}
	}

	/** Server to clients: a player's race (its Race ordinal, -1 for none), which client/race/RaceLayer draws. */
	public record SyncPacket(UUID playerId, int race) {
		public SyncPacket(FriendlyByteBuf buf) {
			this(buf.m_130259_(), buf.readInt());
		}

		static SyncPacket of(ServerPlayer player) {
			Race race = getRace(player);
			return new SyncPacket(player.m_20148_(), race == null ? -1 : race.ordinal());
		}

		public static void encode(SyncPacket msg, FriendlyByteBuf buf) {
			buf.m_130077_(msg.playerId);
			buf.writeInt(msg.race);
		}

		public static void handle(SyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> RaceLayer.setRace(msg.playerId, msg.race)));
			context.setPacketHandled(true);
		}
	}

	/** A player who has not picked a race is shown the picker; the joining player learns every race, the others learn theirs. */
	@SubscribeEvent
	public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		if (!hasChosen(player))
			OpenPacket.send(player, "");
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), SyncPacket.of(player));
		for (ServerPlayer other : player.f_8924_.m_6846_().m_11314_())
			if (other != player)
				VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), SyncPacket.of(other));
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(RaceChoicePacket.class, RaceChoicePacket::encode, RaceChoicePacket::new, RaceChoicePacket::handle);
		VoidCenturyMod.addNetworkMessage(ChooseVariantPacket.class, ChooseVariantPacket::encode, ChooseVariantPacket::new, ChooseVariantPacket::handle);
		VoidCenturyMod.addNetworkMessage(OpenPacket.class, OpenPacket::encode, OpenPacket::new, OpenPacket::handle);
		VoidCenturyMod.addNetworkMessage(SyncPacket.class, SyncPacket::encode, SyncPacket::new, SyncPacket::handle);
	}
}
