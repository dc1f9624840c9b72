/*
 * SelectionPackets runs the map-pick exchange between client and server. A Request from the client
 * makes the server build locations() and send them back as Places, and receiving Places opens
 * MapSelectScreen. The player's choice then comes back as Select, whose id is stored in persistent
 * data under PICK_KEY, and getPick reads it. Because a place's id is its index in the name-sorted
 * list, an id only identifies a place as long as the set of discovered locations stays the same.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.ChunkFilter;
import net.mcreator.voidcentury.support.LocationLookup;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Written from its caller MapSelectScreen: the map of places to pick from. The request asks the server for the
 * places, which are the discovered locations (004 LocationLookup) by name, each at its area's centre on the map with
 * its half width as radius; the reply opens the map. The pick sends the place's id (its index in that list), which the
 * server keeps in the player's persistent data.
 */
public final class SelectionPackets {
	/**
	 * The persistent-data key under which Select stores a pick and getPick reads it.
	 */
	public static final String PICK_KEY = "voidcentury_map_pick";

	private SelectionPackets() {
	}

	/** The places the server offers, in name order. */
	public static List<ChunkFilter.Location> locations() {
		// Copies the lookup's results into a new list, so sorting never reorders the lookup's own
		// list.
		List<LocationLookup.LocationResult> found = new ArrayList<>(LocationLookup.getLocations());
		// Sorting by id fixes the order, and that order is what makes the indexes used as place
		// ids repeatable between a request and a pick.
		found.sort(Comparator.comparing(LocationLookup.LocationResult::id));
		List<ChunkFilter.Location> places = new ArrayList<>();
		// Each place's id is places.size() just before it is added, so ids run 0, 1, 2 in name
		// order. The position is the area's centre (origin plus half the width or height),
		// converted to map coordinates. The radius is half the width's length on the map, measured
		// from map X at 0.
		for (LocationLookup.LocationResult r : found)
			places.add(new ChunkFilter.Location(places.size(), r.id(), ChunkFilter.toMapX(r.originX() + r.width() / 2.0),
					ChunkFilter.toMapZ(r.originZ() + r.height() / 2.0), (ChunkFilter.toMapX(r.width()) - ChunkFilter.toMapX(0)) / 2.0));
		return places;
	}

	/** The picked place's id, or -1 before a pick. */
	public static int getPick(Player player) {
		// Returns -1 only when the key was never written, so a stored 0 is a real pick of the
		// first place.
		return player.getPersistentData().m_128441_(PICK_KEY) ? player.getPersistentData().m_128451_(PICK_KEY) : -1;
	}

	/**
	 * Request carries no data. Its arrival alone asks the server for the place list.
	 */
	public record Request() {
		public Request(FriendlyByteBuf buf) {
			this();
		}

		/**
		 * Writes nothing, which matches the buffer constructor, since that reads nothing.
		 */
		public static void encode(Request msg, FriendlyByteBuf buf) {
		}

		public static void handle(Request msg, Supplier<NetworkEvent.Context> ctx) {
			ServerPlayer player = ctx.get().getSender();
			ctx.get().enqueueWork(() -> {
				// The reply goes only to the player who asked, and it is built on the server
				// thread when that player's request is processed.
				if (player != null)
					VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new Places(locations()));
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/** The places, server to client; they open the map. */
	public record Places(List<ChunkFilter.Location> places) {
		public Places(FriendlyByteBuf buf) {
			this(read(buf));
		}

		/**
		 * Reads a count, then that many places, each as id, name, x, z, weight. This must mirror
		 * encode field for field.
		 */
		private static List<ChunkFilter.Location> read(FriendlyByteBuf buf) {
			List<ChunkFilter.Location> places = new ArrayList<>();
			// A count of zero or less gives an empty list.
			for (int n = buf.readInt(); n > 0; n--)
				places.add(new ChunkFilter.Location(buf.readInt(), buf.m_130136_(FriendlyByteBuf.MAX_STRING_LENGTH), buf.readDouble(), buf.readDouble(), buf.readDouble()));
			return places;
		}

		public static void encode(Places msg, FriendlyByteBuf buf) {
			buf.writeInt(msg.places.size());
			for (ChunkFilter.Location place : msg.places) {
				buf.writeInt(place.id());
				buf.m_130072_(place.name(), FriendlyByteBuf.MAX_STRING_LENGTH);
				buf.writeDouble(place.x());
				buf.writeDouble(place.z());
				buf.writeDouble(place.weight());
			}
		}

		public static void handle(Places msg, Supplier<NetworkEvent.Context> ctx) {
			// Opening the screen is queued so it runs on the client's main thread, not on the
			// network thread.
			ctx.get().enqueueWork(() -> MapSelectScreen.open(msg.places, false));
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Select carries the id of the place the player picked.
	 */
	public record Select(int id) {
		public Select(FriendlyByteBuf buf) {
			this(buf.readInt());
		}

		public static void encode(Select msg, FriendlyByteBuf buf) {
			buf.writeInt(msg.id);
		}

		public static void handle(Select msg, Supplier<NetworkEvent.Context> ctx) {
			ServerPlayer player = ctx.get().getSender();
			ctx.get().enqueueWork(() -> {
				// Stores the id exactly as sent and overwrites any earlier pick.
				if (player != null)
					player.getPersistentData().m_128405_(PICK_KEY, msg.id);
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Registers the three messages of the map exchange with the mod's channel.
	 */
	public static void register() {
		VoidCenturyMod.addNetworkMessage(Request.class, Request::encode, Request::new, Request::handle);
		VoidCenturyMod.addNetworkMessage(Places.class, Places::encode, Places::new, Places::handle);
		VoidCenturyMod.addNetworkMessage(Select.class, Select::encode, Select::new, Select::handle);
	}
}
