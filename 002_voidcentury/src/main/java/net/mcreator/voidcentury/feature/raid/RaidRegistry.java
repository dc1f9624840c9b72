/*
 * Reads raid arcs from JSON files in the "raids" data folder each time resources reload and serves
 * them through a single shared instance. Every reload builds a new map keyed by each arc's own id
 * and replaces the old one in one step. Lookups and the sorted list add the custom arc from
 * support.RaidRegistry, which never comes from a file.
 */
package net.mcreator.voidcentury.feature.raid;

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
 * Loads the raid arcs from data/&lt;modid&gt;/raids/*.json.
 */
public class RaidRegistry extends SimpleJsonResourceReloadListener {

	private static final Gson GSON = new Gson();
	private static final String FOLDER = "raids";

	public static final RaidRegistry INSTANCE = new RaidRegistry();

	/**
	 * Starts empty; apply only ever swaps in a whole new map, so readers never see a map that is
	 * half loaded.
	 */
	private Map<String, RaidArc> arcs = Map.of();

	private RaidRegistry() {
		super(GSON, FOLDER);
	}

	protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resources,
			ProfilerFiller profiler) {
		Map<String, RaidArc> loaded = new HashMap<>();
		files.forEach((id, element) -> {
			try {
				// The map key is the id inside the JSON, not the file name; when two files share
				// an id, the one read later replaces the earlier.
				RaidArc arc = RaidArc.fromJson(element.getAsJsonObject());
				loaded.put(arc.id, arc);
			} catch (Exception e) {
				// A file that fails to parse is logged and skipped, and the remaining files still
				// load.
				VoidCenturyMod.LOGGER.error("Raid {} nao pode ser lida: {}", id, e.toString());
			}
		});
		this.arcs = loaded;
		VoidCenturyMod.LOGGER.info("[raid] {} regioes carregadas, {} etapas no total",
				loaded.size(), loaded.values().stream().mapToInt(arc -> arc.stages.size()).sum());
	}

	/**
	 * Null if no arc with this id is loaded.
	 */
	public RaidArc arc(String id) {
		// "custom" is the custom raid group chosen by an op (002's RaidManager2.getRaid), never a loaded file.
		if (net.mcreator.voidcentury.support.RaidRegistry.CUSTOM_ARC.equals(id)) return net.mcreator.voidcentury.support.RaidRegistry.customArc();
		return arcs.get(id);
	}

	public Optional<RaidStage> stage(String arcId, int stageId) {
		RaidArc arc = arc(arcId);
		return arc == null ? Optional.empty() : arc.stage(stageId);
	}

	/**
	 * All arcs, sorted by order and then by id.
	 */
	public List<RaidArc> all() {
		List<RaidArc> list = new ArrayList<>(arcs.values());
		RaidArc custom = net.mcreator.voidcentury.support.RaidRegistry.customArc();
		if (custom != null) list.add(custom);
		// Sorts by order, then by id. Arcs (2,"a") and (1,"b") come out "b" then "a"; for equal
		// order, "a" comes before "b".
		list.sort(Comparator.comparingInt((RaidArc arc) -> arc.order).thenComparing(arc -> arc.id));
		return list;
	}

	/**
	 * True when no arcs are loaded.
	 */
	public boolean isEmpty() {
		// Counts only arcs loaded from files; the custom arc is not included.
		return arcs.isEmpty();
	}

	@Override
	protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller filler) {
		// The reload hook passes straight through to apply.
		apply(files, manager, filler);
	}
}
