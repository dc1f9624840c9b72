/*
 * Builds the Guide's book entries for the client's current language from resources: a hand-written
 * knowledge JSON, a markdown changelog, and the lang files of each listed mod that is loaded.
 * getKnowledgeEntries drives the build and caches the result in two static fields, so the work is
 * repeated only when the language code changes. Knowledge and changelog fall back to the en_us
 * resource when the language's own file is absent or unreadable, while mod sections merge en_us
 * with the client language key by key. Mod lang keys become entries by pattern: advancement titles
 * with a description, item names with sub-keys, other mods' gamerules, and technique names grouped
 * by element.
 */
package net.mcreator.voidcentury.ability;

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
 * Monta as entradas do Guia a partir dos assets do mod e dos arquivos de idioma dos mods carregados.
 */
final class GuideLoader {

	/** Mods cujas seções ganham livros ({@code <id>/lang/<lang>.json}). */
	private static final String[] MOD_IDS = {"voidcentury", "minepiece", "hakminepiece"};

	/** {@code <mod>.technique.<elemento>[…]} → livro de técnicas por elemento. */
	private static final Pattern TECHNIQUE_PATTERN =
			Pattern.compile("^([a-z]+)\\.technique\\.([a-z]+)[a-z_]*?_?\\d*$");
	/** {@code advancements.<path>.title} → achievements do mod. */
	private static final Pattern ADVANCEMENT_TITLE_PATTERN = Pattern.compile("^advancements\\.(.+)\\.title$");
	/** {@code item.<ns>.<id>} → páginas de item. */
	private static final Pattern ITEM_NAME_PATTERN = Pattern.compile("^item\\.([a-z0-9_]+)\\.([a-z0-9_]+)$");
	/** Regras de jogo ({@code gamerule.<id>} + {@code .description}). */
	private static final Pattern GAMERULE_PATTERN = Pattern.compile("^gamerule\\.([A-Za-z0-9_]+)$");
	/** Códigos de formatação do Minecraft ({@code §x}), removidos do texto dos livros. */
	private static final Pattern FORMAT_CODE_PATTERN = Pattern.compile("§.");

	/** Cache do último build, válido enquanto o idioma não muda. */
	private static List<GuideBook.Entry> cachedEntries = List.of();
	/**
	 * Null until the first build, so the first call to getKnowledgeEntries never hits the cache;
	 * it is set together with cachedEntries after each build.
	 */
	private static String cachedLanguage;

	private GuideLoader() {
	}

	/** Entradas do Guia no idioma do cliente. Recalculadas só quando o idioma muda. */
	static List<GuideBook.Entry> getKnowledgeEntries() {
		// The client's selected language code; any change from the code of the last build triggers
		// a full rebuild.
		String lang = Minecraft.m_91087_().m_91102_().m_264236_();
		if (lang.equals(cachedLanguage))
			return cachedEntries;
		List<GuideBook.Entry> entries = new ArrayList<>();
		// A RuntimeException in any step (malformed JSON, a missing title field) skips the
		// remaining steps but keeps the entries added so far, and that partial list is still
		// cached for this language, so it is not retried until the language changes.
		try {
			addKnowledge(lang, entries);
			addChangelog(lang, entries);
			// Seções de mods ausentes são puladas.
			for (String modId : MOD_IDS)
				if (ModList.get().isLoaded(modId))
					addModEntries(modId, lang, entries);
		} catch (RuntimeException e) {
			VoidCenturyMod.LOGGER.warn("[guia] nao consegui ler o conhecimento: {}", e.toString());
		}
		// Immutable copy, so callers cannot alter the cached list.
		cachedEntries = List.copyOf(entries);
		cachedLanguage = lang;
		return cachedEntries;
	}

	/** Livros curados a mão ({@code guide/knowledge/<lang>.json}). */
	private static void addKnowledge(String lang, List<GuideBook.Entry> entries) {
		Optional<String> raw = readResource(guideLocation("guide/knowledge/" + lang + ".json"))
				.or(() -> readResource(guideLocation("guide/knowledge/en_us.json")));
		if (raw.isEmpty())
			return;
		// Expects a top-level JSON array of objects with string title and body; any other shape
		// throws and ends the build in getKnowledgeEntries.
		for (JsonElement element : JsonParser.parseString(raw.get()).getAsJsonArray()) {
			JsonObject obj = element.getAsJsonObject();
			entries.add(new GuideBook.Entry(Component.m_237113_(obj.get("title").getAsString()),
					Component.m_237113_(obj.get("body").getAsString()), GuideBook.Category.KNOWLEDGE));
		}
	}

	/** Markdown ({@code guide/changelog/<lang>.md}) → um livro por versão/seção. */
	private static void addChangelog(String lang, List<GuideBook.Entry> entries) {
		Optional<String> raw = readResource(guideLocation("guide/changelog/" + lang + ".md"))
				.or(() -> readResource(guideLocation("guide/changelog/en_us.md")));
		if (raw.isEmpty())
			return;
		// State of the section being read: each heading first flushes the previous section, then
		// changes version or subtitle, and bullets gathers the section's non-empty lines.
		String version = "";
		String subtitle = "";
		List<String> bullets = new ArrayList<>();
		// \R matches any line break, so LF and CRLF files split alike.
		for (String line : raw.get().split("\\R")) {
			line = line.strip();
			if (line.startsWith("#")) {
				flushChangelogSection(version, subtitle, bullets, entries);
				String heading = line.replaceFirst("^#+\\s*", "");
				// Takes the first run of 'ver' followed by word characters, dots or hyphens, e.g.
				// heading 'Release ver1.2.0 notes' gives 'ver1.2.0'; with no such run the whole
				// heading is used as the version.
				Matcher matcher = Pattern.compile("(ver[\\w.\\-]+)").matcher(heading);
				// A level-one heading, or a heading whose text starts with 'ver' in any case,
				// opens a new version and clears the subtitle; e.g. '## Fixes' after '# ver2.0'
				// only sets the subtitle, giving the title 'Changelog ver2.0 · Fixes'.
				if (line.startsWith("# ") || heading.toLowerCase().startsWith("ver")) {
					version = matcher.find() ? matcher.group(1) : heading;
					subtitle = "";
				} else {
					// Subtítulo dentro da versão corrente.
					subtitle = heading;
				}
			} else if (!line.isEmpty()) {
				// Only bold markers are removed; other markdown such as a leading '- ' stays in
				// the text.
				bullets.add(line.replace("**", ""));
			}
		}
		// The last section has no following heading, so it is flushed here.
		flushChangelogSection(version, subtitle, bullets, entries);
	}

	/**
	 * Adds one CHANGELOG entry with the gathered lines joined by blank lines, then clears the
	 * caller's list in place so the next section starts empty; a section with no lines adds
	 * nothing.
	 */
	private static void flushChangelogSection(String version, String subtitle, List<String> bullets,
			List<GuideBook.Entry> entries) {
		if (bullets.isEmpty())
			return;
		String title = "Changelog " + version + (subtitle.isEmpty() ? "" : " · " + subtitle);
		entries.add(new GuideBook.Entry(Component.m_237113_(title), Component.m_237113_(String.join("\n\n", bullets)),
				GuideBook.Category.CHANGELOG));
		bullets.clear();
	}

	/** Entradas de um mod, lidas direto do {@code assets/<modId>/lang/}. */
	private static void addModEntries(String modId, String lang, List<GuideBook.Entry> entries) {
		// en_us is loaded first so keys missing from the client language still produce entries.
		Map<String, String> lang_entries = new HashMap<>(loadLanguage(modId, "en_us"));
		if (!lang.equals("en_us"))
			// Idioma do cliente tem prioridade chave a chave; en_us preenche as falhas.
			lang_entries.putAll(loadLanguage(modId, lang));
		if (lang_entries.isEmpty())
			return;

		// The mod's display name is appended to entry titles; the id is used when no container is
		// found.
		String mod = ModList.get().getModContainerById(modId).map(c -> c.getModInfo().getDisplayName())
				.orElse(modId);
		// The sorted copy gives a stable entry order and lets subMap select every key sharing a
		// prefix.
		TreeMap<String, String> sorted = new TreeMap<>(lang_entries);

		// An advancement becomes an entry only when its .title key has a .descr or .description
		// sibling, .descr winning when both exist.
		for (Map.Entry<String, String> e : sorted.entrySet()) {
			Matcher m = ADVANCEMENT_TITLE_PATTERN.matcher(e.getKey());
			if (!m.matches())
				continue;
			String base = "advancements." + m.group(1);
			String description = firstPresent(lang_entries, base + ".descr", base + ".description");
			if (description != null)
				entries.add(createEntry(e.getValue(), mod, description));
		}
		for (Map.Entry<String, String> e : sorted.entrySet()) {
			Matcher m = ITEM_NAME_PATTERN.matcher(e.getKey());
			// Only item keys in this mod's own namespace count, and spawn eggs are skipped; the
			// pattern excludes dots, so sub-keys like item.voidcentury.x.lore never match here
			// themselves.
			if (!m.matches() || !m.group(1).equals(modId) || e.getKey().endsWith("spawn_egg"))
				continue;
			String prefix = e.getKey() + ".";
			// prefix + Character.MAX_VALUE bounds the range to keys starting with
			// 'item.<ns>.<id>.', so e.g. .lore and .tooltip values are joined in key order; an
			// item with no sub-keys gives a blank body and is skipped.
			String content = sorted.subMap(prefix, prefix + Character.MAX_VALUE).values().stream()
					.collect(Collectors.joining("\n"));
			if (!content.isBlank())
				entries.add(createEntry(e.getValue(), mod, content));
		}
		// Regras de jogo dos outros mods: descrição + comando.
		if (!modId.equals("voidcentury"))
			for (Map.Entry<String, String> e : sorted.entrySet()) {
				Matcher m = GAMERULE_PATTERN.matcher(e.getKey());
				// A gamerule.<id> key produces a RULE entry only when a gamerule.<id>.description
				// key exists; the body ends with the /gamerule command for that id.
				String description = m.matches() ? lang_entries.get(e.getKey() + ".description") : null;
				if (description != null)
					entries.add(new GuideBook.Entry(
							Component.m_237113_(stripFormatCodes(e.getValue()) + " · " + mod),
							Component.m_237113_(stripFormatCodes(description) + "\n\n/gamerule " + m.group(1)),
							GuideBook.Category.RULE));
			}
		// LinkedHashMap keeps elements in the order first met in the sorted keys, so technique
		// books come out ordered.
		Map<String, List<String>> ecsByElement = new LinkedHashMap<>();
		for (Map.Entry<String, String> e : sorted.entrySet()) {
			// The element is the leading letters after '.technique.', up to the first underscore
			// or digit, e.g. 'abc.technique.fire_blast_2' groups under 'fire'; the prefix before
			// .technique is not compared with modId.
			Matcher m = TECHNIQUE_PATTERN.matcher(e.getKey());
			if (m.matches())
				ecsByElement.computeIfAbsent(m.group(2), k -> new ArrayList<>()).add(stripFormatCodes(e.getValue()));
		}
		// One GAME entry per element, its title from a translation key filled with the element in
		// title case and the mod name, its body the technique names separated by commas.
		ecsByElement.forEach((element, names) -> entries.add(new GuideBook.Entry(
				Component.m_237110_("gui.voidcentury.guide.ask.techniques",
						new Object[]{toTitleCase(element), mod}),
				Component.m_237113_(String.join(", ", names)), GuideBook.Category.GAME)));
	}

	private static GuideBook.Entry createEntry(String name, String mod, String content) {
		return new GuideBook.Entry(Component.m_237113_(stripFormatCodes(name) + " · " + mod),
				Component.m_237113_(stripFormatCodes(content)), GuideBook.Category.GAME);
	}

	/** Título na Capitalização Normal de livro ("teleguided_impact" → "Teleguided Impact"). */
	private static String toTitleCase(String identifier) {
		// Empty pieces from doubled or edge underscores are skipped, so '_fire__ball' gives 'Fire
		// Ball'; only each word's first letter is changed.
		StringBuilder out = new StringBuilder();
		for (String word : identifier.split("_"))
			if (!word.isEmpty())
				out.append(out.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0)))
						.append(word.substring(1));
		return out.toString();
	}

	/** Valor da primeira chave presente no mapa, ou {@code null}. */
	private static String firstPresent(Map<String, String> entries, String... keys) {
		for (String key : keys)
			if (entries.containsKey(key))
				return entries.get(key);
		return null;
	}

	private static String stripFormatCodes(String s) {
		// Removes each § with the character after it, then trims, e.g. '§6Fire §lBall ' becomes
		// 'Fire Ball'.
		return FORMAT_CODE_PATTERN.matcher(s).replaceAll("").strip();
	}

	/** Lê e mescla todos os {@code lang/<lang>.json} de um mod pelo gerenciador de recursos. */
	private static Map<String, String> loadLanguage(String modId, String lang) {
		Map<String, String> map = new HashMap<>();
		// Every resource found for this lang path is merged into one map, later ones in the list
		// overwriting earlier keys; non-primitive values are ignored.
		for (Resource resource : Minecraft.m_91087_().m_91098_()
				.m_213829_(new ResourceLocation(modId, "lang/" + lang + ".json"))) {
			try (Reader reader = resource.m_215508_()) {
				JsonParser.parseReader(reader).getAsJsonObject().entrySet()
						.forEach(e -> {
							if (e.getValue().isJsonPrimitive())
								map.put(e.getKey(), e.getValue().getAsString());
						});
			} catch (Exception e) {
				// An unreadable file is logged at debug level and skipped, keeping keys from the
				// others.
				VoidCenturyMod.LOGGER.debug("[guia] lingua {} de {} ilegivel: {}", lang, modId, e.toString());
			}
		}
		return map;
	}

	private static ResourceLocation guideLocation(String path) {
		return new ResourceLocation("voidcentury", path);
	}

	/** Texto de um resource, ou vazio se ausente ou ilegível. */
	private static Optional<String> readResource(ResourceLocation path) {
		// An absent resource or any read failure gives an empty Optional, which lets callers fall
		// back to en_us.
		Optional<Resource> resource = Minecraft.m_91087_().m_91098_().m_213713_(path);
		if (resource.isEmpty())
			return Optional.empty();
		try (BufferedReader reader = resource.get().m_215508_()) {
			return Optional.of(reader.lines().collect(Collectors.joining("\n")));
		} catch (Exception e) {
			return Optional.empty();
		}
	}
}
