/*
 * Loads quest chapters from JSON into one shared instance on every data reload. It then builds a
 * per-player book by laying the step statuses stored in the player's persistent data over them.
 * Requests and step actions run as queued work on the main thread; act changes at most one stored
 * status, and every reply resends the whole book as a QuestsPacket. QuestStep.write and read, like
 * StoryState.encode and decode, define wire layouts that must stay mirrored. StoryState is
 * separate from the book and only carries HUD state to the client.
 */
package net.mcreator.voidcentury.misc;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.raid.LocalizedText;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Written from its callers StoryScreen and QuestBookScreen: the quest book. Its chapters are data, read like the raid
 * arcs from data/&lt;modid&gt;/quests/*.json (in file id order); no file of the parts holds any. A player's step is locked
 * (0), being done (1), open to accept (2) or done (3): the first step of a chapter, and a step after a done one, are
 * open until the player acts. The screen's actions: accept (1) an open step; drop (0) a step being done; hand in (2)
 * the items of a step whose goal is items (goal 0), which takes them and marks it done. Each reply sends the book back.
 * Written also from its caller StoryStateOverlay: the story state a server sends to a player's HUD (StoryState), its own
 * message; on the client it replaces the state StoryStateOverlay draws.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class PacketHandler extends SimpleJsonResourceReloadListener {
	/**
	 * Names a compound tag in the player's persistent data that maps each step id, as decimal
	 * text, to a status byte.
	 */
	public static final String PROGRESS_KEY = "voidcentury_quests";
	/**
	 * The single instance registered as a reload listener; bookFor reads its chapters.
	 */
	static final PacketHandler BOOK = new PacketHandler();
	private static final int MAX = FriendlyByteBuf.MAX_STRING_LENGTH;
	/**
	 * Starts empty, so until the first reload every book has no chapters.
	 */
	private List<QuestChapter> chapters = List.of();

	private PacketHandler() {
		// "quests" is the data folder the parent listener reads JSON files from.
		super(new Gson(), "quests");
	}

	@SubscribeEvent
	public static void onAddReloadListener(AddReloadListenerEvent event) {
		event.addListener(BOOK);
	}

	@Override
	protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
		List<QuestChapter> loaded = new ArrayList<>();
		// Copying into a TreeMap orders the chapters by resource id; a file that fails to parse is
		// logged and skipped while the rest still load.
		new TreeMap<>(files).forEach((id, json) -> {
			try {
				loaded.add(QuestChapter.fromJson(json.getAsJsonObject()));
			} catch (RuntimeException e) {
				VoidCenturyMod.LOGGER.error("Quest {}: {}", id, e.toString());
			}
		});
		// The new list replaces the old one in a single assignment after all files are parsed, so
		// bookFor never sees a half-filled list.
		chapters = loaded;
	}

	public static final class QuestChapter {
		private final LocalizedText title;
		private final List<QuestStep> steps;

		QuestChapter(LocalizedText title, List<QuestStep> steps) {
			this.title = title;
			this.steps = steps;
		}

		public LocalizedText getTitle() { return title; }
		public List<QuestStep> getSteps() { return steps; }

		static QuestChapter fromJson(JsonObject json) {
			List<QuestStep> steps = new ArrayList<>();
			// A missing "steps" array makes this loop throw, and the loader's catch turns that
			// into a logged, skipped chapter.
			for (JsonElement step : json.getAsJsonArray("steps"))
				steps.add(QuestStep.fromJson(step.getAsJsonObject()));
			return new QuestChapter(LocalizedText.fromJson(json.get("title")), steps);
		}
	}

	public static final class QuestStep {
		/**
		 * Only goalType 0 lets act accept a hand-in.
		 */
		private final int id, goalType, hakiTier, goalArgument;
		/**
		 * The status parsed from JSON is always 0; bookFor sets the player's real value through
		 * withStatus.
		 */
		private final byte status;
		private final long reward;
		private final LocalizedText title, description;
		private final String note, noteKey, goalKey, extraKey, rewardName;
		private final List<String> requiredItems;
		/**
		 * itemCounts runs parallel to requiredItems: entry i is the amount of item i, so it needs
		 * at least as many entries as there are items.
		 */
		private final List<Integer> itemCounts, timers;

		QuestStep(int id, byte status, LocalizedText title, LocalizedText description, int goalType, int hakiTier, int goalArgument,
				String note, String noteKey, String goalKey, String extraKey, List<String> requiredItems, List<Integer> itemCounts,
				List<Integer> timers, long reward, String rewardName) {
			this.id = id; this.status = status; this.title = title; this.description = description; this.goalType = goalType;
			this.hakiTier = hakiTier; this.goalArgument = goalArgument; this.note = note; this.noteKey = noteKey; this.goalKey = goalKey;
			this.extraKey = extraKey; this.requiredItems = requiredItems; this.itemCounts = itemCounts; this.timers = timers;
			this.reward = reward; this.rewardName = rewardName;
		}

		public int getId() { return id; }
		public byte getStatus() { return status; }
		public LocalizedText getTitle() { return title; }
		public LocalizedText getDescription() { return description; }
		public int getGoalType() { return goalType; }
		public int getHakiTier() { return hakiTier; }
		public int getGoalArgument() { return goalArgument; }
		public String getNote() { return note; }
		public String getNoteKey() { return noteKey; }
		public String getGoalKey() { return goalKey; }
		public String getExtraKey() { return extraKey; }
		public List<String> getRequiredItems() { return requiredItems; }
		public List<Integer> getItemCounts() { return itemCounts; }
		public List<Integer> getTimers() { return timers; }
		public long getReward() { return reward; }
		public String getRewardName() { return rewardName; }

		/**
		 * Returns a copy that differs only in status, leaving the shared loaded step untouched.
		 */
		QuestStep withStatus(byte newStatus) {
			return new QuestStep(id, newStatus, title, description, goalType, hakiTier, goalArgument, note, noteKey, goalKey, extraKey,
					requiredItems, itemCounts, timers, reward, rewardName);
		}

		/**
		 * Absent keys fall back to "" for text, 0 for numbers and an empty list for arrays, so a
		 * step's JSON may leave out any of these fields.
		 */
		private static String text(JsonObject json, String key) {
			return json.has(key) ? json.get(key).getAsString() : "";
		}

		private static int number(JsonObject json, String key) {
			return json.has(key) ? json.get(key).getAsInt() : 0;
		}

		private static List<Integer> numbers(JsonObject json, String key) {
			List<Integer> list = new ArrayList<>();
			if (json.has(key))
				json.getAsJsonArray(key).forEach(e -> list.add(e.getAsInt()));
			return list;
		}

		static QuestStep fromJson(JsonObject json) {
			List<String> items = new ArrayList<>();
			if (json.has("items"))
				for (JsonElement e : json.getAsJsonArray("items"))
					items.add(e.getAsString());
			// The JSON key "goal" fills goalType; "items" and "counts" are separate arrays matched
			// by position.
			return new QuestStep(number(json, "id"), (byte) 0, LocalizedText.fromJson(json.get("title")), LocalizedText.fromJson(json.get("description")),
					number(json, "goal"), number(json, "hakiTier"), number(json, "goalArgument"), text(json, "note"), text(json, "noteKey"),
					text(json, "goalKey"), text(json, "extraKey"), items, numbers(json, "counts"), numbers(json, "timers"),
					json.has("reward") ? json.get("reward").getAsLong() : 0L, text(json, "rewardName"));
		}

		/**
		 * Layout: id, status, title, description, three ints, five strings (note, noteKey,
		 * goalKey, extraKey, rewardName), the item count and items, then counts and timers each as
		 * a size plus values, and last the reward. read must follow exactly this order.
		 */
		void write(FriendlyByteBuf buf) {
			buf.writeInt(id); buf.writeByte(status); title.write(buf); description.write(buf);
			buf.writeInt(goalType); buf.writeInt(hakiTier); buf.writeInt(goalArgument);
			for (String s : new String[]{note, noteKey, goalKey, extraKey, rewardName})
				buf.m_130072_(s, MAX);
			buf.writeInt(requiredItems.size());
			requiredItems.forEach(s -> buf.m_130072_(s, MAX));
			for (List<Integer> list : List.of(itemCounts, timers)) {
				buf.writeInt(list.size());
				list.forEach(buf::writeInt);
			}
			buf.writeLong(reward);
		}

		static QuestStep read(FriendlyByteBuf buf) {
			int id = buf.readInt();
			byte status = buf.readByte();
			LocalizedText title = LocalizedText.read(buf), description = LocalizedText.read(buf);
			int goalType = buf.readInt(), hakiTier = buf.readInt(), goalArgument = buf.readInt();
			String[] texts = new String[5];
			for (int i = 0; i < texts.length; i++)
				texts[i] = buf.m_130136_(MAX);
			List<String> items = new ArrayList<>();
			for (int n = buf.readInt(); n > 0; n--)
				items.add(buf.m_130136_(MAX));
			List<List<Integer>> lists = new ArrayList<>();
			for (int l = 0; l < 2; l++) {
				List<Integer> list = new ArrayList<>();
				for (int n = buf.readInt(); n > 0; n--)
					list.add(buf.readInt());
				lists.add(list);
			}
			// Java evaluates arguments left to right, so buf.readLong() runs after the lists have
			// been read and matches the reward written last.
			return new QuestStep(id, status, title, description, goalType, hakiTier, goalArgument, texts[0], texts[1], texts[2], texts[3],
					items, lists.get(0), lists.get(1), buf.readLong(), texts[4]);
		}
	}

	/** The book as the player sees it, each step with the player's status. */
	static List<QuestChapter> bookFor(ServerPlayer player) {
		CompoundTag progress = player.getPersistentData().m_128469_(PROGRESS_KEY);
		List<QuestChapter> book = new ArrayList<>();
		for (QuestChapter chapter : BOOK.chapters) {
			List<QuestStep> steps = new ArrayList<>();
			// previous starts at 3, so a chapter's first step with no stored entry counts as
			// following a done step and is open.
			byte previous = 3;
			for (QuestStep step : chapter.getSteps()) {
				String key = String.valueOf(step.getId());
				// A stored status always wins; otherwise a step is open (2) only after a done (3)
				// step and is locked (0) otherwise. Example: with stored {"5": 3}, steps 5, 6 and
				// 7 give 3, 2 and 0; accepting 6 stores 1, and 7 stays 0.
				byte status = progress.m_128441_(key) ? progress.m_128445_(key) : previous == 3 ? (byte) 2 : 0;
				steps.add(step.withStatus(status));
				previous = status;
			}
			book.add(new QuestChapter(chapter.getTitle(), steps));
		}
		return book;
	}

	private static void act(ServerPlayer player, int stepId, byte action) {
		QuestStep step = null;
		// Searches the player's current book, so the status tested below includes derived ones; if
		// an id repeats, the last match wins.
		for (QuestChapter chapter : bookFor(player))
			for (QuestStep s : chapter.getSteps())
				if (s.getId() == stepId)
					step = s;
		if (step == null)
			return;
		byte status = step.getStatus();
		// Only three moves exist: accept 2→1, drop 1→2, and hand in 1→3 for an item goal when
		// takeItems succeeds; any other pair returns without touching stored data. takeItems is
		// the last test in its condition, so items are taken only when the other tests pass.
		if (action == 1 && status == 2)
			status = 1;
		else if (action == 0 && status == 1)
			status = 2;
		else if (action == 2 && status == 1 && step.getGoalType() == 0 && takeItems(player, step))
			status = 3;
		else
			return;
		CompoundTag data = player.getPersistentData();
		CompoundTag progress = data.m_128469_(PROGRESS_KEY);
		progress.m_128344_(String.valueOf(stepId), status);
		// Putting the tag back under PROGRESS_KEY keeps the write whether or not m_128469_
		// returned the stored tag itself.
		data.m_128365_(PROGRESS_KEY, progress);
	}

	/** Takes the step's items from the player's inventory, only if all are there. */
	private static boolean takeItems(ServerPlayer player, QuestStep step) {
		// Only the list f_35974_ is searched and changed.
		List<ItemStack> inventory = player.m_150109_().f_35974_;
		// The first pass only counts, so a shortfall in any item returns false before anything is
		// taken.
		for (int i = 0; i < step.getRequiredItems().size(); i++) {
			String item = step.getRequiredItems().get(i);
			int count = 0;
			for (ItemStack stack : inventory)
				if (!stack.m_41619_() && item.equals(String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_()))))
					count += stack.m_41613_();
			if (count < step.getItemCounts().get(i))
				return false;
		}
		for (int i = 0; i < step.getRequiredItems().size(); i++) {
			int left = step.getItemCounts().get(i);
			// The second pass removes across stacks until the count is met: needing 5 from stacks
			// of 3 and 4 takes 3, then 2, and leaves 2.
			for (ItemStack stack : inventory)
				if (left > 0 && !stack.m_41619_() && step.getRequiredItems().get(i).equals(String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_())))) {
					int taken = Math.min(left, stack.m_41613_());
					stack.m_41774_(taken);
					left -= taken;
				}
		}
		return true;
	}

	private static void sendBook(ServerPlayer player) {
		// The book is rebuilt from the current data on every send.
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new QuestsPacket(bookFor(player)));
	}

	/** The quest book request (StoryScreen's second button), client to server. */
	public record RequestPacket() {
		public RequestPacket(FriendlyByteBuf buf) {
			this();
		}

		public static void encode(RequestPacket msg, FriendlyByteBuf buf) {
		}

		public static void handle(RequestPacket msg, Supplier<NetworkEvent.Context> ctx) {
			// The sender is read on the network thread and captured; a null sender skips the
			// reply.
			ServerPlayer player = ctx.get().getSender();
			ctx.get().enqueueWork(() -> {
				if (player != null)
					sendBook(player);
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/** A step's action, client to server; the book comes back. */
	public record QuestActionPacket(int stepId, byte action) {
		public QuestActionPacket(FriendlyByteBuf buf) {
			this(buf.readInt(), buf.readByte());
		}

		public static void encode(QuestActionPacket msg, FriendlyByteBuf buf) {
			buf.writeInt(msg.stepId);
			buf.writeByte(msg.action);
		}

		public static void handle(QuestActionPacket msg, Supplier<NetworkEvent.Context> ctx) {
			ServerPlayer player = ctx.get().getSender();
			ctx.get().enqueueWork(() -> {
				if (player != null) {
					// The book is sent even when act changed nothing, so the client always gets
					// the current state back.
					act(player, msg.stepId, msg.action);
					sendBook(player);
				}
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/** The player's book, server to client; it shows the quest screen. */
	public record QuestsPacket(List<QuestChapter> chapters) {
		public QuestsPacket(FriendlyByteBuf buf) {
			this(read(buf));
		}

		private static List<QuestChapter> read(FriendlyByteBuf buf) {
			List<QuestChapter> chapters = new ArrayList<>();
			// Mirrors encode: the chapter count, then for each chapter its title, step count and
			// steps.
			for (int n = buf.readInt(); n > 0; n--) {
				LocalizedText title = LocalizedText.read(buf);
				List<QuestStep> steps = new ArrayList<>();
				for (int s = buf.readInt(); s > 0; s--)
					steps.add(QuestStep.read(buf));
				chapters.add(new QuestChapter(title, steps));
			}
			return chapters;
		}

		public static void encode(QuestsPacket msg, FriendlyByteBuf buf) {
			buf.writeInt(msg.chapters.size());
			for (QuestChapter chapter : msg.chapters) {
				chapter.getTitle().write(buf);
				buf.writeInt(chapter.getSteps().size());
				chapter.getSteps().forEach(step -> step.write(buf));
			}
		}

		public static void handle(QuestsPacket msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> QuestBookScreen.showQuests(msg.chapters));
			ctx.get().setPacketHandled(true);
		}
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(RequestPacket.class, RequestPacket::encode, RequestPacket::new, RequestPacket::handle);
		VoidCenturyMod.addNetworkMessage(QuestActionPacket.class, QuestActionPacket::encode, QuestActionPacket::new, QuestActionPacket::handle);
		VoidCenturyMod.addNetworkMessage(QuestsPacket.class, QuestsPacket::encode, QuestsPacket::new, QuestsPacket::handle);
		VoidCenturyMod.addNetworkMessage(StoryState.class, StoryState::encode, StoryState::decode, StoryState::handle);
	}

	public static final class StoryState {
		/** 0 draws nothing; 1 shows the target; otherwise the tier picks the line. */
		public final int phase, tier, count;
		public final LocalizedText speaker;
		public final boolean showTarget;
		public final int targetX, targetZ;
		public final String targetName, objective, reward, pendingKey;
		/** Seconds left when the state was sent (0: no deadline). */
		public final long deadlineMillis;

		public StoryState(int phase, int tier, int count, LocalizedText speaker, boolean showTarget, int targetX, int targetZ,
				String targetName, String objective, String reward, String pendingKey, long deadlineMillis) {
			this.phase = phase;
			this.tier = tier;
			this.count = count;
			this.speaker = speaker;
			this.showTarget = showTarget;
			this.targetX = targetX;
			this.targetZ = targetZ;
			this.targetName = targetName;
			this.objective = objective;
			this.reward = reward;
			this.pendingKey = pendingKey;
			this.deadlineMillis = deadlineMillis;
		}

		public static StoryState empty() {
			// All numbers are zero and all texts empty; with phase 0 the overlay draws nothing.
			return new StoryState(0, 0, 0, LocalizedText.of(""), false, 0, 0, "", "", "", "", 0L);
		}

		public static void encode(StoryState s, FriendlyByteBuf buf) {
			buf.writeInt(s.phase);
			buf.writeInt(s.tier);
			buf.writeInt(s.count);
			s.speaker.write(buf);
			buf.writeBoolean(s.showTarget);
			buf.writeInt(s.targetX);
			buf.writeInt(s.targetZ);
			// These four strings use writeUtf and readUtf with no explicit limit, unlike the
			// MAX-limited strings elsewhere in this class.
			buf.writeUtf(s.targetName);
			buf.writeUtf(s.objective);
			buf.writeUtf(s.reward);
			buf.writeUtf(s.pendingKey);
			// m_130103_ here and m_130258_ in decode pair up by position; changing one means
			// changing the other.
			buf.m_130103_(s.deadlineMillis);
		}

		public static StoryState decode(FriendlyByteBuf buf) {
			// Arguments are read left to right, in the order encode writes them.
			return new StoryState(buf.readInt(), buf.readInt(), buf.readInt(), LocalizedText.read(buf), buf.readBoolean(),
					buf.readInt(), buf.readInt(), buf.readUtf(), buf.readUtf(), buf.readUtf(), buf.readUtf(), buf.m_130258_());
		}

		public static void handle(StoryState s, Supplier<NetworkEvent.Context> ctx) {
			// Replaces the overlay's state, on the client only.
			ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> StoryStateOverlay.setState(s)));
			ctx.get().setPacketHandled(true);
		}
	}
}

