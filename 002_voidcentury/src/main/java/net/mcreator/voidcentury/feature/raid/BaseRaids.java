package net.mcreator.voidcentury.feature.raid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.mcreator.minepiece.MinepieceMod;
import net.mcreator.minepiece.network.MinepieceModVariables;
import net.mcreator.minepiece.procedures.ExecuteCommandProcedure;
import net.mcreator.minepiece.procedures.WhenWorldTickProcedure;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.scores.Team;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Keeps the raid variables of the shared world store per party (a crew team or a
 * solo player). While a party's scope is open its raid state is loaded into the
 * store; when the outermost scope closes the state is written back to the party's
 * entry in saved data.
 *
 * <p>The world tick is replayed once for every further party with raid state,
 * {@code @a} commands and chat are narrowed to the current party's players, and the
 * raid boss bar is kept as a private bar per party.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class BaseRaids {

	private static final String DATA_NAME = "voidcentury_base_raids";

	/** Stamped onto entities spawned inside a scope; the party key that owns them. */
	private static final String NBT_PARTY = "voidcentury_raid_party";

	/** The party whose scope is open, or null. */
	private static String context;

	/** Scope nesting depth; only the outermost scope loads and writes back raid state. */
	private static int depth;

	/** Which party's raid currently lives in the world store. */
	private static String loaded;

	/** The world store the current party's raid state was loaded into. */
	private static MinepieceModVariables.MapVariables buffer;

	private BaseRaids() {
	}

	/**
	 * Open a raid scope for the party of {@code entity}. Only the outermost scope on
	 * the server thread loads the party's raid state.
	 */
	public static void enter(LevelAccessor world, Entity entity) {
		// Scopes are only tracked on the server thread.
		if (!serverThread()) {
			return;
		}
		depth++;
		// The depth is counted before these checks so that every enter is balanced by one leave,
		// even when no state is loaded.
		if (depth > 1 || !serverSide(world) || !enabled()) {
			return;
		}
		context = keyOf(entity);
		prime(world);
	}

	/** Whether the caller runs on the server thread. */
	private static boolean serverThread() {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		return server != null && server.m_18695_();
	}

	/**
	 * Closes scopes left open by an earlier tick and refreshes the per-party boss
	 * bars once a second.
	 */
	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.START) {
			return;
		}
		// A scope that was never closed: unwind all levels at once and write the state back.
		if (depth != 0) {
			// Keeps an unclosed scope from making every later enter count as nested, which would
			// stop any party's state from loading again.
			VoidCenturyMod.LOGGER.debug("[raid] contexto preso em {} com {} portas abertas", context,
					depth);
			// Forcing depth to 1 lets the single leave below reach zero and write back the loaded
			// state.
			depth = 1;
			leave();
		}
		// Bars are refreshed every 20 server ticks; the counter is only read modulo 20.
		if (++ticks % 20 == 0) {
			refreshBars();
		}
	}

	/** Loads the raid state of {@link #context} into the world store. */
	private static void prime(LevelAccessor world) {
		if (context == null) {
			return;
		}
		swap(world, MinepieceModVariables.MapVariables.get(world));
	}

	private static boolean serverSide(LevelAccessor world) {
		return world != null && !world.m_5776_();
	}

	private static void enterKey(LevelAccessor world, String key) {
		depth++;
		if (depth > 1 || !enabled()) {
			return;
		}
		context = key;
		prime(world);
	}

	/**
	 * Close the scope. Once the outermost scope closes, the party's raid state is
	 * written back to its own entry and no party is current any more.
	 */
	public static void leave() {
		if (!serverThread()) {
			return;
		}
		// Clamped at zero so a surplus leave cannot drive the depth negative and swallow the next
		// enter.
		depth = Math.max(0, depth - 1);
		if (depth > 0) {
			return;
		}
		// Only the outermost leave writes back; buffer is null when nothing was loaded, for
		// example when the rule is off.
		if (buffer != null) {
			flush(buffer);
		}
		buffer = null;
		context = null; // the store now belongs to no party again
	}

	/**
	 * Point the world store at {@code context}'s raid state, first writing back the
	 * state of the party that was loaded before.
	 */
	public static void swap(LevelAccessor level, MinepieceModVariables.MapVariables world) {
		// A party that is already loaded is not re-read, so its unsaved changes in the store are
		// kept.
		if (!serverSide(level) || world == null || context == null || context.equals(loaded)) {
			return;
		}
		// The previous party's values must be saved before the store is overwritten, or they would
		// be lost.
		flush(world);
		Parties parties = parties();
		if (parties == null) {
			return;
		}
		// A party with no entry starts from an empty tag, so every raid variable reads back as
		// zero, empty or false.
		read(world, parties.raids.computeIfAbsent(context, k -> new CompoundTag()));
		loaded = context;
		buffer = world;
	}

	private static void flush(MinepieceModVariables.MapVariables world) {
		if (loaded == null) {
			return;
		}
		Parties parties = parties();
		if (parties != null) {
			// The entry is replaced by a fresh snapshot and the saved data is marked dirty so it
			// is written to disk.
			parties.raids.put(loaded, write(world));
			parties.m_77762_();
		}
		loaded = null;
	}

	/** The parties captured at {@link #worldTickEnter}; replayed in {@link #worldTickLeave}. */
	private static List<String> pending = List.of();

	/** The boss bar id the raid procedures use. */
	private static final String BAR = "minecraft:raid_remaining";

	/** Set while the replay runs, so a re-entrant world tick does not start another replay. */
	private static boolean replaying;

	/** True while {@link #worldTickLeave} replays the world tick for further parties. */
	public static boolean replayingWorldTick() {
		return replaying;
	}

	/**
	 * Open a scope for the whole world tick, bound to the first party with raid
	 * state; {@link #worldTickLeave} replays the tick for the others.
	 */
	public static void worldTickEnter(LevelAccessor world) {
		if (!serverThread()) {
			return;
		}
		if (!serverSide(world) || !enabled()) {
			// Counted even when the rule is off, so the leave in worldTickLeave stays balanced.
			depth++; // balanced by the leave() in worldTickLeave
			return;
		}
		Parties parties = parties();
		List<String> keys = new ArrayList<>();
		if (parties != null) {
			for (String k : parties.raids.keySet()) {
				if (k != null) {
					keys.add(k);
				}
			}
		}
		pending = keys;
		// With no parties, the key is null; the scope then opens but prime loads nothing.
		enterKey(world, pending.isEmpty() ? null : pending.get(0));
	}

	/**
	 * Close the world-tick scope and, when two or more parties have raid state, run
	 * {@link WhenWorldTickProcedure} once more for every further party. The world's
	 * {@code sky_tot_musica} is restored after the replay.
	 */
	public static void worldTickLeave(LevelAccessor world) {
		if (!serverThread()) {
			return;
		}
		leave(); // close the outer scope opened by worldTickEnter
		// With fewer than two parties the first run covered everything; a nested world tick during
		// the replay returns here too.
		if (replaying || pending.size() < 2 || !serverSide(world)) {
			return;
		}
		MinepieceModVariables.WorldVariables wv = MinepieceModVariables.WorldVariables.get(world);
		// Keep the value from the first run; the replays must not change it.
		double totalMusica = wv == null ? 0 : wv.sky_tot_musica;
		replaying = true;
		try {
			// The first party already ran in the normal tick, so the replay starts at index 1.
			for (String key : pending.subList(1, pending.size())) {
				enterKey(world, key);
				// A failing party must not stop the others or skip closing its own scope.
				try {
					WhenWorldTickProcedure.execute(world);
				} catch (Throwable t) {
					VoidCenturyMod.LOGGER.warn("Tique da raid de {} falhou: {}", key, t.toString());
				}
				// Closing here writes this party's state back before the next party is loaded.
				leave();
			}
		} finally {
			replaying = false;
			pending = List.of();
			if (wv != null) {
				wv.sky_tot_musica = totalMusica;
			}
		}
	}

	/**
	 * The party key of an entity: {@code crew:<team>} or {@code solo:<uuid>} for
	 * players, the stamped key for other entities, or null.
	 */
	private static String keyOf(Entity entity) {
		if (entity == null) {
			return null;
		}
		if (entity instanceof Player player) {
			Team team = player.m_5647_();
			// Team members share one key, so a crew shares one raid state; a player without a team
			// gets a key from their UUID.
			return team != null ? "crew:" + team.m_5758_() : "solo:" + player.m_20148_();
		}
		String stamped = entity.getPersistentData().m_128461_(NBT_PARTY);
		// An unstamped entity has an empty string here and is treated as belonging to no party.
		return stamped.isEmpty() ? null : stamped;
	}

	/** Stamps non-player entities that join while a scope is open with the party key. */
	@SubscribeEvent
	public static void onEntityJoin(EntityJoinLevelEvent event) {
		// Only entities that join while a scope is open are stamped; those outside any scope keep
		// no party.
		if (context == null || event.getLevel().m_5776_()) {
			return;
		}
		Entity joined = event.getEntity();
		if (joined instanceof Player) {
			return;
		}
		joined.getPersistentData().m_128359_(NBT_PARTY, context);
	}

	/** Whether {@code entity} belongs to the party whose scope is open. */
	private static boolean ours(Entity entity) {
		String key = keyOf(entity);
		return key != null && key.equals(context);
	}

	/** Narrows a resolved player list to the current party's players while a scope is open. */
	public static List<? extends Player> ourPlayers(List<? extends Player> resolved) {
		if (context == null || resolved == null) {
			return resolved;
		}
		List<Player> ours = new ArrayList<>();
		for (Player player : resolved) {
			if (ours(player)) {
				ours.add(player);
			}
		}
		return ours;
	}

	/** Narrows resolved entities to the current party's entities while a scope is open. */
	public static Iterable<Entity> ourEntities(Iterable<Entity> resolved) {
		if (context == null || resolved == null) {
			return resolved;
		}
		List<Entity> ours = new ArrayList<>();
		for (Entity entity : resolved) {
			if (ours(entity)) {
				ours.add(entity);
			}
		}
		return ours;
	}

	/**
	 * While a scope is open, handles raid boss bar commands per party and replaces
	 * {@code @a} with a selector for the party's players. Returns null when the
	 * command must not run.
	 */
	public static String crewCommand(String command) {
		if (rewriting || context == null || command == null) {
			return command;
		}
		// Raid boss bar commands are never run; they update the party's private bar instead.
		if (command.startsWith("bossbar ") && command.contains(BAR)) {
			bossbar(command);
			return null;
		}
		if (!command.contains("@a")) {
			return command;
		}
		String who = selector();
		// Returning null when no players can be named stops the command from reaching everyone
		// through the unchanged @a.
		return who == null ? null : narrow(command, who);
	}

	/** Replaces each {@code @a} with {@code who}, merging any bracket arguments it already has. */
	private static String narrow(String command, String who) {
		String[] part = command.split("@a", -1);
		StringBuilder out = new StringBuilder(part[0]);
		for (int i = 1; i < part.length; i++) {
			out.append(part[i].startsWith("[")
					? who.substring(0, who.length() - 1) + "," + part[i].substring(1)
					: who + part[i]);
		}
		return out.toString();
	}

	/** Runs a command without the {@link #crewCommand} rewrite. */
	public static void runScoped(LevelAccessor world, String command) {
		rewriting = true;
		try {
			ExecuteCommandProcedure.execute(world, command);
		} finally {
			rewriting = false;
		}
	}

	/** Set while {@link #runScoped} runs; {@link #crewCommand} then passes commands through. */
	private static boolean rewriting;

	/**
	 * A selector naming the players of {@link #context}; null when a solo player is
	 * offline or the key cannot be parsed.
	 */
	private static String selector() {
		if (context.startsWith("crew:")) {
			// Example: the key "crew:red" gives the selector @a[team=red].
			return "@a[team=" + context.substring("crew:".length()) + "]";
		}
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null) {
			return null; // nobody is named
		}
		try {
			ServerPlayer solo = server.m_6846_()
					.m_11259_(UUID.fromString(context.substring("solo:".length())));
			return solo == null ? null : "@a[name=" + quote(solo.m_36316_().getName()) + "]";
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private static String quote(String name) {
		// Backslashes are escaped before quotes, so the backslash added in front of each quote is
		// not escaped again.
		return "\"" + name.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	/** A private boss bar per party, used in place of the shared raid boss bar. */
	private static final Map<String, Bar> bars = new HashMap<>();

	private static final class Bar {
		final ServerBossEvent event = new ServerBossEvent(
				Component.m_237119_(),
				BossEvent.BossBarColor.RED,
				BossEvent.BossBarOverlay.PROGRESS);

		double value;
		double max = 100;

		void progress() {
			// Progress is kept within 0 to 1; for example value 30 and max 60 give 0.5, and a max
			// of zero or below gives 0.
			event.m_142711_(max <= 0 ? 0 : (float) Math.max(0, Math.min(1, value / max)));
		}
	}

	private static void bossbar(String command) {
		// The limit of 4 keeps the rest of the command, such as a JSON name with spaces, in
		// word[3].
		String[] word = command.split(" ", 4); // bossbar add|set|remove <id> <tail>
		if (word.length < 3) {
			return;
		}
		if ("remove".equals(word[1])) {
			drop(context);
			return;
		}
		// Any command other than remove creates the party's bar on first use.
		Bar bar = bars.computeIfAbsent(context, k -> new Bar());
		if ("add".equals(word[1])) {
			bar.event.m_6456_(text(word.length > 3 ? word[3] : ""));
			bar.value = 0;
			bar.max = 100;
			bar.progress();
			viewers(context, bar);
			return;
		}
		if (!"set".equals(word[1]) || word.length < 4) {
			return;
		}
		String[] field = word[3].split(" ", 2); // name|value|max|visible|color|style|players <rest>
		// An unparseable value or max keeps the previous number.
		String value = field.length > 1 ? field[1].trim() : "";
		switch (field[0]) {
			case "name" -> bar.event.m_6456_(text(value));
			case "value" -> {
				bar.value = number(value, bar.value);
				bar.progress();
			}
			case "max" -> {
				bar.max = number(value, bar.max);
				bar.progress();
			}
			case "visible" -> bar.event.m_8321_(!"false".equals(value));
			case "color" -> bar.event.m_6451_(color(value));
			case "style" -> bar.event.m_5648_(overlay(value));
			case "players" -> viewers(context, bar);
			default -> {
			}
		}
	}

	/** Show the bar to the online members of {@code key}, and no one else. */
	private static void viewers(String key, Bar bar) {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null || key == null) {
			return;
		}
		// All viewers are removed first so players who left the party stop seeing the bar.
		bar.event.m_7706_();
		for (ServerPlayer player : server.m_6846_().m_11314_()) {
			if (key.equals(keyOf(player))) {
				bar.event.m_6543_(player);
			}
		}
	}

	/** Removes one party's bar without touching anyone else's. */
	private static void drop(String key) {
		Bar bar = bars.remove(key);
		if (bar != null) {
			bar.event.m_7706_();
		}
	}

	private static int ticks;

	/** Creates bars for parties with an active raid stage and removes all others. */
	private static void refreshBars() {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		Parties parties = server != null && enabled() ? parties() : null;
		if (parties == null) {
			for (Bar bar : bars.values()) {
				bar.event.m_7706_();
			}
			bars.clear();
			return;
		}
		for (Map.Entry<String, CompoundTag> e : parties.raids.entrySet()) {
			String key = e.getKey();
			// A party counts as having an active raid while its stored stage is not zero.
			if (key == null || e.getValue() == null || e.getValue().m_128459_("stage") == 0) {
				continue;
			}
			Bar bar = bars.get(key);
			if (bar == null) {
				bar = new Bar();
				bars.put(key, bar);
				bar.event.m_6456_(Component.m_237115_("minepiece.raid.remainder"));
				// A new bar starts from the stored remainder over the default maximum of 100.
				bar.value = e.getValue().m_128459_("remainder_number");
				bar.progress();
			}
			viewers(key, bar);
		}
		// Removes the bars of parties with no entry or a zero stage, hiding them from their
		// viewers first.
		bars.entrySet().removeIf(e -> {
			CompoundTag tag = parties.raids.get(e.getKey());
			if (tag != null && tag.m_128459_("stage") != 0) {
				return false;
			}
			e.getValue().event.m_7706_();
			return true;
		});
	}

	private static Component text(String json) {
		String source = json.trim();
		try {
			Component component = Component.Serializer.m_130701_(source);
			if (component != null) {
				return component;
			}
		} catch (Exception ignored) {
		}
		// Text that is not valid component JSON is shown as plain text with its quotes stripped.
		return Component.m_237113_(source.replace("\"", ""));
	}

	private static double number(String text, double fallback) {
		try {
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private static BossEvent.BossBarColor color(String name) {
		BossEvent.BossBarColor color = BossEvent.BossBarColor.m_18884_(name.trim().toLowerCase(Locale.ROOT));
		// Unknown colour names fall back to red.
		return color == null ? BossEvent.BossBarColor.RED : color;
	}

	private static BossEvent.BossBarOverlay overlay(String name) {
		try {
			return BossEvent.BossBarOverlay.valueOf(name.trim().toUpperCase(Locale.ROOT));
		} catch (IllegalArgumentException e) {
			return BossEvent.BossBarOverlay.PROGRESS;
		}
	}

	/**
	 * Sends every online player the world store filled with their own party's raid
	 * state, then restores the store.
	 *
	 * @return {@code true} when the sync was done here; {@code false} when the caller
	 *         should sync normally
	 */
	public static boolean syncPerCrew(LevelAccessor level, MinepieceModVariables.MapVariables world) {
		if (!serverThread() || !serverSide(level) || world == null || !enabled()) {
			return false;
		}
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		Parties parties = parties();
		if (server == null || parties == null) {
			return false;
		}
		// The store is marked dirty before the per-player values are written into it.
		world.m_77762_();
		// Snapshot once and restore after the loop, so the store is left as it was.
		CompoundTag fallback = write(world);
		try {
			for (ServerPlayer player : server.m_6846_().m_11314_()) {
				String key = keyOf(player);
				// Players without a key and the loaded party get the store's own values; a party
				// with no entry gets an empty tag added to the saved data.
				read(world, key == null || key.equals(loaded) ? fallback
						: parties.raids.computeIfAbsent(key, k -> new CompoundTag()));
				MinepieceMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
						new MinepieceModVariables.SavedDataSyncMessage(0, world));
			}
		} finally {
			// Restores the store even if a send fails, so later code sees the values it had before
			// the loop.
			read(world, fallback);
		}
		return true;
	}

	/**
	 * While a scope is open, delivers a chat message only to the current party's
	 * players.
	 *
	 * @return {@code true} when the message was delivered here and the caller's own
	 *         broadcast must be cancelled; {@code false} to let it reach everyone
	 */
	public static boolean crewChat(Component message, boolean overlay) {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (context == null || server == null || message == null) {
			return false;
		}
		for (ServerPlayer player : server.m_6846_().m_11314_()) {
			if (ours(player)) {
				player.m_5661_(message, overlay);
			}
		}
		// Returns true even when no player belongs to the party, so the message then reaches no
		// one.
		return true;
	}

	/** Copies the raid variables of the world store into a tag. */
	private static CompoundTag write(MinepieceModVariables.MapVariables world) {
		CompoundTag tag = new CompoundTag();
		tag.m_128347_("stage", world.raid_stage);
		tag.m_128359_("stage_name", world.raid_stage_name);
		tag.m_128347_("timer", world.raid_timer);
		tag.m_128347_("sea_location", world.raid_sea_location);
		tag.m_128347_("remainder_number", world.raid_remainder_number);
		tag.m_128347_("remainder_map", world.raid_remainder_map);
		tag.m_128347_("friend", world.raid_friend);
		tag.m_128347_("start_timer", world.raid_start_timer);
		tag.m_128379_("finish", world.raid_finish);
		return tag;
	}

	/** Copies the raid variables from a tag into the world store. */
	private static void read(MinepieceModVariables.MapVariables world, CompoundTag tag) {
		world.raid_stage = tag.m_128459_("stage");
		world.raid_stage_name = tag.m_128461_("stage_name");
		world.raid_timer = tag.m_128459_("timer");
		world.raid_sea_location = tag.m_128459_("sea_location");
		world.raid_remainder_number = tag.m_128459_("remainder_number");
		world.raid_remainder_map = tag.m_128459_("remainder_map");
		world.raid_friend = tag.m_128459_("friend");
		world.raid_start_timer = tag.m_128459_("start_timer");
		world.raid_finish = tag.m_128471_("finish");
	}

	/** Whether per-crew raids are switched on by the game rule. */
	private static boolean enabled() {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		return server != null && VoidCenturyGameRules.crewRaids(server.m_129783_());
	}

	/** The per-party raid states, saved with the overworld. */
	private static Parties parties() {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null) {
			return null;
		}
		ServerLevel overworld = server.m_129880_(Level.f_46428_);
		// Saved with the overworld, so all dimensions share one set of party states.
		return overworld.m_8895_().m_164861_(Parties::load, Parties::new, DATA_NAME);
	}

	/** Raid state per party key. */
	public static class Parties extends SavedData {
		private final Map<String, CompoundTag> raids = new HashMap<>();

		static Parties load(CompoundTag tag) {
			Parties parties = new Parties();
			for (String key : tag.m_128431_()) {
				if (key != null) {
					parties.raids.put(key, tag.m_128469_(key));
				}
			}
			return parties;
		}

		@Override
		public CompoundTag m_7176_(CompoundTag tag) {
			raids.forEach((key, value) -> {
				if (key != null && value != null) {
					// Each party's tag is stored under its key at the top level of the saved tag.
					tag.m_128365_(key, value);
				}
			});
			return tag;
		}
	}
}
