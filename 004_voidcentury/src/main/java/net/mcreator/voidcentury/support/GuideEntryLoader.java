/*
 * Builds guide entries for the current game language and caches them. There are three sources:
 * this mod's knowledge JSON, its changelog Markdown (each falling back to a fixed resource when
 * the language file is absent), and the lang files of each listed mod that is loaded, turned into
 * entries by key patterns. collectEntries rebuilds only when the language code changes. A
 * RuntimeException partway keeps and caches the entries gathered before it.
 */
package net.mcreator.voidcentury.support;

import com.google.gson.JsonArray;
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
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;

final class GuideEntryLoader {

	/**
	 * Mods whose lang files are scanned; the first is also this mod's own namespace in modLocation
	 * and is excluded from rule entries.
	 */
	private static final String[] MOD_IDS = {StringDecoder.lookup(3), StringDecoder.lookup(165), StringDecoder.lookup(375)};

	private static final Pattern ITEM_KEY_PATTERN = Pattern.compile(StringDecoder.lookup(460));
	private static final Pattern ADVANCEMENT_PATTERN = Pattern.compile(StringDecoder.lookup(461));
	private static final Pattern ENTRY_KEY_PATTERN = Pattern.compile(StringDecoder.lookup(462));
	private static final Pattern RULE_KEY_PATTERN = Pattern.compile(StringDecoder.lookup(463));
	private static final Pattern FORMAT_STRIP_PATTERN = Pattern.compile(StringDecoder.lookup(464));

	/**
	 * Empty list and null language, so the first call always builds.
	 */
	private static List<GuideData.Entry> cachedEntries = List.of();
	private static String cachedLanguage;

	private GuideEntryLoader() {
	}

	static List<GuideData.Entry> collectEntries() {
		String language = Minecraft.m_91087_().m_91102_().m_264236_();
		if (language.equals(cachedLanguage))
			return cachedEntries;

		List<GuideData.Entry> entries = new ArrayList<>();
		try {
			addKnowledgeEntries(language, entries);
			addChangelogEntries(language, entries);
			for (String modId : MOD_IDS)
				if (ModList.get().isLoaded(modId))
					addModEntries(modId, language, entries);
		} catch (RuntimeException exception) {
			VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(442), exception.toString());
		}
		cachedEntries = List.copyOf(entries);
		cachedLanguage = language;
		return cachedEntries;
	}

	private static void addKnowledgeEntries(String language, List<GuideData.Entry> entries) {
		Optional<String> json = readResource(modLocation("guide/knowledge/" + language + ".json"))
				.or(() -> readResource(modLocation(StringDecoder.lookup(459))));
		if (json.isEmpty())
			return;
		// Expects a top-level array of objects with two string fields; a missing field or other
		// shape throws, and collectEntries catches it.
		JsonArray array = JsonParser.parseString(json.get()).getAsJsonArray();
		for (JsonElement element : array) {
			JsonObject object = element.getAsJsonObject();
			entries.add(new GuideData.Entry(Component.m_237113_(object.get(StringDecoder.lookup(443)).getAsString()), Component.m_237113_(object.get(StringDecoder.lookup(177)).getAsString()), GuideData.Category.KNOWLEDGE));
		}
	}

	private static void addChangelogEntries(String language, List<GuideData.Entry> entries) {
		Optional<String> markdown = readResource(modLocation("guide/changelog/" + language + ".md"))
				.or(() -> readResource(modLocation(StringDecoder.lookup(458))));
		if (markdown.isEmpty())
			return;

		// Headings flush pending bullets into one entry. A version heading sets the version and
		// clears the subtitle, another heading only sets the subtitle, and every other non-empty
		// line becomes a bullet.
		String currentVersion = "";
		String subtitle = "";
		List<String> bullets = new ArrayList<>();
		for (String rawLine : markdown.get().split(StringDecoder.lookup(444))) {
			String line = rawLine.strip();
			if (line.startsWith(StringDecoder.lookup(445))) {
				flushChangelog(currentVersion, subtitle, bullets, entries);
				String heading = line.replaceFirst(StringDecoder.lookup(446), "");
				Matcher versionMatcher = Pattern.compile(StringDecoder.lookup(447)).matcher(heading);
				boolean versionHeading = line.startsWith(StringDecoder.lookup(448)) || heading.toLowerCase().startsWith(StringDecoder.lookup(449));
				if (versionHeading) {
					// Uses the pattern's first group as the version, or the whole heading when the
					// pattern does not match.
					currentVersion = versionMatcher.find() ? versionMatcher.group(1) : heading;
					subtitle = "";
				} else {
					subtitle = heading;
				}
			} else if (!line.isEmpty()) {
				bullets.add(line.replace(StringDecoder.lookup(450), ""));
			}
		}
		flushChangelog(currentVersion, subtitle, bullets, entries);
	}

	/**
	 * Sections without bullets produce no entry; titles read "Changelog <version>", plus " ·
	 * <subtitle>" when a subtitle is set.
	 */
	private static void flushChangelog(String version, String subtitle, List<String> bullets, List<GuideData.Entry> entries) {
		if (bullets.isEmpty())
			return;
		String title = "Changelog " + version + (subtitle.isEmpty() ? "" : " \u00b7 " + subtitle);
		entries.add(new GuideData.Entry(Component.m_237113_(title), Component.m_237113_(String.join(StringDecoder.lookup(397), bullets)), GuideData.Category.CHANGELOG));
		// Cleared in place because the caller keeps accumulating into the same list.
		bullets.clear();
	}

	private static void addModEntries(String modId, String language, List<GuideData.Entry> entries) {
		// Base language keys come first and the current language is overlaid, so translated values
		// win and missing ones fall back.
		Map<String, String> map = new HashMap<>(loadLangMap(modId, StringDecoder.lookup(451)));
		if (!language.equals(StringDecoder.lookup(451)))
			map.putAll(loadLangMap(modId, language));
		if (map.isEmpty())
			return;
		String modName = ModList.get().getModContainerById(modId).map(ModContainer::getModInfo).map(info -> info.getDisplayName()).orElse(modId);
		// The sorted copy gives a stable output order and lets subMap select key ranges by prefix.
		TreeMap<String, String> sorted = new TreeMap<>(map);

		for (Map.Entry<String, String> entry : sorted.entrySet()) {
			Matcher matcher = ADVANCEMENT_PATTERN.matcher(entry.getKey());
			if (!matcher.matches())
				continue;
			// The advancement title comes from the matched key; its description is taken from
			// ".descr" first, then ".description".
			String advancementKey = "advancements." + matcher.group(1);
			String description = firstPresent(map, advancementKey + ".descr", advancementKey + ".description");
			if (description != null)
				entries.add(createEntry(entry.getValue(), modName, description));
		}

		for (Map.Entry<String, String> entry : sorted.entrySet()) {
			Matcher matcher = ENTRY_KEY_PATTERN.matcher(entry.getKey());
			if (!matcher.matches() || !matcher.group(1).equals(modId) || entry.getKey().endsWith(StringDecoder.lookup(452)))
				continue;
			String entryPrefix = entry.getKey() + ".";
			String body = sorted.subMap(entryPrefix, entryPrefix + "\uffff").values().stream().collect(Collectors.joining(StringDecoder.lookup(106)));
			if (!body.isBlank())
				entries.add(createEntry(entry.getValue(), modName, body));
		}

		// Rule entries use the key's matched name for the "/gamerule" line shown after the
		// description.
		if (!modId.equals(StringDecoder.lookup(3))) {
			for (Map.Entry<String, String> entry : sorted.entrySet()) {
				Matcher matcher = RULE_KEY_PATTERN.matcher(entry.getKey());
				String description = matcher.matches() ? map.get(entry.getKey() + ".description") : null;
				if (description != null)
					entries.add(new GuideData.Entry(Component.m_237113_(stripFormatting(entry.getValue()) + " \u00b7 " + modName), Component.m_237113_(stripFormatting(description) + "\n\n/gamerule " + matcher.group(1)), GuideData.Category.RULE));
			}
		}

		// LinkedHashMap keeps groups in first-seen sorted-key order, and each group becomes one
		// entry of joined lines.
		Map<String, List<String>> groups = new LinkedHashMap<>();
		for (Map.Entry<String, String> entry : sorted.entrySet()) {
			Matcher matcher = ITEM_KEY_PATTERN.matcher(entry.getKey());
			if (matcher.matches())
				groups.computeIfAbsent(matcher.group(2), key -> new ArrayList<>()).add(stripFormatting(entry.getValue()));
		}
		groups.forEach((group, lines) -> entries.add(new GuideData.Entry(Component.m_237110_(StringDecoder.lookup(456), new Object[]{toTitleCase(group), modName}), Component.m_237113_(String.join(StringDecoder.lookup(457), lines)), GuideData.Category.GAME)));
	}

	private static GuideData.Entry createEntry(String rawTitle, String modName, String rawBody) {
		return new GuideData.Entry(Component.m_237113_(stripFormatting(rawTitle) + " \u00b7 " + modName), Component.m_237113_(stripFormatting(rawBody)), GuideData.Category.GAME);
	}

	/**
	 * Empty pieces are dropped, and each kept piece gets an uppercase first character; the
	 * separator is added only between pieces.
	 */
	private static String toTitleCase(String value) {
		StringBuilder builder = new StringBuilder();
		for (String part : value.split(StringDecoder.lookup(453)))
			if (!part.isEmpty())
				builder.append(builder.isEmpty() ? "" : StringDecoder.lookup(454)).append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
		return builder.toString();
	}

	/**
	 * Returns the value of the first key present, in argument order, or null when none is present.
	 */
	private static String firstPresent(Map<String, String> map, String... keys) {
		for (String key : keys)
			if (map.containsKey(key))
				return map.get(key);
		return null;
	}

	private static String stripFormatting(String input) {
		return FORMAT_STRIP_PATTERN.matcher(input).replaceAll("").strip();
	}

	/**
	 * Reads every resource found for that lang path, so later packs overwrite earlier keys.
	 * Non-primitive values are skipped, and an unreadable file is logged at debug level and
	 * skipped.
	 */
	private static Map<String, String> loadLangMap(String modId, String language) {
		Map<String, String> map = new HashMap<>();
		for (Resource resource : Minecraft.m_91087_().m_91098_().m_213829_(new ResourceLocation(modId, "lang/" + language + ".json")))
			try (Reader reader = resource.m_215508_()) {
				JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(entry -> {
					if (entry.getValue().isJsonPrimitive())
						map.put(entry.getKey(), entry.getValue().getAsString());
				});
			} catch (Exception exception) {
				VoidCenturyMod.LOGGER.debug(StringDecoder.lookup(455), language, modId, exception.toString());
			}
		return map;
	}

	private static ResourceLocation modLocation(String path) {
		return new ResourceLocation(StringDecoder.lookup(3), path);
	}

	/**
	 * Uses only the first matching resource; a read failure yields empty, so the caller's fallback
	 * resource is tried.
	 */
	private static Optional<String> readResource(ResourceLocation id) {
		Optional<Resource> resource = Minecraft.m_91087_().m_91098_().m_213713_(id);
		if (resource.isEmpty())
			return Optional.empty();
		try (BufferedReader reader = resource.get().m_215508_()) {
			return Optional.of(reader.lines().collect(Collectors.joining(StringDecoder.lookup(106))));
		} catch (Exception exception) {
			return Optional.empty();
		}
	}
}
