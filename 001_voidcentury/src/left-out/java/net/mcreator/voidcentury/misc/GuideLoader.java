/*
 * Builds the list of guide entries shown in the guide from text resources bundled with this mod
 * and from the lang files of selected mods, and caches it per language. loadEntries is the single
 * entry point: it runs the knowledge, feature and changelog readers over this mod's resources,
 * then addModEntries for each listed mod that is loaded. Each reader prefers a file named after
 * the current language and falls back to a fixed resource when that one is missing or unreadable.
 * Every reader appends to one shared output list. The cache fields are written only by loadEntries
 * and are static, so all callers share one result.
 */
package net.mcreator.voidcentury.misc;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraftforge.fml.ModList;

/**
 * Loads the guide's entries from bundled resources &amp; mod lang files at runtime.
 */
final class GuideLoader {
    /**
     * Mods whose lang files are mined for entries; the first one is also the namespace modLocation
     * uses for this mod's own resources.
     */
    private static final String[] GUIDE_MOD_IDS = {JarIntegrity.getString(72), JarIntegrity.getString(262), JarIntegrity.getString(883)};

    private static final Pattern FORMAT_CODE_PATTERN = Pattern.compile(JarIntegrity.getString(971));
    private static final Pattern ADVANCEMENT_PATTERN = Pattern.compile(JarIntegrity.getString(972));
    private static final Pattern SUB_ENTRY_PATTERN = Pattern.compile(JarIntegrity.getString(973));
    private static final Pattern GAMERULE_PATTERN = Pattern.compile(JarIntegrity.getString(974));
    private static final Pattern STRIP_CODES_PATTERN = Pattern.compile(JarIntegrity.getString(975));

    /**
     * Starts empty and is always replaced by an immutable copy, so callers cannot change the
     * cached list.
     */
    private static List<GuideContent.GuideEntry> cachedEntries = List.of();
    /**
     * Starts null, so the first loadEntries call never matches and always loads.
     */
    private static String cachedLanguage;
    private GuideLoader() {
    }
    /**
     * A language change forces a full rebuild. If a reader throws partway, the entries added
     * before the failure are still cached under that language. They are returned on later calls
     * for the same language without retrying.
     */
    static List<GuideContent.GuideEntry> loadEntries() {
        String language = Minecraft.m_91087_().m_91102_().m_264236_();
        if (language.equals(cachedLanguage))
            return cachedEntries;
        var result = new ArrayList<GuideContent.GuideEntry>();
        try {
            addKnowledgeEntries(language, result);
            addFeatureEntries(language, result);
            addChangelogEntries(language, result);
            for (String modId : GUIDE_MOD_IDS)
                if (ModList.get().isLoaded(modId))
                    addModEntries(modId, language, result);
        } catch (RuntimeException e) {
            // Malformed JSON or a missing field surfaces here as a RuntimeException from Gson or a
            // null dereference.
            VoidCenturyMod.LOGGER.warn(JarIntegrity.getString(952), e.toString());
        }
        cachedEntries = List.copyOf(result);
        cachedLanguage = language;
        return cachedEntries;
    }
    /**
     * Expects a JSON array of objects, each with two string fields used as title and body; a
     * non-array or non-object throws into loadEntries.
     */
    private static void addKnowledgeEntries(String lang, List<GuideContent.GuideEntry> out) {
        Optional<String> json = readResourceText(modLocation("guide/knowledge/" + lang + ".json")).
                or(() -> readResourceText(modLocation(JarIntegrity.getString(970))));
        if (json.isEmpty())
            return;
        for (JsonElement element : JsonParser.parseString(json.get()).getAsJsonArray()) {
            JsonObject object = element.getAsJsonObject();
            out.add(new GuideContent.GuideEntry(Component.m_237113_(object.get(JarIntegrity.getString(953)).getAsString()),
                    Component.m_237113_(object.get(JarIntegrity.getString(299)).getAsString()), GuideContent.EntryCategory.KNOWLEDGE));
        }
    }
    /**
     * Only lines after the first heading are collected; text before it is ignored because
     * pendingTitle is still null.
     */
    private static void addFeatureEntries(String lang, List<GuideContent.GuideEntry> out) {
        Optional<String> markdown = readResourceText(modLocation("guide/features/" + lang + ".md")).
                or(() -> readResourceText(modLocation(JarIntegrity.getString(969))));
        if (markdown.isEmpty())
            return;
        String pendingTitle = null;
        var pendingBody = new StringBuilder();
        // An entry is added only when a line passes the heading test, which closes the section
        // before it. The text appended to the input supplies a last line after the real content.
        for (String line : (markdown.get() + "\n## ").split(JarIntegrity.getString(954))) {
            if (line.startsWith(JarIntegrity.getString(955))) {
                // Sections whose body is blank produce no entry, although their title still
                // replaces pendingTitle.
                if (pendingTitle != null && !pendingBody.toString().isBlank())
                    out.add(new GuideContent.GuideEntry(Component.m_237113_(pendingTitle), Component.m_237113_(pendingBody.toString().strip()),
                            GuideContent.EntryCategory.KNOWLEDGE));
                // The title is the heading line minus its first three characters, with surrounding
                // whitespace stripped.
                pendingTitle = line.substring(3).strip();
                pendingBody.setLength(0);
            } else if (pendingTitle != null) {
                pendingBody.append(line).append('\n');
            }
        }
    }
    /**
     * version and label carry over between headings. A version heading resets the label, while any
     * other heading only changes the label under the current version. Lines before the first
     * heading are flushed with an empty version.
     */
    private static void addChangelogEntries(String lang, List<GuideContent.GuideEntry> out) {
        Optional<String> markdown = readResourceText(modLocation("guide/changelog/" + lang + ".md")).
                or(() -> readResourceText(modLocation(JarIntegrity.getString(968))));
        if (markdown.isEmpty())
            return;
        String version = "";
        String label = "";
        List<String> pendingLines = new ArrayList<>();
        for (String raw : markdown.get().split(JarIntegrity.getString(954))) {
            String line = raw.strip();
            if (line.startsWith(JarIntegrity.getString(956))) {
                // Flushes lines collected under the previous heading before this heading changes
                // version or label.
                flushChangelog(version, label, pendingLines, out);
                String heading = line.replaceFirst(JarIntegrity.getString(957), "");
                Matcher versionMatcher = Pattern.compile(JarIntegrity.getString(958)).matcher(heading);
                if (line.startsWith(JarIntegrity.getString(959)) || heading.toLowerCase().startsWith(JarIntegrity.getString(960))) {
                    // Uses the first capture group when the version pattern is found, else the
                    // whole heading text.
                    version = versionMatcher.find() ? versionMatcher.group(1) : heading;
                    label = "";
                } else {
                    label = heading;
                }
            } else if (!line.isEmpty()) {
                pendingLines.add(line.replace(JarIntegrity.getString(961), ""));
            }
        }
        // Emits the lines after the last heading, which no later heading would flush.
        flushChangelog(version, label, pendingLines, out);
    }
    /**
     * With version "1.2" and label "Fixes" the title becomes "Changelog 1.2 · Fixes"; an empty
     * label drops the " · " part. Empty pendingLines, as with two headings in a row, add nothing.
     */
    private static void flushChangelog(String version, String label, List<String> pendingLines, List<GuideContent.GuideEntry> out) {
        if (pendingLines.isEmpty())
            return;
        String heading = "Changelog " + version + (label.isEmpty() ? "" : " · " + label);
        out.add(new GuideContent.GuideEntry(Component.m_237113_(heading), Component.m_237113_(String.join(JarIntegrity.getString(907), pendingLines)),
                GuideContent.EntryCategory.CHANGELOG));
        // Clearing the caller's list is required so the same lines are not repeated under the next
        // heading.
        pendingLines.clear();
    }
    /**
     * Builds entries in four passes over one merged string table: advancements, sub-entries, game
     * rules and grouped codes. Pass order fixes output order.
     */
    private static void addModEntries(String namespace, String lang, List<GuideContent.GuideEntry> out) {
        // The base language table is loaded first and the current language overlays it, so
        // untranslated keys keep their base text.
        Map<String, String> strings = new HashMap<>(loadLangFile(namespace, JarIntegrity.getString(962)));
        if (!lang.equals(JarIntegrity.getString(962)))
            strings.putAll(loadLangFile(namespace, lang));
        if (strings.isEmpty())
            return;
        // Falls back to the namespace when the mod container or its info gives no display name.
        String category = ModList.get().getModContainerById(namespace).
                map(mod -> mod.getModInfo().getDisplayName()).orElse(namespace);
        // Sorting by key makes output order stable and allows the prefix range lookup below.
        Map<String, String> sorted = new TreeMap<>(strings);
        for (var e : sorted.entrySet()) {
            Matcher advancement = ADVANCEMENT_PATTERN.matcher(e.getKey());
            if (!advancement.matches())
                continue;
            String base = "advancements." + advancement.group(1);
            // ".descr" wins over ".description" when both keys exist.
            String description = firstPresentValue(strings, base + ".descr", base + ".description");
            if (description != null)
                out.add(makeGuideEntry(e.getValue(), category, description));
        }
        for (var e : sorted.entrySet()) {
            Matcher subEntry = SUB_ENTRY_PATTERN.matcher(e.getKey());
            if (!subEntry.matches() || !subEntry.group(1).equals(namespace) || e.getKey().endsWith(JarIntegrity.getString(963)))
                continue;
            String childPrefix = e.getKey() + ".";
            String body = ((TreeMap<String, String>) sorted).subMap(childPrefix, childPrefix + '\uffff').values().stream().
                    collect(Collectors.joining(JarIntegrity.getString(192)));
            if (!body.isBlank())
                out.add(makeGuideEntry(e.getValue(), category, body));
        }
        // Game rules are skipped for the namespace this mod reads its own resources from.
        if (!namespace.equals(JarIntegrity.getString(72)))
            for (var e : sorted.entrySet()) {
                Matcher gameRule = GAMERULE_PATTERN.matcher(e.getKey());
                String description = gameRule.matches() ? strings.get(e.getKey() + ".description") : null;
                if (description == null)
                    continue;
                out.add(new GuideContent.GuideEntry(Component.m_237113_(stripFormatting(e.getValue()) + " · " + category),
                        Component.m_237113_(stripFormatting(description) + "\n\n/gamerule " + gameRule.group(1)),
                        GuideContent.EntryCategory.RULE));
            }
        // Insertion order keeps the groups in sorted key order of their first member.
        Map<String, List<String>> groups = new LinkedHashMap<>();
        for (var e : sorted.entrySet()) {
            Matcher formatCode = FORMAT_CODE_PATTERN.matcher(e.getKey());
            if (formatCode.matches())
                groups.computeIfAbsent(formatCode.group(2), key -> new ArrayList<>()).add(stripFormatting(e.getValue()));
        }
        groups.forEach((codeName, entries) ->
                out.add(new GuideContent.GuideEntry(Component.m_237110_(JarIntegrity.getString(966),
                        new Object[]{toTitleCase(codeName), category}),
                        Component.m_237113_(String.join(JarIntegrity.getString(967), entries)), GuideContent.EntryCategory.GAME)));
    }
    /**
     * Builds a GAME entry whose title carries the category after " · ", with formatting stripped
     * from title and body.
     */
    private static GuideContent.GuideEntry makeGuideEntry(String rawTitle, String category, String rawBody) {
        return new GuideContent.GuideEntry(Component.m_237113_(stripFormatting(rawTitle) + " · " + category),
                Component.m_237113_(stripFormatting(rawBody)), GuideContent.EntryCategory.GAME);
    }
    /**
     * Capitalizes the first character of each non-empty word and joins the words with a fixed
     * separator. Empty pieces from repeated separators are dropped.
     */
    private static String toTitleCase(String words) {
        StringBuilder result = new StringBuilder();
        for (String word : words.split(JarIntegrity.getString(381)))
            if (!word.isEmpty())
                result.append(result.isEmpty() ? "" : JarIntegrity.getString(964)).
                        append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        return result.toString();
    }
    /**
     * Returns the value of the first key that exists in argument order, or null if none does.
     */
    private static String firstPresentValue(Map<String, String> map, String... keys) {
        for (String key : keys)
            if (map.containsKey(key))
                return map.get(key);
        return null;
    }
    private static String stripFormatting(String text) {
        return STRIP_CODES_PATTERN.matcher(text).replaceAll("").strip();
    }
    /**
     * Reads every resource found at that location. Later ones overwrite earlier keys, and only
     * primitive values are kept. A resource that fails to parse is logged at debug level and
     * skipped; the rest are still read.
     */
    private static Map<String, String> loadLangFile(String namespace, String lang) {
        Map<String, String> strings = new HashMap<>();
        for (Resource resource : Minecraft.m_91087_().m_91098_().
                m_213829_(new ResourceLocation(namespace, "lang/" + lang + ".json"))) {
            try (Reader reader = resource.m_215508_()) {
                JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(entry -> {
                    if (entry.getValue().isJsonPrimitive())
                        strings.put(entry.getKey(), entry.getValue().getAsString());
                });
            } catch (Exception e) {
                VoidCenturyMod.LOGGER.debug(JarIntegrity.getString(965), lang, namespace, e.toString());
            }
        }
        return strings;
    }
    private static ResourceLocation modLocation(String path) {
        return new ResourceLocation(JarIntegrity.getString(72), path);
    }
    /**
     * Returns empty both when the resource is absent and when reading fails, so the callers'
     * or(...) fallback covers both cases.
     */
    private static Optional<String> readResourceText(ResourceLocation location) {
        Optional<Resource> resource = Minecraft.m_91087_().m_91098_().m_213713_(location);
        if (resource.isEmpty())
            return Optional.empty();
        try (BufferedReader reader = resource.get().m_215508_()) {
            return Optional.of(reader.lines().collect(Collectors.joining(JarIntegrity.getString(192))));
        } catch (Exception e) {
            return Optional.empty();
        }
    }
}
