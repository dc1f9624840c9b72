/*
 * Holds one effect definition read from a JSON object: weighted entries, several location lists,
 * grouped locations, settings, and optional dependency, mod and extra-kind data. fromJson builds
 * the entry through the constructor, which derives totalCount from the groups when any exist and
 * clamps groupSize to at least 1, then sets the mutable fields afterwards. writeToBuffer sends
 * only a reduced view: counts, kind, looping flag, language-resolved settings, one primary
 * location and the resolved scale. readFromBuffer reads those values back in the same order into
 * an entry whose location lists are empty.
 */
package net.mcreator.voidcentury.misc;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public final class EffectEntry {
    /**
     * Defaults to 1 when the JSON key is absent.
     */
    public final int count;
    public final LocalizedText kind;
    /**
     * Never negative: either clamped at 0 or the sum of group sizes.
     */
    public final int totalCount;
    /**
     * At least 1; the JSON default is 5, and entries read from the network carry 1.
     */
    public final int groupSize;

    /** A location paired with a weight. */
    public static final class WeightedEntry {
        public final net.minecraft.resources.ResourceLocation location;
        public final int weight;

        public WeightedEntry(net.minecraft.resources.ResourceLocation location, int weight) {
            this.location = location;
            this.weight = weight;
        }
    }

    public final List<WeightedEntry> entries;
    /**
     * Set after construction by fromJson; false when the key is absent and on network-read
     * entries.
     */
    public boolean hidden;

    /**
     * From JSON: the array's locations in order, then one optional single location appended at the
     * end.
     */
    public final List<net.minecraft.resources.ResourceLocation> headLocations;

    public final List<net.minecraft.resources.ResourceLocation> bodyLocations;

    /**
     * Each inner list repeats a location as many times as its per-line count; readGroups drops
     * empty groups.
     */
    public final List<List<net.minecraft.resources.ResourceLocation>> groups;

    public final List<net.minecraft.resources.ResourceLocation> tailLocations;

    public final List<net.minecraft.resources.ResourceLocation> extraLocations;

    public final boolean looping;

    public final net.minecraft.resources.ResourceLocation overlayLocation;

    public final EffectSettings settings;

    /**
     * Empty by default; fromJson replaces it with an unmodifiable copy of the parsed ids.
     */
    public List<net.minecraft.resources.ResourceLocation> dependencies = List.of();

    /** Optional mod id; when set, the entry only applies while that mod is loaded. */
    public String modId;

    /**
     * Empty by default; fromJson assigns a mutable list.
     */
    public List<LocalizedText> extraKinds = List.of();

    /** Location carried by an entry rebuilt from a network buffer; {@code null} for parsed entries. */
    public net.minecraft.resources.ResourceLocation resolvedLocation;

    /** True when {@link #modId} is absent or that mod is loaded in this environment. */
    public boolean isModLoaded() {
        return modId == null || net.minecraftforge.fml.ModList.get().isLoaded(modId);
    }

    /** The first available location: head, then last group, then body, then weighted entries. */
    public net.minecraft.resources.ResourceLocation getPrimaryLocation() {
        if (!headLocations.isEmpty()) return headLocations.get(0);
        // The last group is consulted, not the first; tail and extra locations are never used
        // here.
        if (!groups.isEmpty() && !groups.get(groups.size() - 1).isEmpty()) {
            return groups.get(groups.size() - 1).get(0);
        }
        if (!bodyLocations.isEmpty()) return bodyLocations.get(0);
        if (!entries.isEmpty()) return entries.get(0).location;
        // Null when all four sources are empty; writeToBuffer sends that case as an empty string.
        return null;
    }

    public EffectEntry(int count, LocalizedText kind, int totalCount, int groupSize,
            List<WeightedEntry> entries,
            List<net.minecraft.resources.ResourceLocation> headLocations,
            List<net.minecraft.resources.ResourceLocation> bodyLocations,
            List<net.minecraft.resources.ResourceLocation> tailLocations,
            List<net.minecraft.resources.ResourceLocation> extraLocations,
            List<List<net.minecraft.resources.ResourceLocation>> groups,
            boolean looping,
            net.minecraft.resources.ResourceLocation overlayLocation, EffectSettings settings) {
        this.count = count;
        this.kind = kind;
        this.groups = groups;
        // When groups are present, their combined size is the total count.
        this.totalCount = groups.isEmpty() ? Math.max(0, totalCount)
                : groups.stream().mapToInt(List::size).sum();
        // With groups of sizes 3 and 2 the total above is 5 whatever value was passed, and without
        // groups -4 becomes 0; a groupSize of 0 or less becomes 1.
        this.groupSize = Math.max(1, groupSize);
        this.entries = entries;
        this.headLocations = headLocations;
        this.bodyLocations = bodyLocations;
        this.tailLocations = tailLocations;
        this.extraLocations = extraLocations;
        this.looping = looping;
        this.overlayLocation = overlayLocation;
        this.settings = settings;
    }

    /**
     * Missing keys fall back to count 1, totalCount 20, groupSize 5, looping false and a null
     * overlay; the kind value goes to LocalizedText.fromJson even when its key is absent.
     */
    public static EffectEntry fromJson(JsonObject json) {
        EffectEntry entry = new EffectEntry(
                json.has(StringTable.getString(4821)) ? json.get(StringTable.getString(4821)).getAsInt() : 1,
                LocalizedText.fromJson(json.get(StringTable.getString(876))),
                json.has(StringTable.getString(4822)) ? json.get(StringTable.getString(4822)).getAsInt() : 20,
                json.has(StringTable.getString(4823)) ? json.get(StringTable.getString(4823)).getAsInt() : 5,
                readEntries(json),
                readHeadLocations(json),
                readLocations(json, StringTable.getString(4824)), readLocations(json, StringTable.getString(4825)),
                readLocations(json, StringTable.getString(4826)),
                readGroups(json),
                json.has(StringTable.getString(4827)) && json.get(StringTable.getString(4827)).getAsBoolean(),
                json.has(StringTable.getString(4828)) ? new net.minecraft.resources.ResourceLocation(json.get(StringTable.getString(4828)).getAsString()) : null,
                EffectSettings.fromJson(json.has(StringTable.getString(4829)) ? json.getAsJsonObject(StringTable.getString(4829)) : null));
        // The fields below are not constructor parameters, so they are filled in only after the
        // entry exists.
        entry.hidden = json.has(StringTable.getString(4830)) && json.get(StringTable.getString(4830)).getAsBoolean();
        if (json.has(StringTable.getString(2992))) {
            java.util.List<net.minecraft.resources.ResourceLocation> reqs = new java.util.ArrayList<>();
            for (com.google.gson.JsonElement e : json.getAsJsonArray(StringTable.getString(2992)))
                reqs.add(StoryAllyHandler.parseEntityId(e.getAsString()));
            // Stored as an unmodifiable copy, unlike the extraKinds list below.
            entry.dependencies = java.util.List.copyOf(reqs);
        }
        if (json.has(StringTable.getString(4831))) entry.modId = json.get(StringTable.getString(4831)).getAsString();
        if (json.has(StringTable.getString(4832))) {
            java.util.List<LocalizedText> targets = new java.util.ArrayList<>();
            for (com.google.gson.JsonElement e : json.getAsJsonArray(StringTable.getString(4832)))
                targets.add(LocalizedText.fromJson(e));
            entry.extraKinds = targets;
        }
        return entry;
    }

    private static List<net.minecraft.resources.ResourceLocation> readHeadLocations(JsonObject json) {
        // Returns a mutable list so the single location can be appended after the array's items.
        List<net.minecraft.resources.ResourceLocation> fixedHeads = new java.util.ArrayList<>(
                readLocations(json, StringTable.getString(4833)));
        if (json.has(StringTable.getString(4834))) fixedHeads.add(
                new net.minecraft.resources.ResourceLocation(json.get(StringTable.getString(4834)).getAsString()));
        return fixedHeads;
    }

    /**
     * Each element is either a bare location string or an object holding a location
     * and an optional weight (0 when absent).
     */
    private static List<WeightedEntry> readEntries(JsonObject json) {
        List<WeightedEntry> locations = new java.util.ArrayList<>();
        // An absent key gives an empty list, not null; the object form must contain the location
        // key.
        if (!json.has(StringTable.getString(4835))) return locations;
        for (JsonElement element : json.getAsJsonArray(StringTable.getString(4835))) {
            if (element.isJsonObject()) {
                JsonObject obj = element.getAsJsonObject();
                locations.add(new WeightedEntry(
                        new net.minecraft.resources.ResourceLocation(obj.get(StringTable.getString(2983)).getAsString()),
                        obj.has(StringTable.getString(4641)) ? obj.get(StringTable.getString(4641)).getAsInt() : 0));
            } else {
                locations.add(new WeightedEntry(new net.minecraft.resources.ResourceLocation(element.getAsString()), 0));
            }
        }
        return locations;
    }

    private static List<List<net.minecraft.resources.ResourceLocation>> readGroups(JsonObject json) {
        List<List<net.minecraft.resources.ResourceLocation>> groups = new java.util.ArrayList<>();
        if (!json.has(StringTable.getString(4662))) return groups;

        for (JsonElement groupElement : json.getAsJsonArray(StringTable.getString(4662))) {
            List<net.minecraft.resources.ResourceLocation> lines = new java.util.ArrayList<>();
            for (JsonElement lineElement : groupElement.getAsJsonArray()) {
                if (lineElement.isJsonObject()) {
                    JsonObject lineObject = lineElement.getAsJsonObject();
                    var location = new net.minecraft.resources.ResourceLocation(lineObject.get(StringTable.getString(2983)).getAsString());
                    // A count below 1 is raised to 1, so a count of 3 adds the location three
                    // times and a count of 0 still adds it once.
                    int lineCount = lineObject.has(StringTable.getString(4663))
                            ? Math.max(1, lineObject.get(StringTable.getString(4663)).getAsInt())
                            : 1;
                    for (int i = 0; i < lineCount; i++) lines.add(location);
                } else {
                    lines.add(new net.minecraft.resources.ResourceLocation(lineElement.getAsString()));
                }
            }
            // Because empty groups are dropped, every stored group holds at least one location.
            if (!lines.isEmpty()) groups.add(lines);
        }
        return groups;
    }

    private static List<net.minecraft.resources.ResourceLocation> readLocations(JsonObject json, String arrayName) {
        List<net.minecraft.resources.ResourceLocation> locations = new java.util.ArrayList<>();
        // An absent key yields an empty list; each element must be a string.
        if (!json.has(arrayName)) return locations;
        for (JsonElement element : json.getAsJsonArray(arrayName)) {
            locations.add(new net.minecraft.resources.ResourceLocation(element.getAsString()));
        }
        return locations;
    }

    /**
     * The write order (count, kind, total, looping, settings, primary location, scale) must match
     * the read order in readFromBuffer.
     */
    public void writeToBuffer(net.minecraft.network.FriendlyByteBuf buf, String lang) {
        buf.m_130130_(count);
        kind.write(buf);
        buf.m_130130_(totalCount);
        buf.writeBoolean(looping);
        // Settings resolved for the given language are sent instead of the raw ones.
        EffectSettings resolved = EffectResolver.resolve(lang, this);
        resolved.write(buf);
        net.minecraft.resources.ResourceLocation primary = getPrimaryLocation();
        // The 128 limit here matches the 128 used when reading the location back.
        buf.m_130072_(primary == null ? "" : primary.toString(), 128);
        buf.writeDouble(resolved.scale);
    }

    public static EffectEntry readFromBuffer(net.minecraft.network.FriendlyByteBuf buf) {
        int count = buf.m_130242_();
        LocalizedText kind = LocalizedText.read(buf);
        int totalCount = buf.m_130242_();
        boolean looping = buf.readBoolean();
        // The settings written by resolved.write come back only as a list of names.
        List<String> resolvedLines = EffectSettings.readNames(buf);
        var primary = net.minecraft.resources.ResourceLocation.m_135820_(buf.m_130136_(128));
        double scale = buf.readDouble();
        // A reduced entry: only the synced values; the location lists stay empty and
        // the sent primary location is kept in resolvedLocation.
        EffectEntry entry = new EffectEntry(count, kind, totalCount, 1,
                List.of(), List.of(), List.of(), List.of(), List.of(), List.of(),
                looping, null, new EffectSettings(List.of(), List.of(), List.of(), 0, scale, resolvedLines));
        entry.resolvedLocation = primary;
        return entry;
    }
}
