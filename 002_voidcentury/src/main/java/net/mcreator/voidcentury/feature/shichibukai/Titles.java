package net.mcreator.voidcentury.feature.shichibukai;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Server-wide record of who holds the Shichibukai seats and the Fleet Admiral
 * title.
 */
public final class Titles {
	/** Number of Shichibukai seats. */
	public static final int SEATS = 7;

	private static final String DATA_NAME = "voidcentury_titles";

	private Titles() {
	}

	/** A held seat: the holder, their name, and the bounty recorded when it was granted. */
	public record Seat(UUID id, String name, double frozenBounty) {
	}

	/** Whether the player holds a Shichibukai seat. Always false on the client. */
	public static boolean isShichibukai(Player player) {
		// Seat data lives only in server saved data, so the client side always reports false
		// rather than guessing.
		if (player == null || player.m_9236_().m_5776_()) return false;
		MinecraftServer server = player.m_20194_();
		return server != null && state(server).seat(player.m_20148_()).isPresent();
	}

	/** Whether the player is the Fleet Admiral. Always false on the client. */
	public static boolean isFleetAdmiral(Player player) {
		if (player == null || player.m_9236_().m_5776_()) return false;
		MinecraftServer server = player.m_20194_();
		return server != null && player.m_20148_().equals(state(server).fleetAdmiral);
	}

	/** Why a grant was refused. */
	public enum Refusal {
		ABOLISHED,
		FULL,
		ALREADY,
		IS_ADMIRAL
	}

	/** Grants a seat, or returns why it was refused. */
	public static Optional<Refusal> grantShichibukai(ServerPlayer player, double bounty) {
		// Checks run in a fixed order, so a player who is both admiral and seated, or an abolished
		// system that is also full, reports the earlier reason.
		State state = state(player.f_8924_);
		if (state.abolished) return Optional.of(Refusal.ABOLISHED);
		if (player.m_20148_().equals(state.fleetAdmiral)) return Optional.of(Refusal.IS_ADMIRAL);
		if (state.seat(player.m_20148_()).isPresent()) return Optional.of(Refusal.ALREADY);
		// At most SEATS seats are held at once; a full table refuses rather than replacing anyone.
		if (state.shichibukai.size() >= SEATS) return Optional.of(Refusal.FULL);

		// The bounty is frozen at grant time and kept even if the player's bounty later changes.
		state.shichibukai.add(new Seat(player.m_20148_(), player.m_36316_().getName(), bounty));
		state.m_77762_();
		TitleNetwork.syncTitles(player.f_8924_);
		return Optional.empty();
	}

	/** Removes a seat, returning it if the player held one. */
	public static Optional<Seat> revokeShichibukai(MinecraftServer server, UUID id) {
		State state = state(server);
		Optional<Seat> seat = state.seat(id);
		if (seat.isEmpty()) return Optional.empty();
		state.shichibukai.remove(seat.get());
		state.m_77762_();
		TitleNetwork.syncTitles(server);
		return seat;
	}

	/** Appoints the Fleet Admiral, first revoking any Shichibukai seat they hold. */
	public static void setFleetAdmiral(ServerPlayer player) {
		State state = state(player.f_8924_);
		// Revoking first keeps a player from holding a seat and the admiralty together; that call
		// also resyncs, so clients may briefly see neither title.
		revokeShichibukai(player.f_8924_, player.m_20148_());
		state.fleetAdmiral = player.m_20148_();
		state.fleetAdmiralName = player.m_36316_().getName();
		state.m_77762_();
		TitleNetwork.syncTitles(player.f_8924_);
	}

	public static void clearFleetAdmiral(MinecraftServer server) {
		State state = state(server);
		state.fleetAdmiral = null;
		// The name is reset to empty rather than null so saving never writes a null string.
		state.fleetAdmiralName = "";
		state.m_77762_();
		TitleNetwork.syncTitles(server);
	}

	/** Strips every seat and forbids any further grant. */
	public static void abolish(MinecraftServer server) {
		State state = state(server);
		// Abolition is permanent here: nothing in this class clears the flag, so all later grants
		// return ABOLISHED.
		state.abolished = true;
		state.shichibukai.clear();
		state.m_77762_();
		TitleNetwork.syncTitles(server);
	}

	/** Stored on the overworld so the whole server shares one record. */
	public static State state(MinecraftServer server) {
		ServerLevel overworld = server.m_129880_(Level.f_46428_);
		return overworld.m_8895_().m_164861_(State::load, State::new, DATA_NAME);
	}

	public static class State extends SavedData {
		private final List<Seat> shichibukai = new ArrayList<>();
		private UUID fleetAdmiral;
		private String fleetAdmiralName = "";
		private boolean abolished;

		/**
		 * Returns a read-only snapshot so callers cannot change seats without marking the data
		 * dirty.
		 */
		public List<Seat> seats() {
			return List.copyOf(shichibukai);
		}

		public Optional<Seat> seat(UUID id) {
			for (Seat seat : shichibukai)
				if (seat.id().equals(id)) return Optional.of(seat);
			return Optional.empty();
		}

		public UUID fleetAdmiral() {
			return fleetAdmiral;
		}

		public String fleetAdmiralName() {
			return fleetAdmiralName;
		}

		public boolean abolished() {
			return abolished;
		}

		public int free() {
			// Clamped at zero in case loaded data holds more than SEATS entries.
			return Math.max(0, SEATS - shichibukai.size());
		}

		static State load(CompoundTag tag) {
			State state = new State();
			// 10 = compound tag type
			ListTag list = tag.m_128437_("shichibukai", 10);
			for (int i = 0; i < list.size(); i++) {
				CompoundTag seat = list.m_128728_(i);
				state.shichibukai.add(new Seat(seat.m_128342_("id"), seat.m_128461_("name"), seat.m_128459_("bounty")));
			}
			// The admiral UUID is written only when set, so its absence loads as no admiral.
			if (tag.m_128403_("fleet_admiral"))
				state.fleetAdmiral = tag.m_128342_("fleet_admiral");
			state.fleetAdmiralName = tag.m_128461_("fleet_admiral_name");
			state.abolished = tag.m_128471_("abolished");
			return state;
		}

		@Override
		public CompoundTag m_7176_(CompoundTag tag) {
			ListTag list = new ListTag();
			for (Seat seat : shichibukai) {
				CompoundTag entry = new CompoundTag();
				entry.m_128362_("id", seat.id());
				entry.m_128359_("name", seat.name());
				entry.m_128347_("bounty", seat.frozenBounty());
				list.add(entry);
			}
			tag.m_128365_("shichibukai", list);
			if (fleetAdmiral != null)
				tag.m_128362_("fleet_admiral", fleetAdmiral);
			tag.m_128359_("fleet_admiral_name", fleetAdmiralName);
			tag.m_128379_("abolished", abolished);
			return tag;
		}
	}
}
