package net.mcreator.voidcentury.ability;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Uma etapa de um arco de raid, lida do JSON do arco.
 */
public final class RaidStage {

    public final int stageId;
    /** Nome da etapa. */
    public final LocalizedText name;
    public final int totalEnemies;
    public final int mobsPerWave;
    public final List<SpawnEntry> spawnPool;
    /**
     * Ondas fixas e ordenadas. Quando presentes, {@link #totalEnemies} e a soma das ondas. Vazia = sem ondas fixas.
     */
    public final List<List<ResourceLocation>> waves;
    /** Entidades de spawn unico ({@code unique_spawns}). */
    public final List<ResourceLocation> uniqueSpawns;
    /** Entidades do chefe ({@code boss_entities} e {@code boss_entity}). */
    public final List<ResourceLocation> bossEntities;
    /** Entidades de {@code pre_boss_spawns}. */
    public final List<ResourceLocation> preBossSpawns;
    /** Entidades de {@code boss_summons}. */
    public final List<ResourceLocation> bossSummons;
    /** Marca a etapa como EX ({@code ex_stage}). */
    public final boolean exStage;
    /** Conquista exigida para esta etapa (ou {@code null}). */
    public final ResourceLocation requiredAdvancement;
    /** Recompensas da etapa. */
    public final Rewards rewards;
    /** Eventos por onda ({@code wave_events} no JSON). */
    public List<LocalizedText> waveEvents = List.of();
    /** Entidade representativa recebida pelo transporte (preenchido por {@link #read}). */
    public ResourceLocation location;

    public RaidStage(int stageId, LocalizedText name, int totalEnemies, int mobsPerWave,
            List<SpawnEntry> spawnPool, List<ResourceLocation> bossEntities, List<ResourceLocation> uniqueSpawns, List<ResourceLocation> preBossSpawns, List<ResourceLocation> bossSummons,
            List<List<ResourceLocation>> waves, boolean exStage, ResourceLocation requiredAdvancement,
            Rewards rewards) {
        this.stageId = stageId;
        this.name = name;
        this.waves = waves;
        // With fixed waves the JSON total is ignored; e.g. waves of 3 and 2 entries give 5.
        // Without waves a negative total becomes 0.
        this.totalEnemies = waves.isEmpty() ? Math.max(0, totalEnemies) : waves.stream().mapToInt(List::size).sum();
        // Kept at least 1, so a 0 or negative mobs_per_wave still spawns one per wave.
        this.mobsPerWave = Math.max(1, mobsPerWave);
        this.spawnPool = spawnPool;
        this.bossEntities = bossEntities;
        this.uniqueSpawns = uniqueSpawns;
        this.preBossSpawns = preBossSpawns;
        this.bossSummons = bossSummons;
        this.exStage = exStage;
        this.requiredAdvancement = requiredAdvancement;
        this.rewards = rewards;
    }

    /** Leitura do JSON da etapa. Chaves: {@code stage_id}, {@code name}, {@code total_enemies}, {@code mobs_per_wave}, {@code spawn_pool}, {@code boss_entities}/{@code boss_entity}, {@code unique_spawns}, {@code pre_boss_spawns}, {@code boss_summons}, {@code waves}, {@code ex_stage}, {@code required_advancement}, {@code rewards}, {@code wave_events}.
     */
    public static RaidStage fromJson(JsonObject json) {
        // Defaults: stage_id 1, total_enemies 20, mobs_per_wave 5. A wrong type in any key throws,
        // and the manager then skips the whole arc.
        RaidStage stage = new RaidStage(
                json.has("stage_id") ? json.get("stage_id").getAsInt() : 1,
                LocalizedText.fromJson(json.get("name")),
                json.has("total_enemies") ? json.get("total_enemies").getAsInt() : 20,
                json.has("mobs_per_wave") ? json.get("mobs_per_wave").getAsInt() : 5,
                readSpawnPool(json),
                readBossEntities(json),
                readEntityList(json, "unique_spawns"),
                readEntityList(json, "pre_boss_spawns"),
                readEntityList(json, "boss_summons"),
                readWaves(json),
                json.has("ex_stage") && json.get("ex_stage").getAsBoolean(),
                json.has("required_advancement") ? new ResourceLocation(json.get("required_advancement").getAsString()) : null,
                Rewards.fromJson(
                        json.has("rewards") ? json.getAsJsonObject("rewards") : null));
        // wave_events is set after construction because the constructor has no parameter for it;
        // without the key it stays an empty list.
        if (json.has("wave_events")) {
            List<LocalizedText> waveEvents = new ArrayList<>();
            for (JsonElement elm : json.getAsJsonArray("wave_events"))
                waveEvents.add(LocalizedText.fromJson(elm));
            stage.waveEvents = waveEvents;
        }
        return stage;
    }

    /** Une {@code boss_entities} (lista) a {@code boss_entity} singular. */
    private static List<ResourceLocation> readBossEntities(JsonObject json) {
        // Copied into a new list so boss_entity can be appended after the list entries.
        List<ResourceLocation> ids = new ArrayList<>(readEntityList(json, "boss_entities"));
        if (json.has("boss_entity")) ids.add(new ResourceLocation(json.get("boss_entity").getAsString()));
        return ids;
    }

    /** Pool de spawn {@code spawn_pool}: entradas "namespace:id" ou objeto com "entity" e "max" opcional (0 se ausente). */
    private static List<SpawnEntry> readSpawnPool(JsonObject json) {
        List<SpawnEntry> pool = new ArrayList<>();
        if (!json.has("spawn_pool")) return pool;
        for (JsonElement e : json.getAsJsonArray("spawn_pool")) {
            if (e.isJsonObject()) {
                JsonObject o = e.getAsJsonObject();
                pool.add(new SpawnEntry(new ResourceLocation(o.get("entity").getAsString()),
                        o.has("max") ? o.get("max").getAsInt() : 0));
            } else {
                pool.add(new SpawnEntry(new ResourceLocation(e.getAsString()), 0));
            }
        }
        return pool;
    }

    /**
     * Ondas fixas: lista de listas de entradas ({@code ["namespace:id", {"entity":"namespace:id","count":n}]}). Entrada sem contagem sai uma vez; ondas vazias sao ignoradas.
     */
    private static List<List<ResourceLocation>> readWaves(JsonObject json) {
        List<List<ResourceLocation>> waves = new ArrayList<>();
        if (!json.has("waves")) return waves;
        for (JsonElement w : json.getAsJsonArray("waves")) {
            List<ResourceLocation> wave = new ArrayList<>();
            for (JsonElement e : w.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    JsonObject o = e.getAsJsonObject();
                    ResourceLocation id = new ResourceLocation(o.get("entity").getAsString());
                    // count below 1 is raised to 1; {"entity":"a:b","count":3} adds a:b three
                    // times.
                    int count = o.has("count") ? Math.max(1, o.get("count").getAsInt()) : 1;
                    for (int c = 0; c < count; c++)
                        wave.add(id);
                } else {
                    wave.add(new ResourceLocation(e.getAsString()));
                }
            }
            // Empty waves are dropped, so they neither count towards totalEnemies nor shift later
            // waves.
            if (!wave.isEmpty()) waves.add(wave);
        }
        return waves;
    }

    private static List<ResourceLocation> readEntityList(JsonObject json, String key) {
        List<ResourceLocation> list = new ArrayList<>();
        if (!json.has(key)) return list;
        for (JsonElement e : json.getAsJsonArray(key))
            list.add(new ResourceLocation(e.getAsString()));
        return list;
    }

    /** Entidade representativa da etapa: o chefe, senao a 1a da ultima onda, senao um spawn unico, senao a 1a do pool. */
    public ResourceLocation firstEntity() {
        if (!this.bossEntities.isEmpty()) return this.bossEntities.get(0);
        // Uses the last wave, not the first; waves are never empty after readWaves, so the inner
        // check only matters for stages built otherwise.
        if (!this.waves.isEmpty() && !this.waves.get(this.waves.size() - 1)
                .isEmpty()) return this.waves.get(this.waves.size() - 1).get(0);
        if (!this.uniqueSpawns.isEmpty()) return this.uniqueSpawns.get(0);
        return this.spawnPool.isEmpty() ? null : this.spawnPool.get(0).entity;
    }

    /* ---- transporte reduzido pela rede ---- */

    public void write(FriendlyByteBuf buf, String raidId) {
        buf.m_130130_(this.stageId);
        this.name.write(buf);
        buf.m_130130_(this.totalEnemies);
        buf.writeBoolean(this.exStage);
        // Rewards sent come from RewardLookup, not from this.rewards, so the client may see
        // different rewards from the JSON.
        Rewards r = RewardLookup.rewardsFor(raidId, this);
        r.writeItems(buf);
        ResourceLocation first = firstEntity();
        // An empty string stands for no entity; read turns it back into null via m_135820_. Capped
        // at 128 chars, matching read.
        buf.m_130072_(first == null ? "" : first.toString(), 128);
        buf.writeDouble(r.vigency);
    }

    /**
     * Le de volta o que {@link #write} escreveu, numa etapa reduzida (mobsPerWave 1, listas vazias), usada so para exibicao.
     */
    public static RaidStage read(FriendlyByteBuf buf) {
        // Field order must mirror write exactly: id, name, total, ex flag, items, entity, vigency.
        int stageId = buf.m_130242_();
        LocalizedText name = LocalizedText.read(buf);
        int total = buf.m_130242_();
        boolean ex = buf.readBoolean();
        List<ItemStack> items = Rewards.readItems(buf);
        String first = buf.m_130136_(128);
        ResourceLocation loc = ResourceLocation.m_135820_(first);
        double acVigency = buf.readDouble();
        // Passing an empty waves list keeps total as sent, since the constructor only recomputes
        // it when waves are present.
        RaidStage stage = new RaidStage(stageId, name, total, 1, List.of(), List.of(), List.of(), List.of(), List.of(),
                List.of(), ex, null, new Rewards(List.of(), List.of(), List.of(), 0, acVigency, items));
        stage.location = loc;
        return stage;
    }

    /** Entrada do pool: entidade + teto ("max"; 0 se ausente). */
    public static final class SpawnEntry {
        public final ResourceLocation entity;
        public final int max;

        public SpawnEntry(ResourceLocation entity, int max) {
            this.entity = entity;
            this.max = max;
        }
    }
}
