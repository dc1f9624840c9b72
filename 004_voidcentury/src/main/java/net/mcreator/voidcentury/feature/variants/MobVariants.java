package net.mcreator.voidcentury.feature.variants;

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
import net.mcreator.voidcentury.entity.bb.BbTransform;
import net.mcreator.voidcentury.support.StringDecoder;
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
 * Mob variant substitution.
 *
 * <p>Two sources:
 * <ul>
 *   <li><b>Config:</b> two type-id mappings and per-type variant names read
 *       from a JSON file in the config directory. Mobs whose type appears in
 *       {@code variantMap} are replaced by the mapped type when they spawn.</li>
 *   <li><b>Tag groups:</b> interchangeable groups discovered from entity-type
 *       tags (see {@link #findVariantGroups()}).</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class MobVariants {

	private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();

	/** type id -> replacement type id, applied to mobs on join */
	private static volatile Map<ResourceLocation, ResourceLocation> variantMap = Map.of();
	/** second config mapping, looked up by {@link #getAlternateType} */
	private static volatile Map<ResourceLocation, ResourceLocation> alternateMap = Map.of();

	/** Joined mobs awaiting their swap on the next server tick. */
	private static final List<Mob> pendingVariantMobs = new ArrayList<>();

	private static final String VARIANTS_PREFIX = "variants/";

	private MobVariants() {
	}

	// ---- Swap on join -------------------------------------------------------

	/**
	 * Queues freshly spawned (not loaded from disk) server-side mobs whose type
	 * has a mapping in {@code variantMap}; the swap itself runs on the next
	 * server tick.
	 */
	@SubscribeEvent
	public static void onJoin(EntityJoinLevelEvent event) {
		// Client-side levels and mobs restored from a saved chunk are never queued, so only new
		// spawns on the server are swapped, and a mob already replaced is not swapped again after
		// a reload.
		if (event.getLevel().m_5776_() || event.loadedFromDisk()) return;
		if (!(event.getEntity() instanceof Mob mob)) return;
		loadConfig();
		// The config is loaded lazily here because this can be the first call that reads the maps;
		// until it loads, both maps are empty and no mob would match.
		if (variantMap.containsKey(EntityType.m_20613_(mob.m_6095_()))) {
			pendingVariantMobs.add(mob);
		}
	}

	/**
	 * Consumes the join queue: each mob that is still alive is replaced with
	 * its mapped type, if that type is registered.
	 */
	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		if (pendingVariantMobs.isEmpty()) return;
		// The queue is copied and cleared before iterating so that mobs added while the batch is
		// processed, including replacement mobs joining the level, wait for the next tick.
		List<Mob> batch = new ArrayList<>(pendingVariantMobs);
		pendingVariantMobs.clear();
		for (Mob mob : batch) {
			ResourceLocation altId = variantMap.get(EntityType.m_20613_(mob.m_6095_()));
			// The mapping is looked up again because setMappedType may have changed it since the
			// mob was queued; mobs that died or whose target is unregistered are dropped silently.
			if (!mob.m_6084_() || altId == null || !ForgeRegistries.ENTITY_TYPES.containsKey(altId)) continue;
			BbTransform.replaceMob(mob, ForgeRegistries.ENTITY_TYPES.getValue(altId), false);
		}
	}

	/**
	 * True when an entity of {@code actual} should count as a match for
	 * {@code candidate}: exact, a {@code variantMap} pair in either direction,
	 * or membership in the same tag group.
	 */
	public static boolean matchesVariant(EntityType<?> actual, ResourceLocation candidate) {
		ResourceLocation actualId = EntityType.m_20613_(actual);
		if (candidate.equals(actualId)) return true;
		loadConfig();
		// Only one step of the mapping is checked in each direction, so if A maps to B and B maps
		// to C, A does not match C.
		if (candidate.equals(variantMap.get(actualId)) || actualId.equals(variantMap.get(candidate))) return true;
		// Only the first group containing the type decides the result; later groups that also
		// contain it are never consulted.
		for (List<EntityType<?>> group : findVariantGroups()) {
			if (group.contains(actual))
				return group.stream().anyMatch(e -> candidate.equals(EntityType.m_20613_(e)));
		}
		return false;
	}

	// ---- Explicit config mappings ------------------------------------------

	/**
	 * The type {@code alternateMap} maps {@code type} to, or null if there is
	 * no mapping or the mapped type is not registered.
	 */
	public static EntityType<?> getAlternateType(EntityType<?> type) {
		loadConfig();
		ResourceLocation id = alternateMap.get(EntityType.m_20613_(type));
		// Unknown ids read from the config return null rather than the registry's default entry.
		return id != null && ForgeRegistries.ENTITY_TYPES.containsKey(id)
				? ForgeRegistries.ENTITY_TYPES.getValue(id) : null;
	}

	/**
	 * The mapped type of the first entry in {@code types} that has a mapping,
	 * from {@code alternateMap} if {@code alternate} is set, else from
	 * {@code variantMap}; null if none has one.
	 */
	public static EntityType<?> getMappedType(List<EntityType<?>> types, boolean alternate) {
		loadConfig();
		Map<ResourceLocation, ResourceLocation> map = alternate ? alternateMap : variantMap;
		for (EntityType<?> type : types) {
			ResourceLocation id = map.get(EntityType.m_20613_(type));
			// Unlike getAlternateType, the target is not checked against the registry here, so an
			// unregistered id returns whatever getValue yields for a missing key.
			if (id != null) return ForgeRegistries.ENTITY_TYPES.getValue(id);
		}
		return null;
	}

	/**
	 * Maps every entry of {@code types} to {@code target} in the chosen map;
	 * entries equal to {@code target}, or all entries when {@code target} is
	 * null, lose their mapping instead.
	 */
	public static void setMappedType(List<EntityType<?>> types, boolean alternate, EntityType<?> target) {
		loadConfig();
		// Changes are made on a copy and published as a new immutable map in one volatile write,
		// so readers never see a half-updated map; nothing is written to disk until saveConfig.
		Map<ResourceLocation, ResourceLocation> map = new HashMap<>(alternate ? alternateMap : variantMap);
		for (EntityType<?> type : types) {
			ResourceLocation id = EntityType.m_20613_(type);
			// Types are compared by identity; a type mapped to itself is removed instead of
			// stored, so no entry ever maps an id to itself through this method.
			if (target != null && type != target) {
				map.put(id, EntityType.m_20613_(target));
				continue;
			}
			map.remove(id);
		}
		if (alternate) alternateMap = Map.copyOf(map);
		else variantMap = Map.copyOf(map);
	}

	// ---- Per-type variant names --------------------------------------------

	private static volatile Map<ResourceLocation, String> variantNames = Map.of();

	/** The variant name stored for {@code type}, or null if unset. */
	public static String getVariantName(EntityType<?> type) {
		loadConfig();
		return variantNames.get(EntityType.m_20613_(type));
	}

	/** Sets (or clears with null) the variant name in memory; {@link #saveConfig()} writes it out. */
	public static void setVariantName(EntityType<?> type, String name) {
		loadConfig();
		// Uses the same copy-then-publish pattern as setMappedType.
		Map<ResourceLocation, String> updated = new HashMap<>(variantNames);
		if (name == null) updated.remove(EntityType.m_20613_(type));
		else updated.put(EntityType.m_20613_(type), name);
		variantNames = Map.copyOf(updated);
	}

	// ---- Tag-group discovery -----------------------------------------------

	/**
	 * Variant groups are discovered from entity-type tags in one namespace
	 * whose path starts with a fixed prefix, sorted by tag path.
	 *
	 * <p>Each group also absorbs every registered type from a linked mod (see
	 * {@link #getLinkedModIds()}) whose path equals the tag path after the
	 * prefix or the path of a linked-mod member of the tag. Only groups with
	 * more than one member are returned.
	 *
	 * @return membership lists in discovery order, one per group
	 */
	public static List<List<EntityType<?>>> findVariantGroups() {
		ITagManager<EntityType<?>> tags = ForgeRegistries.ENTITY_TYPES.tags();
		// The tag manager is absent when the registry has no tags; in that case there are no
		// groups.
		if (tags == null) return List.of();
		Set<String> linkedModIds = getLinkedModIds();
		List<List<EntityType<?>>> groups = new ArrayList<>();
		tags.getTagNames()
				.filter(key -> key.f_203868_().m_135827_().equals(StringDecoder.lookup(3))
						&& key.f_203868_().m_135815_().startsWith(StringDecoder.lookup(2730)))
				.sorted(Comparator.comparing(key -> key.f_203868_().m_135815_()))
				.forEach(key -> {
					List<EntityType<?>> members = new ArrayList<>();
					// Paths a linked-mod type may have to join this group: the
					// tag path after the prefix, plus the paths of linked-mod
					// members of the tag.
					Set<String> seenSuffixes = new HashSet<>();
					// The suffix is the tag path with the prefix removed; for example, a tag path
					// equal to the prefix followed by "x" lets linked-mod types with path "x"
					// join.
					seenSuffixes.add(key.f_203868_().m_135815_().substring(StringDecoder.lookup(2730).length()));
					for (EntityType<?> t : tags.getTag(key)) {
						members.add(t);
						if (linkedModIds.contains(EntityType.m_20613_(t).m_135827_()))
							seenSuffixes.add(EntityType.m_20613_(t).m_135815_());
					}
					// Linked additions: any entity whose namespace is a linked
					// mod and whose path matches a collected path.
					for (EntityType<?> t : ForgeRegistries.ENTITY_TYPES.getValues()) {
						ResourceLocation id = EntityType.m_20613_(t);
						// The members.contains check keeps a type already listed in the tag from
						// being added twice.
						if (!members.contains(t)
								&& linkedModIds.contains(id.m_135827_())
								&& seenSuffixes.contains(id.m_135815_()))
							members.add(t);
					}
					// A single-member group cannot swap with anything, so it is left out.
					if (members.size() > 1) groups.add(Collections.unmodifiableList(members));
				});
		return groups;
	}

	/**
	 * Linked namespaces: the mod id {@code StringDecoder.lookup(165)} plus every
	 * loaded mod that declares a dependency on it.
	 */
	private static Set<String> getLinkedModIds() {
		Set<String> ids = new HashSet<>();
		ids.add(StringDecoder.lookup(165));
		for (IModInfo info : ModList.get().getMods()) {
			// Only mods that declare a dependency on that id are linked; mods that depend on it
			// indirectly are not.
			for (IModInfo.ModVersion dep : info.getDependencies())
				if (StringDecoder.lookup(165).equals(dep.getModId())) ids.add(info.getModId());
		}
		return ids;
	}

	// ---- Explicit config JSON ----------------------------------------------

	private static Path getConfigPath() {
		return FMLPaths.CONFIGDIR.get().resolve(StringDecoder.lookup(2726));
	}

	private static boolean loaded;

	private static synchronized void loadConfig() {
		// The flag is set before the file is read, so a missing or corrupt file is tried once only
		// and the maps stay as they were; the config is not reread until restart.
		if (loaded) return;
		loaded = true;
		Path path = getConfigPath();
		if (!Files.exists(path)) return;
		try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
			// A root that is not a JSON object, or a name value that is not a string, throws a
			// RuntimeException, and the catch below logs it.
			JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
			variantMap = parseMappings(root, StringDecoder.lookup(1894));
			alternateMap = parseMappings(root, StringDecoder.lookup(77));
			Map<ResourceLocation, String> names = new HashMap<>();
			if (root.has(StringDecoder.lookup(2727)))
				root.getAsJsonObject(StringDecoder.lookup(2727)).entrySet().forEach(e -> {
					// Keys that are not valid resource locations parse to null and are skipped one
					// entry at a time.
					ResourceLocation mob = ResourceLocation.m_135820_(e.getKey());
					if (mob != null) names.put(mob, e.getValue().getAsString());
				});
			variantNames = Map.copyOf(names);
		} catch (IOException | RuntimeException e) {
			VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(2728), path, e.toString());
		}
	}

	private static Map<ResourceLocation, ResourceLocation> parseMappings(JsonObject root, String key) {
		Map<ResourceLocation, ResourceLocation> map = new HashMap<>();
		if (root.has(key))
			root.getAsJsonObject(key).entrySet().forEach(e -> {
				ResourceLocation from = ResourceLocation.m_135820_(e.getKey());
				ResourceLocation to = ResourceLocation.m_135820_(e.getValue().getAsString());
				// An entry is kept only when both sides parse, so one malformed pair does not
				// discard the rest.
				if (from != null && to != null) map.put(from, to);
			});
		return Map.copyOf(map);
	}

	/** Persists the current in-memory mappings and names to the config JSON. */
	public static void saveConfig() {
		JsonObject root = new JsonObject();
		root.add(StringDecoder.lookup(1894), toJsonObject(variantMap));
		root.add(StringDecoder.lookup(77), toJsonObject(alternateMap));
		JsonObject names = new JsonObject();
		variantNames.forEach((mob, name) -> names.addProperty(mob.toString(), name));
		root.add(StringDecoder.lookup(2727), names);
		// The file is overwritten completely with all three sections; entries dropped in memory
		// disappear from disk.
		try (Writer w = Files.newBufferedWriter(getConfigPath(), StandardCharsets.UTF_8)) {
			gson.toJson(root, w);
		} catch (IOException e) {
			VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(2729), e.toString());
		}
	}

	private static JsonObject toJsonObject(Map<ResourceLocation, ResourceLocation> map) {
		JsonObject obj = new JsonObject();
		// Entries are sorted by key so the written file stays stable between saves.
		map.entrySet().stream().sorted(Map.Entry.comparingByKey())
				.forEach(e -> obj.addProperty(e.getKey().toString(), e.getValue().toString()));
		return obj;
	}
}
