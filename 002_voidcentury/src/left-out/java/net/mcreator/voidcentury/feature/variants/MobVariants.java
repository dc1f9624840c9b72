/*
 * Converts newly spawned mobs into a configured replacement entity and keeps two other per-entity
 * choices: a model entity and a skin id. Every public accessor calls load() first, which reads the
 * JSON config once into three immutable maps held in volatile fields. Setters copy a map, edit the
 * copy and swap in a new immutable map; nothing reaches disk until save() runs. onJoin queues
 * matching mobs in pendingMobs, and onServerTick drains that queue at the end of the next server
 * tick. collectVariantGroups builds variant groups from entity tags, and isVariantOf combines
 * those groups with the spawn map.
 */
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
 * Catalogo de variantes de mobs.
 *
 * <p>A tag {@code voidcentury:variants/*} define <b>quais</b> entidades formam um
 * grupo de variantes; ESTE arquivo define <b>qual</b> entidade fica fixa:<br>
 * - {@code spawn}: todo mob que nascer num destes e convertido na entidade
 *   escolhida no proximo tick de servidor;<br>
 * - {@code model}: a entidade-modelo configurada para cada entidade;<br>
 * - {@code bb_model}: o skin escolhido por entidade.
 *
 * <p>Persistido em {@code config/voidcentury-mob-variants.json}.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class MobVariants {
    /**
     * Pretty printing keeps the saved config readable when edited by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** entidade nascida -> entidade em que ela e convertida no proximo tick. */
    private static volatile Map<ResourceLocation, ResourceLocation> spawnVariants = Map.of();
    /** entidade -> skin forcado. */
    private static volatile Map<ResourceLocation, String> bbModels = Map.of();

    /** Skin forcado para a entidade ({@code null} = nenhum). */
    public static String getBbModel(EntityType<?> entity) {
        load();
        return bbModels.get(EntityType.m_20613_(entity));
    }

    /** Forca ({@code id}) ou limpa ({@code null}) o skin da entidade. */
    public static void setBbModel(EntityType<?> entity, String id) {
        load();
        // The live map is immutable, so the edit goes into a mutable copy that is then published
        // whole by the assignment below.
        Map<ResourceLocation, String> next = new HashMap<>(bbModels);
        if (id == null) {
            next.remove(EntityType.m_20613_(entity));
        } else {
            next.put(EntityType.m_20613_(entity), id);
        }
        // Map.copyOf makes the new map immutable, so readers holding the old reference never see
        // it change.
        bbModels = Map.copyOf(next);
    }

    /** entidade -> entidade-modelo configurada. */
    private static volatile Map<ResourceLocation, ResourceLocation> modelVariants = Map.of();

    /**
     * Set before the file is read, so a missing or unreadable file is tried only once per run
     * rather than on every call.
     */
    private static boolean loaded;
    /** Mobs recem-nascidos: convertidos no proximo tick de servidor. */
    private static final List<Mob> pendingMobs = new ArrayList<>();

    /**
     * Only tags in the voidcentury namespace whose path starts with this prefix count as variant
     * groups; the rest of the path names the group.
     */
    private static final String variantTagPrefix = "variants/";

    private MobVariants() {
    }

    /** Agenda a conversao do mob recem-nascido na variante configurada (se houver). */
    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        // Mobs for which event.loadedFromDisk() is true are skipped, so only fresh spawns are
        // converted, along with those that fail the m_5776_ check.
        if (event.getLevel().m_5776_() || event.loadedFromDisk()) {
            return;
        }
        if (!(event.getEntity() instanceof Mob mob)) {
            return;
        }
        load();
        // Only mobs whose type is a key of the spawn map are queued; this avoids holding
        // references to mobs that will never convert.
        if (spawnVariants.containsKey(EntityType.m_20613_(mob.m_6095_()))) {
            pendingMobs.add(mob);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per tick in the END phase and returns at once while the queue is empty.
        if (event.phase != TickEvent.Phase.END || pendingMobs.isEmpty()) {
            return;
        }

        // Copying and clearing before the loop means any mob added to pendingMobs while this batch
        // converts waits for the next tick instead of changing the list being iterated.
        List<Mob> batch = new ArrayList<>(pendingMobs);
        pendingMobs.clear();

        for (Mob mob : batch) {
            ResourceLocation targetId = spawnVariants.get(EntityType.m_20613_(mob.m_6095_()));
            // The mapping is looked up again because setVariantMapping may have changed it since
            // the mob joined; a mob that fails the m_6084_ check, has lost its mapping or points
            // at an unregistered target is dropped.
            if (!mob.m_6084_() || targetId == null || !ForgeRegistries.ENTITY_TYPES.containsKey(targetId)) {
                continue;
            }

            // The third argument is passed as false; what it controls is decided inside
            // BbTransform.convertMob.
            BbTransform.convertMob(mob, ForgeRegistries.ENTITY_TYPES.getValue(targetId), false);
        }
    }

    /** {@code label} e variante (mapa de spawn ou grupo da tag) do {@code reference}. */
    public static boolean isVariantOf(EntityType<?> label, ResourceLocation reference) {
        ResourceLocation labelId = EntityType.m_20613_(label);
        // An entity is always a variant of itself, and this case needs no config read.
        if (reference.equals(labelId)) {
            return true;
        }
        load();
        // The spawn map is checked in both directions: with spawn {A -> B}, isVariantOf(B, A) and
        // isVariantOf(A, B) both return true.
        if (reference.equals(spawnVariants.get(labelId)) || labelId.equals(spawnVariants.get(reference))) {
            return true;
        }

        // Only the first group that contains label is consulted; if that group lacks reference,
        // the result is false even if a later group holds both.
        for (List<EntityType<?>> group : collectVariantGroups()) {
            if (group.contains(label)) {
                return group.stream().anyMatch(member -> reference.equals(EntityType.m_20613_(member)));
            }
        }

        return false;
    }

    /**
     * Entidade-modelo configurada para esta. {@code null} = sem modelo
     * ou modelo nao registrado.
     */
    public static EntityType<?> getModelEntity(EntityType<?> refType) {
        load();
        ResourceLocation modelId = modelVariants.get(EntityType.m_20613_(refType));
        // Unlike an unregistered id, an id that is still registered resolves to its entity type;
        // both a missing mapping and an unregistered model give null.
        return modelId != null && ForgeRegistries.ENTITY_TYPES.containsKey(modelId)
                ? ForgeRegistries.ENTITY_TYPES.getValue(modelId)
                : null;
    }

    /**
     * Primeira variante configurada {@code (spawn ? mapa de spawn : mapa de
     * modelo)} dentre {@code choices}; {@code null} se nenhuma.
     */
    public static EntityType<?> findFirstVariant(List<EntityType<?>> choices, boolean spawn) {
        load();
        // The spawn flag picks which map is searched; the order of choices decides which mapping
        // wins when several have one.
        Map<ResourceLocation, ResourceLocation> map = spawn ? spawnVariants : modelVariants;
        for (EntityType<?> choice : choices) {
            ResourceLocation pickedId = map.get(EntityType.m_20613_(choice));
            if (pickedId != null) {
                return ForgeRegistries.ENTITY_TYPES.getValue(pickedId);
            }
        }
        return null;
    }

    /** Define os mapas de modelo/spawn de uma lista de entidades de uma vez. */
    public static void setVariantMapping(List<EntityType<?>> refs, boolean spawn, EntityType<?> picked) {
        load();
        Map<ResourceLocation, ResourceLocation> next = new HashMap<>(spawn ? spawnVariants : modelVariants);
        for (EntityType<?> ref : refs) {
            ResourceLocation refId = EntityType.m_20613_(ref);
            // A null picked clears the mapping for every ref, and picked itself is never mapped to
            // itself. For refs [A, B] with picked B, the result is A -> B with B's entry removed.
            if (picked == null || ref == picked) {
                next.remove(refId);
            } else {
                next.put(refId, EntityType.m_20613_(picked));
            }
        }

        if (spawn) {
            spawnVariants = Map.copyOf(next);
        } else {
            modelVariants = Map.copyOf(next);
        }
    }

    /**
     * Grupos de variantes: tags {@code voidcentury:variants/*} com >= 2 membros.
     * Cada grupo inclui tambem as entidades dos namespaces do minepiece cujo
     * caminho coincide com o nome da tag ou de um membro do minepiece.
     */
    public static List<List<EntityType<?>>> collectVariantGroups() {
        ITagManager<EntityType<?>> tags = ForgeRegistries.ENTITY_TYPES.tags();
        // Without a tag manager no groups can be built, so an empty list is returned.
        if (tags == null) {
            return List.of();
        }
        // Computed once per call and shared by every tag group built below.
        Set<String> wano = getMinepieceModIds();
        List<List<EntityType<?>>> groups = new ArrayList<>();
        tags.getTagNames()
                .filter(key -> key.f_203868_().m_135827_().equals("voidcentury")
                && key.f_203868_().m_135815_().startsWith(variantTagPrefix))
                .sorted(Comparator.comparing(key -> key.f_203868_().m_135815_()))
                .forEach(tagKey -> {
                    List<EntityType<?>> group = new ArrayList<>();
                    Set<String> wanoPaths = new HashSet<>();
                    // The group name is seeded as a path to match. Tag variants/kaido starts with
                    // {kaido}, and a member minepiece:kaido_dragon adds kaido_dragon.
                    wanoPaths.add(tagKey.f_203868_().m_135815_().substring(variantTagPrefix.length()));
                    for (EntityType<?> reg : tags.getTag(tagKey)) {
                        group.add(reg);
                        if (wano.contains(EntityType.m_20613_(reg).m_135827_())) {
                            wanoPaths.add(EntityType.m_20613_(reg).m_135815_());
                        }
                    }

                    // Scans the whole entity registry, so any minepiece-namespace entity whose
                    // path is in wanoPaths joins the group even if the tag does not list it.
                    for (EntityType<?> reg : ForgeRegistries.ENTITY_TYPES.getValues()) {
                        ResourceLocation rl = EntityType.m_20613_(reg);
                        if (!group.contains(reg) && wano.contains(rl.m_135827_()) && wanoPaths.contains(rl.m_135815_())) {
                            group.add(reg);
                        }
                    }

                    // A group with only one entity offers no alternative and is left out.
                    if (group.size() > 1) {
                        groups.add(Collections.unmodifiableList(group));
                    }
                });
        return groups;
    }

    /**
     * Namespaces do minepiece: o proprio mod + quem o declara como dependencia.
     */
    private static Set<String> getMinepieceModIds() {
        Set<String> ids = new HashSet<>();
        ids.add("minepiece");
        for (IModInfo mod : ModList.get().getMods()) {
            for (IModInfo.ModVersion dependency : mod.getDependencies()) {
                // Any mod that lists minepiece among its dependencies has its mod id added, so its
                // entities are treated like minepiece's.
                if ("minepiece".equals(dependency.getModId())) {
                    ids.add(mod.getModId());
                }
            }
        }

        return ids;
    }

    private static Path getConfigPath() {
        return FMLPaths.CONFIGDIR.get().resolve("voidcentury-mob-variants.json");
    }

    /**
     * Synchronized so concurrent first callers cannot read the file twice; later calls return at
     * the loaded check.
     */
    private static synchronized void load() {
        if (loaded) {
            return;
        }

        loaded = true;
        Path file = getConfigPath();
        if (!Files.exists(file)) {
            return;
        }

        // The maps are assigned one by one, so if reading stops partway, the maps already assigned
        // keep their values and the rest stay empty.
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            spawnVariants = readVariantMap(root, "spawn");
            modelVariants = readVariantMap(root, "model");
            Map<ResourceLocation, String> bb = new HashMap<>();
            if (root.has("bb_model")) {
                root.getAsJsonObject("bb_model").entrySet().forEach(entry -> {
                    // Entries whose key gives null from m_135820_ are skipped rather than failing
                    // the whole file.
                    ResourceLocation key = ResourceLocation.m_135820_(entry.getKey());
                    if (key != null) {
                        bb.put(key, entry.getValue().getAsString());
                    }
                });
            }
            bbModels = Map.copyOf(bb);
        } catch (IOException | RuntimeException e) {
            // RuntimeException is caught too, so malformed JSON or a field of the wrong type is
            // logged instead of thrown.
            VoidCenturyMod.LOGGER.warn("[variantes] nao consegui ler {}: {}", file, e.toString());
        }
    }

    private static Map<ResourceLocation, ResourceLocation> readVariantMap(JsonObject root, String field) {
        Map<ResourceLocation, ResourceLocation> map = new HashMap<>();
        if (root.has(field)) {
            root.getAsJsonObject(field).entrySet().forEach(entry -> {
                ResourceLocation key = ResourceLocation.m_135820_(entry.getKey());
                ResourceLocation value = ResourceLocation.m_135820_(entry.getValue().getAsString());
                // An entry is kept only when both its key and its value parse.
                if (key != null && value != null) {
                    map.put(key, value);
                }
            });
        }

        return Map.copyOf(map);
    }

    /**
     * save does not call load, so it writes whatever the in-memory maps hold at that moment,
     * replacing the whole file.
     */
    public static void save() {
        JsonObject root = new JsonObject();
        root.add("spawn", toJsonObject(spawnVariants));
        root.add("model", toJsonObject(modelVariants));
        JsonObject bbJson = new JsonObject();
        bbModels.forEach((key, value) -> bbJson.addProperty(key.toString(), value));
        root.add("bb_model", bbJson);
        try (Writer writer = Files.newBufferedWriter(getConfigPath(), StandardCharsets.UTF_8)) {
            GSON.toJson(root, writer);
        } catch (IOException e) {
            VoidCenturyMod.LOGGER.warn("[variantes] nao consegui gravar: {}", e.toString());
        }
    }

    private static JsonObject toJsonObject(Map<ResourceLocation, ResourceLocation> map) {
        JsonObject object = new JsonObject();
        // Sorting by key gives a stable order in the file, so saving the same maps twice writes
        // the same text.
        map.entrySet().stream()
                .sorted(Map.Entry.comparingByKey())
                .forEach(entry -> object.addProperty(entry.getKey().toString(), entry.getValue().toString()));

        return object;
    }
}
