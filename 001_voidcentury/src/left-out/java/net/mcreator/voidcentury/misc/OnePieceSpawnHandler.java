/*
 * Decides spawn placement, structure placement and x-axis wrapping for a world whose overworld
 * generator uses the noiseSettingsKey settings. onAboutToStart sets the shared active flag once
 * per server start. The login, respawn, server-started and tick handlers do nothing while that
 * flag is false, while onCreateSpawn and shouldPlaceStructure test the generator directly. Spawn
 * points come from a placed home transport when one exists, otherwise from ring searches over
 * predicted terrain heights or from random tries across WorldLayout regions. A player's
 * first-login position is kept in their persistent data so later respawns without a bed can return
 * there.
 */
package net.mcreator.voidcentury.misc;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.BiPredicate;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.sea.SeaAreas;
import net.mcreator.voidcentury.feature.sea.SeaAreas.SeaArea;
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
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * World spawn, first-login and respawn placement for worlds whose overworld uses
 * {@link #noiseSettingsKey}.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class OnePieceSpawnHandler {
	private OnePieceSpawnHandler() {
	}

	/** Noise settings that mark the mod's world type. */
	public static final ResourceKey<NoiseGeneratorSettings> noiseSettingsKey = ResourceKey.m_135785_(
			Registries.f_256932_, new ResourceLocation(StringTable.getString(72), StringTable.getString(1233)));

	/** Whether the overworld uses {@link #noiseSettingsKey}; set when the server is about to start. */
	private static volatile boolean active = false;

	/**
	 * Reflects the value last written by onAboutToStart, and is false before any server has
	 * reached that point.
	 */
	public static boolean isActive() {
		return active;
	}

	/**
	 * True only for noise-based generators whose settings holder is the noiseSettingsKey entry;
	 * any other generator type yields false without its settings being read.
	 */
	public static boolean usesNoiseSettings(ChunkGenerator generator) {
		return generator instanceof NoiseBasedChunkGenerator noiseGenerator
				&& noiseGenerator.m_224341_().m_203565_(noiseSettingsKey);
	}

	/**
	 * False outside this world type. Inside it, true for structures of one namespace and for
	 * structures whose biomes are all ocean-like.
	 */
	public static boolean shouldPlaceStructure(ChunkGenerator generator, Holder<Structure> holder) {
		if (!usesNoiseSettings(generator))
			return false;
		// A structure holder without a registry key counts as not matching the namespace and falls
		// through to the biome check.
		if (holder.m_203543_().map(key -> key.m_135782_().m_135827_().equals(StringTable.getString(262))).orElse(false))
			return true;
		// Results are cached by structure instance identity, so each structure object's biomes are
		// scanned once; the map is never cleared.
		return structureCache.computeIfAbsent(holder.m_203334_(), OnePieceSpawnHandler::hasOnlyOceanBiomes);
	}

	/** Cached result of {@link #hasOnlyOceanBiomes} per structure. */
	private static final Map<Structure, Boolean> structureCache = Collections.synchronizedMap(new IdentityHashMap<>());
	private static final int SPAWN_RANGE = 1000;
	private static final String START_TAG = "voidcentury_onepiece_start";
	private static final String HOME_TAG = "voidcentury_onepiece_home";

	/**
	 * Every listed biome must carry at least one of the three biome tags; a single biome outside
	 * all three makes the structure ineligible.
	 */
	private static boolean hasOnlyOceanBiomes(Structure structure) {
		HolderSet<Biome> biomes = structure.m_226559_();
		// An empty biome set would pass the loop below vacuously, so it is rejected here.
		if (biomes.m_203632_() == 0)
			return false;
		for (Holder<Biome> biome : biomes) {
			if (!biome.m_203656_(BiomeTags.f_207603_) && !biome.m_203656_(BiomeTags.f_207604_)
					&& !biome.m_203656_(BiomeTags.f_207602_))
				return false;
		}
		return true;
	}

	@SubscribeEvent
	public static void onAboutToStart(ServerAboutToStartEvent event) {
		// Reads the overworld stem from the server's registries before the levels exist; with no
		// overworld stem, active stays false.
		LevelStem stem = event.getServer().m_206579_().m_175515_(Registries.f_256862_).m_6246_(LevelStem.f_63971_);
		active = stem != null && usesNoiseSettings(stem.f_63976_());
		// Layout preparation and biome binding run only for this world type, at a point before the
		// server has created its levels.
		if (active) {
			WorldLayout.prepare();
			ArenaBiomes.bind(event.getServer(), stem.f_63976_().m_62218_());
			VoidCenturyMod.LOGGER.info(StringTable.getString(5969));
		}
	}

	/**
	 * Lowest priority with receiveCanceled makes this run after every other listener, even one
	 * that already canceled, so its choice is the one that sticks; canceling stops the default
	 * spawn search.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
	public static void onCreateSpawn(LevelEvent.CreateSpawnPosition event) {
		if (event.getLevel() instanceof ServerLevel level && level.m_46472_() == Level.f_46428_) {
			// Tests the generator itself rather than active, so worlds of another type get the
			// East Blue placement here.
			if (!usesNoiseSettings(level.m_7726_().m_8481_())) {
				placeEastBlueSpawn(event, level);
				return;
			}
			TransportPlacer.Placement home = TransportPlacer.find(StringTable.getString(2348));
			// The home placement wins when present; otherwise the ring search starts at the
			// layout's spawn center, and findSpawnNear never returns null.
			BlockPos pos = home != null ? home.pos() : findSpawnNear(level, WorldLayout.spawnCenter());
			level.m_8733_(pos, 0.0F);
			event.setCanceled(true);
			VoidCenturyMod.LOGGER.info(StringTable.getString(5970), pos);
		}
	}

	/** Other noise worlds: search near the origin for ground, inside East Blue when that area is enabled. */
	private static void placeEastBlueSpawn(LevelEvent.CreateSpawnPosition event, ServerLevel level) {
		// Only noise-based generators are handled; for any other the event stays uncanceled and
		// the default spawn logic runs.
		if (!(level.m_7726_().m_8481_() instanceof NoiseBasedChunkGenerator))
			return;
		// 60 rings at 16-block steps reach 960 blocks from the origin. A column qualifies only
		// more than 64 blocks east of the world edge, with z below 936, and inside East Blue
		// whenever that sea area is enabled.
		BlockPos pos = searchSurface(level, BlockPos.f_121853_, 60,
				(x, z) -> x > WorldBounds.edgeX() + 64 && z < 936
						&& (!SeaAreas.isEnabled(SeaArea.EAST_BLUE)
								|| SeaAreas.contains(SeaArea.EAST_BLUE, level, x, z)));
		// Finding no qualifying land leaves the event uncanceled, so the default spawn search
		// decides.
		if (pos == null)
			return;
		level.m_8733_(pos, 0.0F);
		event.setCanceled(true);
		VoidCenturyMod.LOGGER.info(StringTable.getString(5971), pos);
	}

	/**
	 * 40 rings cover up to 640 blocks each way. If none of those columns is land, the fallback is
	 * one block above sea level at the start column.
	 */
	private static BlockPos findSpawnNear(ServerLevel level, BlockPos start) {
		BlockPos found = searchSurface(level, start, 40, (x, z) -> true);
		return found != null ? found
				: new BlockPos(start.m_123341_(), level.m_7726_().m_8481_().m_6337_() + 1, start.m_123343_());
	}

	/** Expanding square rings around the center, at 16-block steps -- each chunk's surface is one heightmap query. */
	private static BlockPos searchSurface(ServerLevel level, BlockPos center, int maxRings,
			BiPredicate<Integer, Integer> acceptColumn) {
		// Heights are predicted by the generator with the level's random state, so a column can be
		// tested without its chunk being generated.
		ChunkGenerator generator = level.m_7726_().m_8481_();
		RandomState randomState = level.m_7726_().m_214994_();
		int seaLevel = generator.m_6337_();
		// Ring r visits only the border cells of the (2r+1)-wide square: r=0 is the center alone,
		// r=1 has 8 cells, r=2 has 16, so nearer columns are always tried first.
		for (int r = 0; r <= maxRings; r++) {
			for (int dx = -r; dx <= r; dx++) {
				for (int dz = -r; dz <= r; dz++) {
					// Cells whose Chebyshev distance is below r belong to earlier rings and are
					// skipped.
					if (Math.max(Math.abs(dx), Math.abs(dz)) != r)
						continue;
					int x = center.m_123341_() + dx * 16;
					int z = center.m_123343_() + dz * 16;

					if (!acceptColumn.test(x, z))
						continue;
					// The ocean-floor heightmap ignores water, so a seabed column reports its
					// floor height and fails the land test below.
					int h = generator.m_214096_(x, z, Heightmap.Types.OCEAN_FLOOR_WG, level, randomState);
					// Land means a surface at least two blocks above sea level: with sea level 63,
					// a height of 65 passes and 64 does not.
					if (h > seaLevel + 1)
						return new BlockPos(x, h, z);
				}
			}
		}
		return null;
	}

	@SubscribeEvent
	public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
		if (active && event.getEntity() instanceof ServerPlayer player) {
			CompoundTag persistentData = player.getPersistentData();
			// Reading a missing compound yields an empty tag not attached to the player data,
			// which is why the tag is put back after each change.
			CompoundTag tag = persistentData.m_128469_(StringTable.getString(2455));
			// First login only
			if (tag.m_128471_(StringTable.getString(5972)))
				return;
			// The flag is written before any item or teleport, so a later login skips all of this
			// even when the rest returns early.
			tag.m_128379_(StringTable.getString(5972), true);
			persistentData.m_128365_(StringTable.getString(2455), tag);
			ItemStack starter = new ItemStack(ExtraItems.STARTER_ITEM.get());
			// The starter item goes into the inventory and is dropped instead when it does not
			// fit; the skip option suppresses it entirely.
			if (!ModOptions.skipStarterItem() && !player.m_150109_().m_36054_(starter))
				player.m_36176_(starter, false);
			// Fixed-spawn levels send the player to the home transport and hand out the home item,
			// storing no home position, so their respawns also go through teleportHome.
			if (FixedSpawn.appliesTo(player.m_9236_())) {
				teleportHome(player);
				ItemStack homeItem = new ItemStack(ExtraItems.HOME_ITEM.get());
				if (!player.m_150109_().m_36054_(homeItem))
					player.m_36176_(homeItem, false);
				return;
			}
			ServerLevel level = player.f_8924_.m_129783_();
			// With no land in the chosen region the player stays at the world spawn and no home is
			// recorded.
			BlockPos pos = findRandomSpawn(level, player.m_217043_());
			if (pos == null)
				return;
			player.m_8999_(level, pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5,
					player.m_146908_(), 0.0F);
			// The forced respawn point is set one block above pos, matching where the player was
			// just placed.
			player.m_9158_(Level.f_46428_, pos.m_7494_(), 0.0F, true, false);
			// Remembered so respawns without a bed return here
			tag.m_128356_(StringTable.getString(5973), pos.m_121878_());
			persistentData.m_128365_(StringTable.getString(2455), tag);
		}
	}

	/**
	 * Null when no home transport placement exists, in which case teleportHome and onServerStarted
	 * do nothing.
	 */
	private static BlockPos findHomePos() {
		TransportPlacer.Placement home = TransportPlacer.find(StringTable.getString(2348));
		return home == null ? null : home.pos();
	}

	private static void teleportHome(ServerPlayer player) {
		BlockPos pos = findHomePos();
		if (pos == null)
			return;
		player.m_8999_(player.f_8924_.m_129783_(), pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
				player.m_146908_(), 0.0F);
		// Clears accumulated fall distance so it is not applied as fall damage at the destination.
		player.f_19789_ = 0.0F;
	}

	@SubscribeEvent
	public static void onServerStarted(ServerStartedEvent event) {
		// Re-applies the home transport as the overworld spawn on each start, writing only when it
		// differs from the current spawn.
		ServerLevel level = event.getServer().m_129783_();
		BlockPos pos = findHomePos();
		if (active && pos != null && FixedSpawn.appliesTo(level) && !level.m_220360_().equals(pos))
			level.m_8733_(pos, 0.0F);
	}

	@SubscribeEvent
	public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
		// End-exit respawns and players with their own respawn position are left to the normal
		// respawn logic.
		if (active && !event.isEndConquered() && event.getEntity() instanceof ServerPlayer player
				&& player.m_8961_() == null) {
			if (FixedSpawn.appliesTo(player.m_9236_())) {
				teleportHome(player);
				return;
			}
			CompoundTag tag = player.getPersistentData().m_128469_(StringTable.getString(2455));
			// Players without a stored home, such as those whose first login found no land,
			// respawn normally.
			if (!tag.m_128441_(StringTable.getString(5973)))
				return;
			BlockPos pos = BlockPos.m_122022_(tag.m_128454_(StringTable.getString(5973)));
			ServerLevel level = player.f_8924_.m_129783_();
			// Loads the chunk first so the heightmap lookup reads real blocks at that column.
			level.m_46865_(pos);
			// The stored position is snapped to the current top surface, so terrain changed since
			// first login does not bury the player.
			BlockPos surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos);
			player.m_8999_(level, surface.m_123341_() + 0.5, surface.m_123342_(), surface.m_123343_() + 0.5,
					player.m_146908_(), 0.0F);
			player.f_19789_ = 0.0F;
			player.m_9158_(Level.f_46428_, surface, 0.0F, true, false);
		}
	}

	/**
	 * Tries up to 4000 random columns in one region and returns the first land at least two blocks
	 * above sea level, or null.
	 */
	private static BlockPos findRandomSpawn(ServerLevel level, RandomSource random) {
		ChunkGenerator generator = level.m_7726_().m_8481_();
		RandomState randomState = level.m_7726_().m_214994_();
		int seaLevel = generator.m_6337_();
		int margin = 1500;
		int splitX = -2000;
		// One of four regions at random: either side of splitX, either side of the belt
		int quadrant = random.m_188503_(4);
		boolean eastSide = quadrant == 0 || quadrant == 1;
		boolean northSide = quadrant == 0 || quadrant == 2;
		int minX = eastSide ? splitX : WorldLayout.minX();
		int maxX = eastSide ? WorldLayout.maxX() : splitX;
		int minZ = northSide ? WorldLayout.minZ() : WorldLayout.beltMaxZ() + margin;
		int maxZ = northSide ? WorldLayout.beltMinZ() - margin : WorldLayout.maxZ();
		for (int attempt = 0; attempt < 4000; attempt++) {
			// The random bound must be positive, so each region needs maxX above minX and maxZ
			// above minZ; the upper edges are exclusive.
			int x = minX + random.m_188503_(maxX - minX);
			int z = minZ + random.m_188503_(maxZ - minZ);
			// Columns the layout excludes or scores below zero for land are skipped before any
			// height query.
			if (WorldLayout.isExcluded(x, z) || WorldLayout.landValue(x, z) < 0.0)
				continue;
			int h = generator.m_214096_(x, z, Heightmap.Types.WORLD_SURFACE_WG, level, randomState);
			if (h > seaLevel + 1)
				return new BlockPos(x, h, z);
		}
		return null;
	}

	/** Wraps players around the x edges of the world: leaving one side puts them on the other. */
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Checked every 10 ticks of the player's own tick count, and only in the overworld.
		if (active && event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player
				&& player.m_9236_().m_46472_() == Level.f_46428_ && player.f_19797_ % 10 == 0) {
			double x = player.m_20185_();
			// Wrapping applies only above the world floor height; players below it are left in
			// place.
			if (!WorldLayout.isInsideX(x) && player.m_20186_() > WorldBounds.floorY()) {
				int width = WorldLayout.maxX() - WorldLayout.minX();
				// Shifts by one full width: with minX -10000 and maxX 10000, x = 10003 becomes
				// -9997 and x = -10002 becomes 9998.
				double wrappedX = x < WorldLayout.minX() ? x + width : x - width;
				// Y, z and both rotation angles are kept; only x changes.
				player.m_8999_(player.m_284548_(), wrappedX, player.m_20186_(), player.m_20189_(),
						player.m_146908_(), player.m_146909_());
			}
		}
	}
}
