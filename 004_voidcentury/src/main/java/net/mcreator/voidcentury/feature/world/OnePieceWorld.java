package net.mcreator.voidcentury.feature.world;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.ChunkFilter;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.mcreator.voidcentury.support.LocationLookup;
import net.mcreator.voidcentury.ability.OnePieceBiomes;
import net.mcreator.voidcentury.support.SeaWorld;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side handling of the One Piece world: generator detection, structure
 * filtering, world spawn, first-login placement, respawns and X wrap-around.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class OnePieceWorld {

	public static final ResourceKey<NoiseGeneratorSettings> onePieceNoiseSettings = ResourceKey.m_135785_(
			Registries.f_256932_,
			new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(678))
	);

	/**
	 * Written once at server start and read from tick and login handlers, hence volatile.
	 */
	private static volatile boolean active;

	private OnePieceWorld() {
	}

	public static boolean isActive() {
		return active;
	}

	/** Whether the generator is noise based and uses the One Piece noise settings. */
	public static boolean isOnePieceGenerator(ChunkGenerator generator) {
		return generator instanceof NoiseBasedChunkGenerator noiseBased
				&& noiseBased.m_224341_().m_203565_(onePieceNoiseSettings);
	}

	/**
	 * Whether the structure may generate with this generator: only One Piece
	 * generators qualify; structures from the namespace looked up below always do,
	 * others only if all their biomes carry one of the checked biome tags.
	 */
	public static boolean hasOnePieceStructure(ChunkGenerator generator, Holder<Structure> structure) {
		if (!isOnePieceGenerator(generator)) {
			return false;
		}
		// Structures whose key namespace matches the looked-up string skip the biome check; a
		// structure with no registry key falls through to it.
		if (structure.m_203543_().map(key ->
				key.m_135782_().m_135827_().equals(StringDecoder.lookup(165))).orElse(false)) {
			return true;
		}
		// Cached per structure instance, so the biome-tag scan runs once per structure for the
		// process lifetime; the map is synchronized because generation can query it from several
		// worker threads.
		return structureCache.computeIfAbsent(structure.m_203334_(), OnePieceWorld::isOnePieceStructure);
	}
	/** Process-global classification cache, keyed by structure identity. */
	private static final Map<Structure, Boolean> structureCache =
			Collections.synchronizedMap(new IdentityHashMap<>());
	private static final String startMarker = "voidcentury_onepiece_start";
	private static final String homeMarker = "voidcentury_onepiece_home";
	/** True if the structure has spawn biomes and every one of them carries one of the checked tags. */
	private static boolean isOnePieceStructure(Structure structure) {
		HolderSet<Biome> biomes = structure.m_226559_();
		// A structure with no spawn biomes is rejected outright; without this check the loop below
		// would accept it vacuously.
		if (biomes.m_203632_() == 0) {
			return false;
		}
		for (Holder<Biome> biome : biomes) {
			// One matching tag per biome is enough, but a single biome with none of the three
			// rejects the whole structure.
			if (!biome.m_203656_(BiomeTags.f_207603_)
					&& !biome.m_203656_(BiomeTags.f_207604_)
					&& !biome.m_203656_(BiomeTags.f_207602_)) {
				return false;
			}
		}
		return true;
	}
	/** Activates when the overworld uses the One Piece generator and prepares the world data. */
	@SubscribeEvent
	public static void onAboutToStart(ServerAboutToStartEvent event) {
		LevelStem overworld = event.getServer().m_206579_()
				.m_175515_(Registries.f_256862_).m_6246_(LevelStem.f_63971_);
		// A missing overworld stem leaves the mode inactive, so every handler that checks the flag
		// does nothing.
		active = overworld != null && isOnePieceGenerator(overworld.f_63976_());
		if (active) {
			ChunkFilter.initialize();
			OnePieceBiomes.init(event.getServer(), overworld.f_63976_().m_62218_());
			VoidCenturyMod.LOGGER.info(StringDecoder.lookup(2925));
		}
	}
	/** World spawn: the discovered start location, else the nearest land around the default origin. */
	@SubscribeEvent
	public static void onCreateSpawn(LevelEvent.CreateSpawnPosition event) {
		if (!(event.getLevel() instanceof ServerLevel level)
				|| level.m_46472_() != Level.f_46428_
				|| !isOnePieceGenerator(level.m_7726_().m_8481_())) {
			return;
		}
		LocationLookup.LocationResult discovered = LocationLookup.find(StringDecoder.lookup(1329));
		BlockPos spawn = discovered != null
				? discovered.spawnPos()
				: findSafeSpawn(level, ChunkFilter.spawnOrigin());
		event.getSettings().m_7250_(spawn, 0.0F);
		// Canceling stops the vanilla spawn search from replacing the position set just above.
		event.setCanceled(true);
		VoidCenturyMod.LOGGER.info(StringDecoder.lookup(2926), spawn);
	}
	/** Grid-search outward from {@code origin} for a land column (ocean floor above sea level). */
	private static BlockPos findSafeSpawn(ServerLevel level, BlockPos origin) {
		ChunkGenerator generator = level.m_7726_().m_8481_();
		RandomState noiseConfig = level.m_7726_().m_214994_();
		int sea = generator.m_6337_();
		int step = 16;
		// 41 rings of 16 blocks search up to 640 blocks from the origin on each axis before giving
		// up.
		for (int ring = 0; ring <= 40; ring++) {
			for (int dx = -ring; dx <= ring; dx++) {
				for (int dz = -ring; dz <= ring; dz++) {
					// Only cells on the square ring's border are visited, so each ring is tested
					// once; ring 0 is the origin itself.
					if (Math.max(Math.abs(dx), Math.abs(dz)) != ring) continue;
					int x = origin.m_123341_() + dx * step;
					int z = origin.m_123343_() + dz * step;
					int floor = generator.m_214096_(x, z,
							Heightmap.Types.OCEAN_FLOOR_WG, level, noiseConfig);
					// A floor at least two above sea level counts as land; equal or one above is
					// treated as water.
					if (floor > sea + 1) {
						return new BlockPos(x, floor, z);
					}
				}
			}
		}
		// With no land found, the fallback sits just above sea level at the origin and may be over
		// water.
		return new BlockPos(origin.m_123341_(), sea + 1, origin.m_123343_());
	}
	/** First login: starting items and placement on random land (or the start location in history mode). */
	@SubscribeEvent
	public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
		if (!active || !(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		/* ---- first-join flag ---- */
		/* PlayerLoggedInEvent fires for EVERY login (every rejoin). A flag
		 * ensures these one-time grants are given exactly once. */
		CompoundTag persist = player.getPersistentData();
		// The flag is stored inside the player's persistent data, so it survives rejoins; the tag
		// is written back because the getter may return a fresh, detached compound.
		CompoundTag onePieceTag = persist.m_128469_(StringDecoder.lookup(1363));
		if (onePieceTag.m_128471_(StringDecoder.lookup(2927))) {
			return;
		}
		// The flag is set before any grant or teleport, so a failure later in this method never
		// repeats the grants on the next login.
		onePieceTag.m_128379_(StringDecoder.lookup(2927), true);
		persist.m_128365_(StringDecoder.lookup(1363), onePieceTag);
		ItemStack bw = new ItemStack(ItemRegistry.journal.get());
		// When the inventory is full the item is dropped at the player's feet instead of being
		// lost.
		if (!player.m_150109_().m_36054_(bw)) {
			player.m_36176_(bw, false);
		}
		if (VoidCenturyGameRules.historyMode(player.m_9236_())) {
			/* History mode starts at the discovered start location. */
			teleportToStart(player);
			ItemStack compass = new ItemStack(ItemRegistry.poseLog.get());
			if (!player.m_150109_().m_36054_(compass)) {
				player.m_36176_(compass, false);
			}
			return;
		}
		ServerLevel level = player.f_8924_.m_129783_();
		BlockPos spawn = findRandomSpawn(level, player.m_217043_());
		// With no land found in the sampled attempts the player stays where vanilla placed them
		// and no landing point is recorded.
		if (spawn == null) {
			return;
		}
		player.m_8999_(level, spawn.m_123341_() + 0.5, spawn.m_123342_() + 1,
				spawn.m_123343_() + 0.5, player.m_146908_(), 0.0F);
		// Sets a forced respawn point one block above the landing column in the overworld.
		player.m_9158_(Level.f_46428_, spawn.m_7494_(), 0.0F, true, false);
		/* Record where the player landed so a fresh spawn (no bed) returns here. */
		onePieceTag.m_128356_(StringDecoder.lookup(2928), spawn.m_121878_());
		persist.m_128365_(StringDecoder.lookup(1363), onePieceTag);
	}
	/** Spawn position of the discovered start location, or null if it is unknown. */
	private static BlockPos getStartPos() {
		LocationLookup.LocationResult location = LocationLookup.find(StringDecoder.lookup(1329));
		return location == null ? null : location.spawnPos();
	}
	private static void teleportToStart(ServerPlayer player) {
		BlockPos start = getStartPos();
		if (start == null) return;
		player.m_8999_(player.f_8924_.m_129783_(), start.m_123341_() + 0.5, start.m_123342_(),
				start.m_123343_() + 0.5, player.m_146908_(), 0);
		// Resets fall distance so the teleport does not carry accumulated fall damage.
		player.f_19789_ = 0;
	}
	/** In history mode, keep the world spawn at the start location. */
	@SubscribeEvent
	public static void onServerStarted(ServerStartedEvent event) {
		ServerLevel overworld = event.getServer().m_129783_();
		BlockPos start = getStartPos();
		// The start location is looked up before the active check, so the lookup runs even when
		// the mode is off.
		if (!active || start == null || !VoidCenturyGameRules.historyMode(overworld)) return;
		BlockPos spawn = overworld.m_220360_();
		if (!spawn.equals(start)) {
			overworld.m_8733_(start, 0);
		}
	}
	/** Respawn without a bed: the start location in history mode, else the recorded landing point. */
	@SubscribeEvent
	public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
		if (!active || event.isEndConquered()
				|| !(event.getEntity() instanceof ServerPlayer player) || player.m_8961_() != null) {
			return;
		}
		if (VoidCenturyGameRules.historyMode(player.m_9236_())) {
			teleportToStart(player);
			return;
		}
		CompoundTag persist = player.getPersistentData();
		CompoundTag onePieceTag = persist.m_128469_(StringDecoder.lookup(1363));
		if (!onePieceTag.m_128441_(StringDecoder.lookup(2928))) return;
		BlockPos rawPos = BlockPos.m_122022_(onePieceTag.m_128454_(StringDecoder.lookup(2928)));
		ServerLevel overworld = player.f_8924_.m_129783_();
		/* Load the chunk first so the heightmap reflects the generated terrain,
		 * then place the player on the surface of that column. */
		overworld.m_46865_(rawPos);
		BlockPos safe = overworld.m_5452_(
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, rawPos);
		player.m_8999_(overworld, safe.m_123341_() + 0.5, safe.m_123342_(),
				safe.m_123343_() + 0.5, player.m_146908_(), 0);
		player.f_19789_ = 0;
		player.m_9158_(Level.f_46428_, safe, 0.0F, true, false);
	}
	/** Random land position for a first login, or null if none was found. */
	private static BlockPos findRandomSpawn(ServerLevel level, RandomSource random) {
		ChunkGenerator generator = level.m_7726_().m_8481_();
		RandomState noiseConfig = level.m_7726_().m_214994_();
		int sea = generator.m_6337_();
		/* Pick one of four regions at random, then sample columns inside it. */
		int reach = 1500;
		int edge = -2000;
		// Quadrants 0 and 1 take the X range from the edge to the maximum, 2 and 3 from the
		// minimum to the edge; quadrants 0 and 2 take the Z range from the minimum up to the inner
		// maximum minus 1500, 1 and 3 from the inner minimum plus 1500 up to the maximum.
		int quadrant = random.m_188503_(4);
		boolean nx = quadrant == 0 || quadrant == 1;
		boolean nz = quadrant == 0 || quadrant == 2;
		int x0 = nx ? edge : ChunkFilter.minX();
		int x1 = nx ? ChunkFilter.maxX() : edge;
		int z0 = nz ? ChunkFilter.minZ() : ChunkFilter.innerMinZ() + reach;
		int z1 = nz ? ChunkFilter.innerMaxZ() - reach : ChunkFilter.maxZ();
		for (int i = 0; i < 4000; i++) {
			// nextInt needs a positive bound, so each range must have its upper end above its
			// lower end.
			int x = x0 + random.m_188503_(x1 - x0);
			int z = z0 + random.m_188503_(z1 - z0);
			// Excluded columns and those with a negative land value are skipped before the costly
			// height query.
			if (ChunkFilter.isExcluded(x, z) || ChunkFilter.landValue(x, z) < 0.0) continue;
			int floor = generator.m_214096_(x, z,
					Heightmap.Types.WORLD_SURFACE_WG, level, noiseConfig);
			if (floor > sea + 1) {
				return new BlockPos(x, floor, z);
			}
		}
		return null;
	}
	/** Wraps overworld players who leave the X range around to the other side. */
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (!active || event.phase != TickEvent.Phase.END
				|| !(event.player instanceof ServerPlayer player)
				|| player.m_9236_().m_46472_() != Level.f_46428_
				|| player.f_19797_ % 10 != 0) {
			return;
		}
		double x = player.m_20185_();
		// Players at or below the sea world's bottom Y are not wrapped.
		if (ChunkFilter.isInsideX(x) || player.m_20186_() <= SeaWorld.getSeaLevel()) {
			return;
		}
		int span = ChunkFilter.maxX() - ChunkFilter.minX();
		// Shifts by one full span, e.g. with a range of -1000 to 1000, x = 1003 becomes -997.
		double dx = x < ChunkFilter.minX() ? x + span : x - span;
		player.m_8999_(player.m_284548_(), dx, player.m_20186_(),
				player.m_20189_(), player.m_146908_(), player.m_146909_());
	}
}
