/*
 * Carries the raid board and the reward editor between client and server over four message types,
 * each with its own encode, decoding constructor, handle and register. A client Request is handled
 * on the server thread, which answers with a Menu built by openMenu, starts or cancels a raid
 * through RaidManager, or sends an Editor built by openEditor. A RewardEdit from the client
 * changes RewardOverrides and is answered with a fresh Editor, so the client's editor always shows
 * the server's stored values. In every message the decoding constructor must read fields in
 * exactly the order encode writes them.
 */
package net.mcreator.voidcentury.feature.raid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.raid.ClientRaids;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Network messages for the raid board and the reward editor. The server
 * decides everything; the client only asks and displays.
 */
public class RaidNetwork {

	/**
	 * What the client asks the server to do.
	 */
	public enum Action {
		/** Open the menu. */
		OPEN,
		/** Start a stage. */
		START,
		/** Cancel the current raid. */
		CANCEL,
		/** Open the reward editor (op only). */
		EDIT_OPEN,
		/** Open the custom raid groups (op only; 004's ArenaListScreen button). */
		CUSTOM_OPEN
	}

	/**
	 * State of one stage for the requesting player, computed on the server.
	 */
	public enum State {
		/** Not unlocked yet. */
		LOCKED,
		/** Open. */
		AVAILABLE,
		/** Cleared. */
		CLEARED
	}

	/**
	 * Player request to the server (C->S).
	 */
	public static class Request {
		private final Action action;
		private final String arc;
		private final int stage;

		public Request(Action action, String arc, int stage) {
			this.action = action;
			// A null arc becomes an empty string so that encode can always write it.
			this.arc = arc == null ? "" : arc;
			this.stage = stage;
		}

		public Request(FriendlyByteBuf buffer) {
			// Reads the fields in the same order encode writes them: action, arc (at most 64
			// chars), stage.
			this.action = buffer.m_130066_(Action.class);
			this.arc = buffer.m_130136_(64);
			this.stage = buffer.m_130242_();
		}

		public static void encode(Request message, FriendlyByteBuf buffer) {
			buffer.m_130068_(message.action);
			buffer.m_130072_(message.arc, 64);
			buffer.m_130130_(message.stage);
		}

		public static void handle(Request message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			// The work is queued onto the main thread, and a missing sender (a message not sent by
			// a player) is dropped.
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				if (player == null)
					return;
				switch (message.action) {
					case OPEN -> openMenu(player);
					case START -> {
						// RaidManager.start returns null on success or a reason for refusing,
						// which is sent back to the player in red.
						Component refusal = RaidManager.start(player, message.arc, message.stage);
						if (refusal != null)
							player.m_5661_(
									refusal.m_6881_().m_130940_(ChatFormatting.RED), true);
					}
					case CANCEL -> RaidManager.cancel(player);
					case EDIT_OPEN -> {
						// The editor opens only for a player who passes the m_20310_(2) check;
						// anyone else gets no reply.
						if (player.m_20310_(2))
							openEditor(player);
					}
					// Hands off to RaidSyncPackets.syncRaids; the shown code runs no check on the
					// player for this action.
					case CUSTOM_OPEN -> net.mcreator.voidcentury.support.RaidSyncPackets.syncRaids(player);
				}
			});
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(Request.class, Request::encode, Request::new, Request::handle);
		}
	}

	/**
	 * The arcs for the board and the state of each stage (S->C).
	 */
	public static class Menu {
		private final List<RaidArc> arcs;
		private final Map<String, State> states;
		private final boolean raiding;
		private final boolean op;

		public Menu(List<RaidArc> arcs, Map<String, State> states, boolean raiding, boolean op) {
			this.arcs = arcs;
			this.states = states;
			this.raiding = raiding;
			this.op = op;
		}

		public Menu(FriendlyByteBuf buffer) {
			// Wire layout: arc count, the arcs, state count, then key/state pairs (key at most 96
			// chars), then the raiding and op flags.
			int arcs = buffer.m_130242_();
			this.arcs = new ArrayList<>(arcs);
			for (int index = 0; index < arcs; index++)
				this.arcs.add(RaidArc.read(buffer));
			int states = buffer.m_130242_();
			this.states = new HashMap<>(states);
			for (int index = 0; index < states; index++)
				this.states.put(buffer.m_130136_(96), buffer.m_130066_(State.class));
			this.raiding = buffer.readBoolean();
			this.op = buffer.readBoolean();
		}

		public static void encode(Menu message, FriendlyByteBuf buffer) {
			buffer.m_130130_(message.arcs.size());
			for (RaidArc arc : message.arcs)
				arc.write(buffer);
			buffer.m_130130_(message.states.size());
			for (Map.Entry<String, State> entry : message.states.entrySet()) {
				buffer.m_130072_(entry.getKey(), 96);
				buffer.m_130068_(entry.getValue());
			}
			buffer.writeBoolean(message.raiding);
			buffer.writeBoolean(message.op);
		}

		public static void handle(Menu message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			// DistExecutor runs ClientRaids only on the client, so the server never loads that
			// class.
			context.enqueueWork(
					() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientRaids.open(message.arcs,
							message.states, message.raiding, message.op)));
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(Menu.class, Menu::encode, Menu::new, Menu::handle);
		}
	}

	/**
	 * One stage row in the editor (S->C).
	 */
	public record RewardRow(String arc, int stage, double bounty, int experience, String items, boolean edited) {

		public void write(FriendlyByteBuf buffer) {
			// Field order here must match read(): arc (64), stage, bounty, experience, items
			// (512), edited.
			buffer.m_130072_(arc, 64);
			buffer.m_130130_(stage);
			buffer.writeDouble(bounty);
			buffer.m_130130_(experience);
			buffer.m_130072_(items, 512);
			buffer.writeBoolean(edited);
		}

		public static RewardRow read(FriendlyByteBuf buffer) {
			return new RewardRow(buffer.m_130136_(64), buffer.m_130242_(),
					buffer.readDouble(), buffer.m_130242_(), buffer.m_130136_(512), buffer.readBoolean());
		}
	}

	/**
	 * The whole editor (S->C).
	 */
	public static class Editor {
		private final List<RewardRow> rows;

		public Editor(List<RewardRow> rows) {
			this.rows = rows;
		}

		public Editor(FriendlyByteBuf buffer) {
			int count = buffer.m_130242_();
			this.rows = new ArrayList<>(count);
			for (int index = 0; index < count; index++)
				this.rows.add(RewardRow.read(buffer));
		}

		public static void encode(Editor message, FriendlyByteBuf buffer) {
			// Row count first, then each row in list order; the decoder sizes its list from that
			// count.
			buffer.m_130130_(message.rows.size());
			for (RewardRow row : message.rows)
				row.write(buffer);
		}

		public static void handle(Editor message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> () -> ClientRaids.openEditor(message.rows)));
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(Editor.class, Editor::encode, Editor::new, Editor::handle);
		}
	}

	/**
	 * Reward edit of one stage (C->S, op only).
	 */
	public static class RewardEdit {
		private final String arc;
		private final int stage;
		private final double bounty;
		private final int experience;
		private final String items;
		private final boolean reset;

		public RewardEdit(String arc, int stage, double bounty, int experience, String items, boolean reset) {
			// Null arc and items become empty strings so that encode can always write them.
			this.arc = arc == null ? "" : arc;
			this.stage = stage;
			this.bounty = bounty;
			this.experience = experience;
			this.items = items == null ? "" : items;
			this.reset = reset;
		}

		public RewardEdit(FriendlyByteBuf buffer) {
			this.arc = buffer.m_130136_(64);
			this.stage = buffer.m_130242_();
			this.bounty = buffer.readDouble();
			this.experience = buffer.m_130242_();
			this.items = buffer.m_130136_(512);
			this.reset = buffer.readBoolean();
		}

		public static void encode(RewardEdit message, FriendlyByteBuf buffer) {
			buffer.m_130072_(message.arc, 64);
			buffer.m_130130_(message.stage);
			buffer.writeDouble(message.bounty);
			buffer.m_130130_(message.experience);
			buffer.m_130072_(message.items, 512);
			buffer.writeBoolean(message.reset);
		}

		public static void handle(RewardEdit message, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context context = ctx.get();
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				// The permission check is repeated on the server because any client can send this
				// message.
				if (player == null || !player.m_20310_(2))
					return;
				// Reset drops the stored override for the stage; otherwise a new entry is stored,
				// with negative bounty or experience clamped to 0 (bounty -5.0 is stored as 0.0).
				if (message.reset)
					RewardOverrides.clear(message.arc, message.stage);
				else
					RewardOverrides.put(message.arc, message.stage,
							new RewardOverrides.Entry(Math.max(0.0, message.bounty), Math.max(0, message.experience),
									parseItems(message.items)));
				// Sends the whole editor again so the client sees the stored result, clamping
				// included.
				openEditor(player);
			});
			context.setPacketHandled(true);
		}

		public static void register() {
			VoidCenturyMod.addNetworkMessage(RewardEdit.class, RewardEdit::encode, RewardEdit::new, RewardEdit::handle);
		}
	}

	// === utilities ===

	/**
	 * Parses the item string from the editor: "minecraft:emerald x5,
	 * examplemod:malignant_core".
	 */
	public static List<Rewards.ItemReward> parseItems(String text) {
		List<Rewards.ItemReward> out = new ArrayList<>();
		for (String part : text.split(",")) {
			String piece = part.trim();
			if (piece.isEmpty())
				continue;
			int count = 1;
			// The last 'x' marks the count only when its tail parses as an integer. For
			// "minecraft:emerald x5" the tail "5" gives count 5 and id "minecraft:emerald". For
			// "examplemod:malignant_core" the last 'x' is at index 1, its tail is not a number,
			// and the whole piece stays the id with count 1. An 'x' at index 0 is never treated as
			// a separator.
			int standard = piece.lastIndexOf('x');
			if (standard > 0) {
				try {
					count = Integer.parseInt(piece.substring(standard + 1).trim());
					piece = piece.substring(0, standard).trim();
				} catch (NumberFormatException ignored) {
					// 'x' was in the id, not in the quantity
				}
			}
			if (!piece.isEmpty())
				out.add(new Rewards.ItemReward(piece, Math.max(1, count)));
		}
		return out;
	}

	/**
	 * Reverse of the parser, for the editor.
	 */
	public static String formatItems(List<Rewards.ItemReward> items) {
		StringBuilder out = new StringBuilder();
		for (Rewards.ItemReward item : items) {
			if (out.length() > 0)
				out.append(", ");
			// Every item is written with " xN", even when N is 1, so parseItems can read the text
			// back. Example: emerald 5 and core 1 give "minecraft:emerald x5,
			// examplemod:malignant_core x1".
			out.append(item.itemId()).append(" x").append(item.count());
		}
		return out.toString();
	}

	/**
	 * Sends the reward editor with the current rewards of every stage, marking
	 * the edited ones.
	 */
	public static void openEditor(ServerPlayer player) {
		List<RewardRow> rows = new ArrayList<>();
		// Covers every arc returned by all(), hidden ones and the custom arc included, so each
		// stage can be edited.
		for (RaidArc arc : RaidRegistry.INSTANCE.all())
			for (RaidStage stage : arc.stages) {
				// current gives the reward now in force; edited marks rows that have a stored
				// override.
				RewardOverrides.Entry entry = RewardOverrides.current(arc.id, stage);
				rows.add(new RewardRow(arc.id, stage.id, entry.bounty(), entry.experience(),
						formatItems(entry.items()), RewardOverrides.edited(arc.id, stage.id)));
			}
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new Editor(rows));
	}

	public static void register() {
		// Registers each message type with VoidCenturyMod.addNetworkMessage, in this order.
		Request.register();
		Menu.register();
		Editor.register();
		RewardEdit.register();
	}

	/**
	 * Key of a stage in the state map.
	 */
	public static String key(String arcId, int stageId) {
		// Same "arcId/stageId" format as the key used by RaidProgress, e.g. key("void", 3) is
		// "void/3".
		return arcId + "/" + stageId;
	}

	/**
	 * Sends the raid board: the visible arcs and the state of each stage for
	 * this player.
	 */
	public static void openMenu(ServerPlayer player) {
		List<RaidArc> arcs = new ArrayList<>(RaidRegistry.INSTANCE.all());
		// hidden arcs are left off the board
		arcs.removeIf(arc -> arc.hidden);
		Map<String, State> states = new HashMap<>();
		for (RaidArc arc : arcs)
			for (RaidStage stage : arc.stages) {
				// Cleared takes precedence over unlocked: a cleared stage stays CLEARED even if
				// its advancement or previous stage would now lock it.
				State state = RaidProgress.isCleared(player, arc.id, stage.id) ? State.CLEARED
						: RaidProgress.isUnlocked(player, arc, stage) ? State.AVAILABLE : State.LOCKED;
				states.put(key(arc.id, stage.id), state);
			}
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
				new Menu(arcs, states, RaidManager.of(player) != null, player.m_20310_(2)));
	}
}
