/*
 * Loads raid definitions from JSON data files whenever server resources reload, and serves them by
 * name. The reload hook parses every file into a RaidDefinition and swaps in the new map in one
 * assignment. Lookups fall back to RaidRegistry for one reserved name, and that registry default
 * raid also joins the sorted list that getAll returns.
 */
package net.mcreator.voidcentury.support;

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

public class RaidDefinitionLoader extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new Gson();
    private static final String FOLDER = "raids";
    /**
     * The single shared instance; the constructor is private.
     */
    public static final RaidDefinitionLoader INSTANCE = new RaidDefinitionLoader();

    private Map<String, RaidDefinition> definitions = Map.of();

    private RaidDefinitionLoader() {
        // The folder name passed here decides which data directory the parent class scans.
        super(GSON, net.mcreator.voidcentury.support.StringTable.lookup(430));
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> jsons, ResourceManager resourceManager,
                           ProfilerFiller profiler) {
        // Filled as a local map and assigned only after every file has been tried, so lookups
        // during a reload keep seeing the previous set.
        Map<String, RaidDefinition> loaded = new HashMap<>();
        jsons.forEach((id, json) -> {
            try {
                RaidDefinition raid = RaidDefinition.fromJson(json.getAsJsonObject());
                // Keyed by the name inside the JSON, not by the file id, so when two files share a
                // name only the one processed later is kept.
                loaded.put(raid.name, raid);
            } catch (Exception e) {
                // A file that fails to parse is logged with its id and skipped; the other files
                // still load.
                VoidCenturyMod.LOGGER.error(net.mcreator.voidcentury.support.StringTable.lookup(2352), id, e.toString());
            }
        });
        this.definitions = loaded;
        // Logs how many raids loaded and the total number of steps across them.
        VoidCenturyMod.LOGGER.info(net.mcreator.voidcentury.support.StringTable.lookup(2351), loaded.size(),
                loaded.values().stream().mapToInt(raid -> raid.steps.size()).sum());
    }

    public RaidDefinition getDefinition(String name) {
        // The reserved name always maps to the registry's default raid, even if a data file uses
        // the same name.
        if (net.mcreator.voidcentury.support.StringTable.lookup(2248).equals(name)) {
            return RaidRegistry.getDefaultRaid();
        }
        // Null for unknown names.
        return definitions.get(name);
    }

    public Optional<ShipDefinition> getStep(String raidName, int level) {
        RaidDefinition raid = getDefinition(raidName);
        return raid == null ? Optional.empty() : raid.findStep(level);
    }

    public List<RaidDefinition> getAll() {
        List<RaidDefinition> all = new ArrayList<>(definitions.values());
        RaidDefinition defaultRaid = RaidRegistry.getDefaultRaid();
        if (defaultRaid != null) {
            all.add(defaultRaid);
        }
        // Ordered by limit ascending, with ties broken by name.
        all.sort(Comparator.comparingInt((RaidDefinition raid) -> raid.limit).thenComparing(raid -> raid.name));
        return all;
    }

    public boolean isEmpty() {
        // Counts only raids from data files; the registry default is not included.
        return definitions.isEmpty();
    }
}
