package net.mcreator.voidcentury.feature.raid;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/**
 * Etapa de uma raid: o que nasce, quantos inimigos e qual o premio.
 * Construida via {@link #fromJson}.
 */
public final class RaidStage {

	/** Stage number within its arc. */
	public final int id;
	/** Display name (JSON: {@code name}). */
	public final LocalizedText name;
	/** Total de mortes para completar a etapa. */
	public final int totalEnemies;
	/** Mobs por onda (JSON: {@code mobs_per_wave}, minimo 1). */
	public final int mobsPerWave;
	/** Entidades sorteaveis para as ondas (JSON: {@code spawn_pool}). */
	public final List<PoolEntry> spawnPool;
	/** Bosses da etapa (JSON: {@code boss_entities} array, ou o campo antigo
	 * {@code boss_entity}). */
	public final List<ResourceLocation> bosses;
	/** Spawns unicos da etapa (JSON: {@code unique_spawns}). */
	public final List<ResourceLocation> uniqueSpawns;
	/** Ondas pre-definidas (JSON: {@code waves}); quando presentes,
	 * {@link #totalEnemies} e a soma delas. */
	public final List<List<ResourceLocation>> waves;
	/** Entidades que nascem antes do boss (JSON: {@code pre_boss_spawns}). */
	public final List<ResourceLocation> preBossSpawns;
	/** Entidades invocadas com o boss (JSON: {@code boss_summons}). */
	public final List<ResourceLocation> bossSummons;
	/** Etapa EX (JSON: {@code ex_stage}). */
	public final boolean ex;
	/** Advancement obrigatorio para liberar a etapa; null = nenhum. */
	public final ResourceLocation requiredAdvancement;
	/** Premio da etapa. */
	public final Rewards rewards;

	public static final class PoolEntry {
		public final ResourceLocation id;
		/** Limite (0 = sem limite). */
		public final int max;

		public PoolEntry(ResourceLocation id, int max) {
			this.id = id;
			this.max = max;
		}
	}

	public RaidStage(int id, LocalizedText name, int totalEnemies, int mobsPerWave,
			List<PoolEntry> spawnPool, List<ResourceLocation> bosses,
			List<ResourceLocation> uniqueSpawns, List<ResourceLocation> preBossSpawns,
			List<ResourceLocation> bossSummons,
			List<List<ResourceLocation>> waves, boolean ex, ResourceLocation requiredAdvancement,
			Rewards rewards) {
		this.id = id;
		this.name = name;
		this.waves = waves;
		// with preset waves the enemy total is the sum of their sizes
		this.totalEnemies = waves.isEmpty() ? Math.max(0, totalEnemies) : waves.stream().mapToInt(List::size).sum();
		// At least 1, so waves always spawn something.
		this.mobsPerWave = Math.max(1, mobsPerWave);
		this.spawnPool = spawnPool;
		this.bosses = bosses;
		this.uniqueSpawns = uniqueSpawns;
		this.preBossSpawns = preBossSpawns;
		this.bossSummons = bossSummons;
		this.ex = ex;
		this.requiredAdvancement = requiredAdvancement;
		this.rewards = rewards;
	}

	public static RaidStage fromJson(JsonObject json) {
		return new RaidStage(
				json.has("stage_id") ? json.get("stage_id").getAsInt() : 1,
				LocalizedText.fromJson(json.get("name")),
				json.has("total_enemies") ? json.get("total_enemies").getAsInt() : 20,
				json.has("mobs_per_wave") ? json.get("mobs_per_wave").getAsInt() : 5,
				pool(json),
				bosses(json),
				entities(json, "unique_spawns"),
				entities(json, "pre_boss_spawns"),
				entities(json, "boss_summons"),
				waves(json),
				json.has("ex_stage") && json.get("ex_stage").getAsBoolean(),
				json.has("required_advancement")
						? new ResourceLocation(json.get("required_advancement").getAsString())
						: null,
				Rewards.fromJson(json.has("rewards") ? json.getAsJsonObject("rewards") : null));
	}

	/**
	 * Bosses: array `boss_entities` and legacy single `boss_entity`.
	 */
	private static List<ResourceLocation> bosses(JsonObject json) {
		List<ResourceLocation> out = new ArrayList<>(entities(json, "boss_entities"));
		// The old single field is appended after the array, so both forms can be used together.
		if (json.has("boss_entity"))
			out.add(new ResourceLocation(json.get("boss_entity").getAsString()));
		return out;
	}

	/**
	 * Spawn pool: objects with entity and max, or plain strings with no limit.
	 */
	private static List<PoolEntry> pool(JsonObject json) {
		List<PoolEntry> out = new ArrayList<>();
		if (!json.has("spawn_pool"))
			return out;
		for (JsonElement element : json.getAsJsonArray("spawn_pool")) {
			if (element.isJsonObject()) {
				JsonObject entry = element.getAsJsonObject();
				out.add(new PoolEntry(new ResourceLocation(entry.get("entity").getAsString()),
						entry.has("max") ? entry.get("max").getAsInt() : 0));
			} else {
				out.add(new PoolEntry(new ResourceLocation(element.getAsString()), 0));
			}
		}
		return out;
	}

	/**
	 * Waves: arrays of ids or of objects with entity and count; empty waves are
	 * skipped.
	 */
	private static List<List<ResourceLocation>> waves(JsonObject json) {
		List<List<ResourceLocation>> out = new ArrayList<>();
		if (!json.has("waves"))
			return out;
		for (JsonElement wave : json.getAsJsonArray("waves")) {
			List<ResourceLocation> ids = new ArrayList<>();
			for (JsonElement element : wave.getAsJsonArray()) {
				if (element.isJsonObject()) {
					JsonObject entry = element.getAsJsonObject();
					ResourceLocation id = new ResourceLocation(entry.get("entity").getAsString());
					// A count is expanded into repeated ids, so wave size equals the number of
					// mobs; counts below 1 become 1.
					int count = entry.has("count") ? Math.max(1, entry.get("count").getAsInt()) : 1;
					for (int i = 0; i < count; i++)
						ids.add(id);
				} else {
					ids.add(new ResourceLocation(element.getAsString()));
				}
			}
			// Empty waves are dropped so they do not count toward the total or produce an empty
			// round.
			if (!ids.isEmpty())
				out.add(ids);
		}
		return out;
	}

	private static List<ResourceLocation> entities(JsonObject json, String key) {
		List<ResourceLocation> ids = new ArrayList<>();
		if (!json.has(key))
			return ids;
		for (JsonElement element : json.getAsJsonArray(key))
			ids.add(new ResourceLocation(element.getAsString()));
		return ids;
	}

	/**
	 * Versao de rede da etapa; o premio vai ja com o override aplicado.
	 */
	public void write(FriendlyByteBuf buffer, String arcId) {
		buffer.m_130130_(id);
		name.write(buffer);
		buffer.m_130130_(totalEnemies);
		buffer.writeBoolean(ex);
		// The reward is sent with any editor override already applied, so the client never needs
		// the override data.
		RewardOverrides.effective(arcId, this).writeDisplay(buffer);
	}

	/**
	 * Versao do cliente: so dados de exibicao.
	 */
	public static RaidStage read(FriendlyByteBuf buffer) {
		int id = buffer.m_130242_();
		LocalizedText name = LocalizedText.read(buffer);
		int totalEnemies = buffer.m_130242_();
		boolean ex = buffer.readBoolean();
		List<LocalizedText> display = Rewards.readDisplay(buffer);
		// Only display fields are sent; the rest are placeholders, and mobsPerWave 1 is the
		// smallest value the constructor allows.
		return new RaidStage(id, name, totalEnemies, 1, List.of(), List.of(), List.of(), List.of(), List.of(),
				List.of(), ex, null,
				new Rewards(List.of(), List.of(), List.of(), 0, 0.0, display));
	}
}
