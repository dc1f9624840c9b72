package net.mcreator.voidcentury.misc;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

/**
 * Reloadable registry of raid definitions loaded from JSON data files, plus a
 * special raid defined in code and looked up fresh on every request.
 */
public class RaidRegistry extends SimpleJsonResourceReloadListener {
	private static final Gson GSON = new Gson();
	private static final String DATA_FOLDER = "raids";

	public static final RaidRegistry INSTANCE = new RaidRegistry();

	private Map<String, RaidDefinition> raids = Map.of();

	private RaidRegistry() {
		super(GSON, StringTable.getString(940));
	}

	protected void applyRaids(Map<ResourceLocation, JsonElement> map, ResourceManager manager, ProfilerFiller profiler) {
		Map<String, RaidDefinition> loaded = new HashMap<>();
		// A file that fails to parse is logged and skipped while the rest still load. Entries are
		// keyed by their name field, not the file id, so two files with the same name leave only
		// one.
		map.forEach((id, element) -> {
			try {
				RaidDefinition raid = RaidDefinition.fromJson(element.getAsJsonObject());
				loaded.put(raid.name, raid);
			} catch (Exception e) {
				VoidCenturyMod.LOGGER.error(StringTable.getString(4812), id, e.toString());
			}
		});
		// fall back to the built-in definition when no file provides this one
		loaded.putIfAbsent(StringTable.getString(1461), GodValleyEvents.loadConfig());
		// The map is replaced in one assignment and never cleared in place.
		raids = loaded;

		VoidCenturyMod.LOGGER.info(StringTable.getString(4811),
				loaded.size(), loaded.values().stream().mapToInt(r -> r.effects.size()).sum());
	}

	// -- query API --

	public RaidDefinition getRaid(String id) {
		// the special raid is fetched fresh instead of from the loaded map
		if (StringTable.getString(1218).equals(id)) {
			// Returned even when the loaded map also holds this id.
			return SpecialRaidEvent.specialRaid();
		}
		return raids.get(id);
	}

	/** The effect assigned to a reward tier. */
	public Optional<SequenceDefinition> getRaidReward(String id, int reward) {
		RaidDefinition raid = getRaid(id);
		// An unknown id gives an empty Optional.
		return raid == null ? Optional.empty() : raid.findEffect(reward);
	}

	/** Loaded raids plus the special one, sorted by cooldown, then name. */
	public List<RaidDefinition> getAllRaids() {
		List<RaidDefinition> list = new ArrayList<>(raids.values());
		RaidDefinition special = SpecialRaidEvent.specialRaid();
		if (special != null) list.add(special);
		// Lower cooldown comes first, and equal cooldowns are ordered by name.
		list.sort(Comparator.comparingInt((RaidDefinition r) -> r.cooldown).thenComparing(r -> r.name));
		return list;
	}

	/** True if no raid definition is loaded. */
	public boolean hasNoRaids() {
		return raids.isEmpty();
	}

	@Override
	protected void m_5787_(Map<ResourceLocation, JsonElement> map, ResourceManager manager, ProfilerFiller profiler) {
		applyRaids(map, manager, profiler);
	}
}
