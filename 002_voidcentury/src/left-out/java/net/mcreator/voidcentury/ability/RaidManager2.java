/*
 * Loads raid arcs from the JSON files of the "raids" data folder on each resource reload and
 * serves them by id. Each reload parses every file into a new map and swaps it in whole, so
 * lookups see either the old set or the new set. The id "custom" is answered by CustomRaidSource
 * instead of the loaded map, and the full list merges both sources.
 */
package net.mcreator.voidcentury.ability;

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

public class RaidManager2 extends SimpleJsonResourceReloadListener {

    private static final Gson gson = new Gson();
    private static final String folder = "raids";

    public static final RaidManager2 INSTANCE = new RaidManager2();

    /**
     * Empty until the first reload, so before then getRaid returns null for every id except
     * "custom".
     */
    private Map<String, RaidArc> regions = Map.of();

    private RaidManager2() {
        super(gson, folder);
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> map, ResourceManager manager, ProfilerFiller profiler) {
        Map<String, RaidArc> loaded = new HashMap<>();
        map.forEach((resource, json) -> {
            try {
                RaidArc arc = RaidArc.fromJson(json.getAsJsonObject());
                // Arcs are keyed by arcId, not by file name; if two files share an arcId, only the
                // last one put is kept.
                loaded.put(arc.arcId, arc);
            } catch (Exception e) {
                VoidCenturyMod.LOGGER.error("Raid {} nao pode ser lida: {}", resource, e.toString());
            }
        });
        this.regions = loaded;
        int etapas = loaded.values().stream().mapToInt(p -> p.stages.size()).sum();
        VoidCenturyMod.LOGGER.info("[raid] {} regioes carregadas, {} etapas no total", loaded.size(), etapas);
    }

    public RaidArc getRaid(String raidId) {
        if ("custom".equals(raidId)) return CustomRaidSource.getCustomRaid();
        return this.regions.get(raidId);
    }

    public Optional<RaidStage> getStage(String raidId, int stageId) {
        RaidArc region = getRaid(raidId);
        return region == null ? Optional.empty() : region.findStage(stageId);
    }

    public List<RaidArc> getAllRaids() {
        List<RaidArc> list = new ArrayList<>(this.regions.values());
        RaidArc custom = CustomRaidSource.getCustomRaid();
        if (custom != null) list.add(custom);
        // Sorted by order, with ties broken by arcId: orders 2, 1, 1 with ids b, z, a come out as
        // a, z, b.
        list.sort(Comparator.comparingInt((RaidArc a) -> a.order).thenComparing(a -> a.arcId));
        return list;
    }

    /**
     * Counts only loaded files, so a custom raid on its own still reports no raids.
     */
    public boolean hasNoRaids() {
        return this.regions.isEmpty();
    }
}
