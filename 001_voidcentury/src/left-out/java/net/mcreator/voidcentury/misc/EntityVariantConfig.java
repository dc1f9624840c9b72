package net.mcreator.voidcentury.misc;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.forgespi.language.IModInfo;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.tags.ITagManager;

/**
 * Mapeamentos de variantes de entidade, nomes customizados e textos,
 * persistidos num JSON na pasta de config. Mobs de tipos mapeados que entram
 * no mundo sao convertidos no tick seguinte.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class EntityVariantConfig {

	private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();

	/** Tipo original -> tipo substituto, consultado em todo join. */
	private static volatile Map<ResourceLocation, ResourceLocation> replacements = Map.of();
	/** Nomes customizados por tipo (ResourceLocation do tipo para o nome). */
	private static volatile Map<ResourceLocation, String> entityNames = Map.of();
	/** Substituicoes de texto: chave -> texto. */
	private static volatile Map<String, String> textOverrides = Map.of();
	/** Mapeamento alternativo, mesma forma de replacements. */
	private static volatile Map<ResourceLocation, ResourceLocation> altReplacements = Map.of();

	/** Tipo com nome fixado por setLastEntity; getAltEntityType ignora este tipo. */
	private static volatile EntityType<?> lastType;
	/** Nome devolvido para lastType. */
	private static volatile String lastName;

	private static boolean loaded;
	private static final int FORMAT_VERSION = 2;

	/** Mobs esperando o proximo tick pra serem convertidos. */
	private static final List<Mob> pendingMobs = new ArrayList<>();

	private static final String VARIANTS_PREFIX = "variants/";

	private EntityVariantConfig() {
	}

	/** Nome customizado do tipo, ou null se nao houver. */
	public static String getEntityName(EntityType<?> type) {
		// The fixed name for lastType is returned before the file is loaded, even when lastName is
		// null.
		if (lastType != null && type == lastType) return lastName;
		ensureLoaded();
		return entityNames.get(EntityType.m_20613_(type));
	}

	/**
	 * The two fields are written one after the other. Until the second write, readers may pair the
	 * new type with the old name.
	 */
	public static void setLastEntity(EntityType<?> type, String name) {
		lastType = type;
		lastName = name;
	}

	/** Define o nome customizado do tipo; name null apaga. Nao grava no disco. */
	public static void setEntityName(EntityType<?> type, String name) {
		ensureLoaded();
		// Copy-on-write: a new map is built and swapped in, so readers holding the old map never
		// see it change.
		Map<ResourceLocation, String> updated = new HashMap<>(entityNames);
		if (name == null) updated.remove(EntityType.m_20613_(type));
		else updated.put(EntityType.m_20613_(type), name);
		// A null name is removed above rather than stored, because Map.copyOf rejects null values.
		entityNames = Map.copyOf(updated);
	}

	public static String getText(String key) {
		ensureLoaded();
		// A missing key gives a fixed JarIntegrity string, never null.
		return textOverrides.getOrDefault(key, JarIntegrity.getString(1322));
	}

	/** Define um texto; nao grava no disco. */
	public static void setText(String key, String value) {
		ensureLoaded();
		Map<String, String> updated = new HashMap<>(textOverrides);
		// Key and value must be non-null, or the Map.copyOf below throws NullPointerException.
		updated.put(key, value);
		textOverrides = Map.copyOf(updated);
	}

	/** Mob novo (nao carregado do disco) com variante registrada fica na fila de conversao. */
	@SubscribeEvent
	public static void onJoin(EntityJoinLevelEvent event) {
		// Mobs coming back from saved chunks are left alone. Only newly joined mobs are checked.
		if (event.getLevel().m_5776_() || event.loadedFromDisk()) return;
		if (!(event.getEntity() instanceof Mob mob)) return;
		ensureLoaded();
		// Only the replacements table queues mobs. altReplacements never causes a conversion here.
		if (replacements.containsKey(EntityType.m_20613_(mob.m_6095_())))
			pendingMobs.add(mob);
	}

	/** Converte os mobs da fila no fim do tick do servidor. */
	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || pendingMobs.isEmpty()) return;
		// The list is copied and cleared before converting. A mob that joins during a conversion
		// is queued for the next tick instead of changing the list being iterated.
		List<Mob> batch = new ArrayList<>(pendingMobs);
		pendingMobs.clear();
		for (Mob mob : batch) {
			// The target is looked up again at tick time. A mapping removed since the join leaves
			// targetId null, and the mob is skipped.
			ResourceLocation targetId = replacements.get(EntityType.m_20613_(mob.m_6095_()));
			// A mob carrying either persistent-data key is never converted.
			if (mob.getPersistentData().m_128441_(JarIntegrity.getString(2177))
					|| mob.getPersistentData().m_128441_(JarIntegrity.getString(3627)))
				continue;
			// The mob is also skipped when the target id is not in the entity registry.
			if (mob.m_6084_() && targetId != null && ForgeRegistries.ENTITY_TYPES.containsKey(targetId))
				MobTransformHandler.convertMob(mob, ForgeRegistries.ENTITY_TYPES.getValue(targetId), false);
		}
	}

	/**
	 * Casa o tipo com um id pedido: o proprio tipo, o substituto (nos dois
	 * sentidos) ou outro membro do mesmo grupo de variantes.
	 */
	public static boolean matchesEntity(EntityType<?> spawned, ResourceLocation requested) {
		ResourceLocation spawnedId = EntityType.m_20613_(spawned);
		if (requested.equals(spawnedId)) return true;
		ensureLoaded();
		// Matches in either direction. Example: with a→b mapped, spawned a matches b, and spawned
		// b matches a.
		if (requested.equals(replacements.get(spawnedId)) || spawnedId.equals(replacements.get(requested)))
			return true;

		// Apenas o primeiro grupo que contem o tipo decide.
		for (List<EntityType<?>> group : getTagGroups()) {
			// Groups come sorted by tag path, so which group is first is stable between calls.
			if (group.contains(spawned))
				return group.stream().anyMatch(t -> requested.equals(EntityType.m_20613_(t)));
		}
		return false;
	}

	/** Tipo do mapeamento alternativo deste tipo, ou null se ele nao tem um. */
	public static EntityType<?> getAltEntityType(EntityType<?> type) {
		// lastType never has an alternate, whatever altReplacements holds.
		if (lastType != null && type == lastType) return null;
		ensureLoaded();
		ResourceLocation altId = altReplacements.get(EntityType.m_20613_(type));
		return altId != null && ForgeRegistries.ENTITY_TYPES.containsKey(altId)
				? ForgeRegistries.ENTITY_TYPES.getValue(altId)
				: null;
	}

	// ==================== Reads/Writes ====================

	/** Substituto do primeiro tipo da lista que tenha mapeamento na tabela escolhida. */
	public static EntityType<?> findReplacement(List<EntityType<?>> variants, boolean altMap) {
		ensureLoaded();
		Map<ResourceLocation, ResourceLocation> table = altMap ? altReplacements : replacements;
		// The order of variants matters: the first type with a mapping wins, and later ones are
		// not checked.
		for (EntityType<?> type : variants) {
			ResourceLocation targetId = table.get(EntityType.m_20613_(type));
			if (targetId != null)
				return ForgeRegistries.ENTITY_TYPES.getValue(targetId);
		}
		return null;
	}

	/**
	 * Mapeia todos os tipos da lista para target, numa das duas tabelas.
	 * target null apaga os mapeamentos; o proprio target nunca e mapeado.
	 * Nao grava no disco.
	 */
	public static void setReplacement(List<EntityType<?>> all, boolean altMap, EntityType<?> target) {
		ensureLoaded();
		Map<ResourceLocation, ResourceLocation> updated = new HashMap<>(altMap ? altReplacements : replacements);
		for (EntityType<?> type : all) {
			ResourceLocation id = EntityType.m_20613_(type);
			// This stops target from mapping to itself. Otherwise onJoin would queue target's own
			// mobs for conversion into the same type.
			if (target == null || type == target) {
				updated.remove(id);
				continue;
			}
			updated.put(id, EntityType.m_20613_(target));
		}
		// Only the chosen table is replaced. The other keeps its mappings.
		if (altMap) altReplacements = Map.copyOf(updated);
		else replacements = Map.copyOf(updated);
	}

	/**
	 * Grupos de variantes definidos por tags de entidade do mod, completados
	 * com tipos de mesmo nome dos mods dependentes. So grupos com mais de um
	 * tipo entram.
	 */
	public static List<List<EntityType<?>>> getTagGroups() {
		// Without a tag manager there are no groups, and matchesEntity falls back to direct and
		// replacement matches.
		ITagManager<EntityType<?>> manager = ForgeRegistries.ENTITY_TYPES.tags();
		if (manager == null) return List.of();

		// Groups are rebuilt on every call. Nothing here is cached.
		Set<String> installed = getDependentModIds();

		List<List<EntityType<?>>> groups = new ArrayList<>();
		manager.getTagNames()
				.filter(tag -> tag.f_203868_().m_135827_().equals(JarIntegrity.getString(72))
						&& tag.f_203868_().m_135815_().startsWith(JarIntegrity.getString(5593)))
				.sorted(Comparator.comparing(tag -> tag.f_203868_().m_135815_()))
				.forEach(tag -> {
					List<EntityType<?>> types = new ArrayList<>();
					// Caminhos de id aceitos no grupo: nome da tag mais os caminhos
					// dos membros da tag vindos de mods dependentes.
					Set<String> groupMods = new HashSet<>();
					// The prefix is cut from the tag path. Example: prefix followed by "husk"
					// makes "husk" an accepted path.
					groupMods.add(tag.f_203868_().m_135815_().substring(JarIntegrity.getString(5593).length()));
					for (EntityType<?> type : manager.getTag(tag)) {
						types.add(type);
						ResourceLocation id = EntityType.m_20613_(type);
						// Paths are only taken from members whose namespace belongs to a dependent
						// mod.
						if (installed.contains(id.m_135827_())) groupMods.add(id.m_135815_());
					}

					// Acrescenta tipos do registry de mods dependentes com esses caminhos.
					for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
						ResourceLocation id = EntityType.m_20613_(type);
						// Types already in the group are skipped, so a type appears at most once.
						if (types.contains(type)) continue;
						if (!installed.contains(id.m_135827_())) continue;
						if (groupMods.contains(id.m_135815_()))
							types.add(type);
					}
					// A group of one type cannot link two types, so it is dropped.
					if (types.size() > 1) groups.add(Collections.unmodifiableList(types));
				});
		return groups;
	}

	private static Set<String> getDependentModIds() {
		Set<String> mods = new HashSet<>();
		// Id 262 itself, plus every loaded mod that lists it as a dependency.
		mods.add(JarIntegrity.getString(262));
		for (IModInfo modInfo : ModList.get().getMods())
			for (IModInfo.ModVersion dep : modInfo.getDependencies())
				if (JarIntegrity.getString(262).equals(dep.getModId()))
					mods.add(modInfo.getModId());
		return mods;
	}

	// ==================== Persistencia ====================

	private static Path getConfigPath() {
		return FMLPaths.CONFIGDIR.get().resolve(JarIntegrity.getString(5588));
	}

	/** Le o arquivo uma unica vez; formato antigo e regravado com os valores atuais. */
	private static synchronized void ensureLoaded() {
		if (loaded) return;
		// This is set before reading, so a missing or broken file is not retried on later calls.
		loaded = true;

		Path filePath = getConfigPath();
		// With no file, all maps stay empty until a setter or save() fills them.
		if (!Files.exists(filePath)) return;

		try (Reader reader = Files.newBufferedReader(filePath, StandardCharsets.UTF_8)) {
			JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
			// A file without the version key counts as version 1.
			int version = root.has(JarIntegrity.getString(999)) ? root.get(JarIntegrity.getString(999)).getAsInt() : 1;
			if (version < FORMAT_VERSION) {
				VoidCenturyMod.LOGGER.info(JarIntegrity.getString(5589), filePath);
				// Older formats are not parsed. save() writes out the maps as they stand, which
				// here are still the empty defaults.
				save();
				return;
			}
			// Each map is assigned as soon as it is read. If a later section throws, the earlier
			// sections keep their values.
			replacements = readReplacements(root, JarIntegrity.getString(3823));
			altReplacements = readReplacements(root, JarIntegrity.getString(77));
			Map<ResourceLocation, String> names = new HashMap<>();
			if (root.has(JarIntegrity.getString(5590)))
				root.getAsJsonObject(JarIntegrity.getString(5590)).entrySet().forEach(entry -> {
					// A name entry whose key gives null from m_135820_ is dropped.
					ResourceLocation id = ResourceLocation.m_135820_(entry.getKey());
					if (id != null) names.put(id, entry.getValue().getAsString());
				});
			entityNames = Map.copyOf(names);
			Map<String, String> texts = new HashMap<>();
			if (root.has(JarIntegrity.getString(1299)))
				root.getAsJsonObject(JarIntegrity.getString(1299)).entrySet()
						.forEach(entry -> texts.put(entry.getKey(), entry.getValue().getAsString()));
			textOverrides = Map.copyOf(texts);
		} catch (IOException | RuntimeException e) {
			// Malformed JSON or wrong value types end up here. The error is logged and not
			// rethrown.
			VoidCenturyMod.LOGGER.warn(JarIntegrity.getString(5591), filePath, e.toString());
		}
	}

	private static Map<ResourceLocation, ResourceLocation> readReplacements(JsonObject root, String section) {
		Map<ResourceLocation, ResourceLocation> into = new HashMap<>();
		if (root.has(section)) {
			root.getAsJsonObject(section).entrySet().forEach(entry -> {
				ResourceLocation from = ResourceLocation.m_135820_(entry.getKey());
				ResourceLocation to = ResourceLocation.m_135820_(entry.getValue().getAsString());
				// Entries whose key or value gives null are dropped, not kept half-filled.
				if (from != null && to != null) into.put(from, to);
			});
		}
		return Map.copyOf(into);
	}

	public static void save() {
		// save() does not load first. Called before any ensureLoaded, it writes the empty defaults
		// over the file.
		JsonObject root = new JsonObject();
		root.addProperty(JarIntegrity.getString(999), FORMAT_VERSION);
		root.add(JarIntegrity.getString(3823), toJsonObject(replacements));
		root.add(JarIntegrity.getString(77), toJsonObject(altReplacements));
		JsonObject names = new JsonObject();
		entityNames.forEach((id, name) -> names.addProperty(id.toString(), name));
		root.add(JarIntegrity.getString(5590), names);
		JsonObject texts = new JsonObject();
		textOverrides.forEach(texts::addProperty);
		root.add(JarIntegrity.getString(1299), texts);

		// The file is truncated and rewritten. A write error is only logged.
		try (Writer writer = Files.newBufferedWriter(getConfigPath(), StandardCharsets.UTF_8)) {
			gson.toJson(root, writer);
		} catch (IOException e) {
			VoidCenturyMod.LOGGER.warn(JarIntegrity.getString(5592), e.toString());
		}
	}

	private static JsonObject toJsonObject(Map<ResourceLocation, ResourceLocation> map) {
		// Keys are sorted, so the replacement sections come out in the same order on every save.
		JsonObject json = new JsonObject();
		map.entrySet().stream()
				.sorted(Map.Entry.comparingByKey())
				.forEach(entry -> json.addProperty(entry.getKey().toString(), entry.getValue().toString()));
		return json;
	}

}
