package net.mcreator.voidcentury.feature.structure;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BiPredicate;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.feature.world.OnePieceWorld;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.structure.DimensionKeys;
import net.mcreator.voidcentury.ability.DressrosaFeature;
import net.mcreator.voidcentury.ability.EggheadFeature;
import net.mcreator.voidcentury.ability.ElbafFeature;
import net.mcreator.voidcentury.ability.ImpelDownFeature;
import net.mcreator.voidcentury.ability.IslandPlacement;
import net.mcreator.voidcentury.ability.IslandRegistry;
import net.mcreator.voidcentury.ability.MarinefordFeature;
import net.mcreator.voidcentury.ability.MariejoisFeature;
import net.mcreator.voidcentury.ability.ModFeatures;
import net.mcreator.voidcentury.ability.Schematic;
import net.mcreator.voidcentury.ability.SchematicFeature;
import net.mcreator.voidcentury.ability.WholeCakeFeature;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.minecraftforge.server.ServerLifecycleHooks;

// Centralized custom mob rules for One Piece island structures.
// Handles marine spawn control, pirate crew encounters, and special entity behavior.
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class SiteSpawns { // Keeps site-specific spawn restrictions and active spawn logic together

	private static final TagKey<EntityType<?>> marineTag = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("voidcentury", "marine_forces")); // Marine forces allowed to spawn around Egghead and Marineford

	private static final ResourceLocation marineId = new ResourceLocation("minepiece", "marine"); // Normal marine entity spawned around island sites

	private static final Set<String> fishmanIds = java.util.Set.of("minepiece:jinbe", "minepiece:arlong",
			"minepiece:hody_jones", "minepiece:hatchan", "minepiece:kuroobi", "minepiece:chu");

	private static final ResourceLocation islandWhaleId = new ResourceLocation("minepiece", "island_whale"); // Whale blocked around Elbaf

	private static final Set<String> excludedMobIds = java.util.Set.of("voidcentury:citizen", "minepiece:pirate", // Mobs allowed inside the Dressrosa zone
			"minepiece:sabo", "minepiece:koala", "minepiece:hack");

	private static final String[] pirateCrewIds = { "minepiece:sabo", "minepiece:koala", "minepiece:hack" }; // Rare crew encounter group

	private static final int baseSpawnLimit = 70; // Maximum limit for a zone
	private static final int outerSpawnLimit = 120; // Maximum limit for the Wano area

	private static final int smallSpawnCount = 10; // Number of spawns per check

	private static final double searchRange = 160.0; // Wider spawn spread

	private static final int rollChance = 6; // Chance to attempt pirate crew spawn

	private static final double[] centerCoords = { -1552, -96, 300 }; // Skip spawning directly around this zone

	private static final int tickInterval = 200; // Run every 200 ticks // Every 10 seconds
	private static final int maxMarines = 12; // Maximum marine count inside a site
	private static final int spawnRollChance = 3; // Roll means attempt spawn, 1/3 per check
	private static final int groupRollChance = 3; // Roll means try group spawn, 1/3 per check
	private static final double playerRange = 96.0; // Distance of spawning with the player
	private static int tickCounter;
	private static final double checkRange = 32.0; // Detect nearby event area entries
	private static final int sweepCount = 3; // Number of careful surface sweeps per check

	private SiteSpawns() {
	}

	@SubscribeEvent
	public static void onSpawn(MobSpawnEvent.FinalizeSpawn event) { // Block mob spawns inside protected sites
		// Summon-style spawns return before the dimension and site checks, so none of the blocks
		// below apply to them.
		if (isSummonSpawn(event.getSpawnType()))
			return; // Ignore direct summon/trigger spawns and allow their full spawn logic

		Mob mob = event.getEntity(); // Current entity that is about to spawn
		boolean marine = mob.m_6095_().m_204039_(marineTag) || mob.m_6095_() == BbMobs.MARINE_UNIT.get();

		ServerLevel serverLevel = event.getLevel().m_6018_(); // Current server level

		// All site rules below apply only in the Overworld.
		if (serverLevel.m_46472_() != Level.f_46428_)
			return;

		if (MariejoisFeature.isInsideArea(event.getX(), event.getZ())) {
			event.setSpawnCancelled(true);
			return;
		}

		// A cancel here does not return. Later checks can only set cancelled to true, never clear
		// it.
		for (IslandPlacement placement : new IslandPlacement[] { EggheadFeature.PLACEMENT, MarinefordFeature.PLACEMENT }) { // Special handling for Egghead, Marineford
			// For marines the box is null, so the check is skipped and marines are never cancelled
			// by these two sites.
			AABB area = marine ? null : getSiteBox(serverLevel, placement); // Marines can spawn there
			if (area != null && area.m_82393_(event.getX(), event.getY(), event.getZ())) // If spawn is inside event range, cancel it
				event.setSpawnCancelled(true);
		}

		AABB dressrosaArea = getSiteBox(serverLevel, DressrosaFeature.PLACEMENT); // Event box for Dressrosa, calculated by feature bounds
		if (dressrosaArea != null && dressrosaArea.m_82393_(event.getX(), event.getY(), event.getZ()) && !excludedMobIds.contains(EntityType.m_20613_(mob.m_6095_()).toString())) // Blocks only less-allowed mobs
			event.setSpawnCancelled(true); // Do not allow forbidden mobs into the Dressrosa area

		AABB elbafArea = getSiteBox(serverLevel, ElbafFeature.PLACEMENT); // Event box for Elbaf, calculated by feature bounds
		// Water mobs are detected by the category name containing "water". The sea-level and whale
		// tests cancel even water mobs.
		if (elbafArea != null && elbafArea.m_82393_(event.getX(), event.getY(), event.getZ())) // Block non-water mobs, spawns above sea level and the island whale near Elbaf
			if (!mob.m_6095_().m_20674_().m_21607_().contains("water") || event.getY() > serverLevel.m_5736_() || islandWhaleId.equals(EntityType.m_20613_(mob.m_6095_())))
				event.setSpawnCancelled(true);

		IslandRegistry.IslandArea fishmanZone = OnePieceWorld.isActive() ? IslandRegistry.find("fishman_island") : null; // Active Fishman Island zone
		// The range is half-open: the origin is inclusive and origin plus size is exclusive. An
		// origin X of 100 with size 50 covers 100 to 149.
		if (fishmanZone != null && event.getX() >= fishmanZone.getOrigin().m_123341_() && event.getX() < fishmanZone.getOrigin().m_123341_() + fishmanZone.getSizeX()
				&& event.getZ() >= fishmanZone.getOrigin().m_123343_() && event.getZ() < fishmanZone.getOrigin().m_123343_() + fishmanZone.getSizeZ()
				&& !fishmanIds.contains(EntityType.m_20613_(mob.m_6095_()).toString()) && !mob.m_6095_().m_20674_().m_21607_().contains("water"))
			event.setSpawnCancelled(true);
	}

	@SubscribeEvent
	public static void onChunkLoad(ChunkEvent.Load event) { // Replace blocks when a new Overworld chunk is created
		// Only newly generated chunks are handled, so replacement runs once per chunk rather than
		// on every reload.
		if (!event.isNewChunk() || !(event.getChunk() instanceof LevelChunk chunk) || !(event.getLevel() instanceof ServerLevel level) || level.m_46472_() != Level.f_46428_)
			return; // Skip loaded or invalid chunks

		MariejoisFeature.replaceBlocks(chunk); // Replace blocks in target chunk
	}

	@SubscribeEvent
	public static void onFallingBlock(EntityJoinLevelEvent event) {
		if (!(event.getEntity() instanceof FallingBlockEntity falling) || event.getLevel().m_5776_() || !(event.getLevel() instanceof ServerLevel level) || level.m_46472_() != Level.f_46428_)
			return; // Leave client-side entities and non-server events untouched.

		if (event.loadedFromDisk() && falling.f_31942_ != 0)
			return; // Leave falling blocks that were already falling when they were saved.

		IslandPlacement[] sites = new IslandPlacement[] { MarinefordFeature.PLACEMENT, ImpelDownFeature.PLACEMENT,
				EggheadFeature.PLACEMENT, DressrosaFeature.PLACEMENT, WholeCakeFeature.PLACEMENT, ElbafFeature.PLACEMENT };

		for (IslandPlacement site : sites) { // Check each island placement to see whether this falling block is inside its bounding box.
			AABB box = getSiteBox(level, site); // Convert the placement into the current schematic bounds.
			// Falling blocks loaded from disk are cancelled anywhere in the box. New ones are
			// cancelled only at or below ground Y + 1.
			if (box != null && box.m_82390_(falling.m_20182_())
					&& (event.loadedFromDisk() || falling.m_20186_() <= site.getSchematic().getGroundY() + 1)) { // Block saved blocks and new ones close to ground level.
				event.setCanceled(true); // Keep the protected island area free from falling block artifacts.
				return; // Stop checking once one protected area has matched the falling block.
			}
		} // End of island protection check.
	} // End of falling block protection.

	private static boolean isSummonSpawn(MobSpawnType type) { // Distinguish direct summon-style spawns from natural spawns
		return type == MobSpawnType.EVENT || type == MobSpawnType.COMMAND || type == MobSpawnType.SPAWN_EGG || type == MobSpawnType.MOB_SUMMONED || type == MobSpawnType.TRIGGERED
				|| type == MobSpawnType.STRUCTURE;
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) { // Run periodic site spawns around online players
		// tickCounter grows only on the END phase, so with tickInterval 200 the body runs once
		// every 200 server ticks. The counter is static and is never reset.
		if (event.phase != TickEvent.Phase.END || ++tickCounter % tickInterval != 0)
			return; // Skip frequent ticks
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null)
			return;
		// sweep is true on every third pass (ticks 600, 1200, ...), so the Impel Down whale check
		// runs once per 600 ticks.
		boolean sweep = tickCounter % (tickInterval * sweepCount) == 0; // Every third interval, also run the Impel Down spawns.
		for (ServerPlayer player : server.m_6846_().m_11314_()) { // Inspect online players one by one
			if (player.m_5833_())
				continue; // Do not run for spectator players
			ServerLevel level = player.m_284548_(); // Player current level
			if (!level.m_46469_().m_46207_(GameRules.f_46134_))
				continue; // Respect doMobSpawning gamerule
			if (level.m_46472_() == Level.f_46428_) { // Process island-sites logic only in the Overworld
				AABB eggheadZone = getSiteBox(level, EggheadFeature.PLACEMENT); // Active Egghead zone bounds
				if (eggheadZone != null && eggheadZone.m_82390_(player.m_20182_())) // Top up marines around the player inside Egghead
					spawnMarines(level, player, eggheadZone);

				AABB dressrosaZone = getSiteBox(level, DressrosaFeature.PLACEMENT); // Active Dressrosa zone bounds
				if (dressrosaZone != null && dressrosaZone.m_82390_(player.m_20182_())) // Spawn default pirates or rare crews when inside Dressrosa
					spawnPirateCrew(level, player, dressrosaZone);

				AABB marinefordZone = getSiteBox(level, MarinefordFeature.PLACEMENT); // Marineford logic mirrors Egghead
				if (marinefordZone != null && marinefordZone.m_82390_(player.m_20182_())) // Spawn normal marines around Marineford
					spawnMarines(level, player, marinefordZone);

				AABB wholeCakeZone = getSiteBox(level, WholeCakeFeature.PLACEMENT); // Active Whole Cake zone bounds
				if (wholeCakeZone != null && wholeCakeZone.m_82390_(player.m_20182_())) // Spawn Whole Cake mobs nearby inside the Whole Cake area
					spawnMobsInArea(level, player, wholeCakeZone, VoidCenturyModEntities.WHOLE_CAKE_MOB.get(), baseSpawnLimit, smallSpawnCount, null);

				AABB elbafZone = getSiteBox(level, ElbafFeature.PLACEMENT); // Active Elbaf schematic bounds
				if (elbafZone != null && elbafZone.m_82390_(player.m_20182_())) // Spawn only Giant type mobs
					spawnGiants(level, player, elbafZone);
			}
			if (ModFeatures.wano.get() instanceof SchematicFeature wano && level.m_46472_() == wano.getDimension() && wano.getBounds() != null) { // Spawn mobs in the Wano dimension, once its island bounds have been generated
				// The box spans the full build height, so only X/Z decide membership.
				AABB wanoArea = new AABB(wano.getBounds().f_82288_, level.m_141937_(), wano.getBounds().f_82290_, wano.getBounds().f_82291_, level.m_151558_(), wano.getBounds().f_82293_);
				// Players standing inside the center radius get no Wano spawns at all. Positions
				// near the center are also filtered per spawn.
				if (wanoArea.m_82390_(player.m_20182_()) && !isNearCenter(player.m_20185_(), player.m_20189_()))
					spawnMobsInArea(level, player, wanoArea, VoidCenturyModEntities.WANO_MOB.get(), outerSpawnLimit, 16, SiteSpawns::isNearCenter);
			}
			if (sweep && isPlayerNearSite(level, player)) // Chance check for whales near IMPEL DOWN
				spawnIslandWhale(level, player);
		}
	}

	private static void spawnMarines(ServerLevel level, ServerPlayer player, AABB zone) { // Keep a small patrol presence around chosen sites
		EntityType<?> marine = (EntityType<?>) ForgeRegistries.ENTITY_TYPES.getValue(marineId);
		if (marine == null || !ForgeRegistries.ENTITY_TYPES.containsKey(marineId))
			return; // Skip if marine is missing
		int current = level.m_6443_(Mob.class, zone, entity -> entity.m_6095_() == marine).size();
		RandomSource random = level.m_213780_();
		// Adds at most two per pass and never goes past maxMarines. For example, current 10 gives
		// two tries, 11 gives one, and 12 or more gives none. A try with no position spawns
		// nothing.
		for (int i = current; i < Math.min(maxMarines, current + 2); i++) { // Small top-up only, never fill the whole site.
			BlockPos pos = findPosAroundPlayer(level, player, zone, random);
			if (pos != null)
				marine.m_262496_(level, pos, MobSpawnType.EVENT);
		}
	}

	private static void spawnPirateCrew(ServerLevel level, ServerPlayer player, AABB zone) { // Mostly spawn normal pirates with a rare big-name crew appearance
		spawnMobsInArea(level, player, zone, getDefaultSpawnType(), baseSpawnLimit, smallSpawnCount, null);
		// A second, smaller pass adds plain pirates: a limit of 10 and at most 2 per call.
		spawnMobsInArea(level, player, zone, ForgeRegistries.ENTITY_TYPES.containsKey(new ResourceLocation("minepiece", "pirate")) ? ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("minepiece", "pirate")) : null, smallSpawnCount, 2, null);
		RandomSource random = level.m_213780_();
		if (random.m_188503_(rollChance) != 0)
			return; // Pirate crew spawn stays rare
		List<EntityType<?>> crew = new ArrayList<>(); // Resolve configured pirate crew ids before attempting to place them.
		for (String id : pirateCrewIds) { // Read each configured pirate crew id exactly as written.
			EntityType<?> crewMember = (EntityType<?>) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id)); // Resolve the configured crew entity from the registry.
			// All crew ids must resolve. One missing id aborts the whole crew, so no partial group
			// spawns.
			if (crewMember == null || !ForgeRegistries.ENTITY_TYPES.containsKey(new ResourceLocation(id))) // Skip spawning when any crew entity is missing.
				return; // Avoid partial crew spawns when one optional crew mob is unavailable.
			// Any living member of any crew type already in the zone aborts the roll.
			if (!level.m_142425_(crewMember, zone, entity -> entity.m_6084_()).isEmpty()) // Prevent stacking the same crew group.
				return; // Stop the rare crew roll if the group is already present.
			crew.add(crewMember); // Store this crew entity for a short grouped placement.
		} // End of resolving configured crew entities.
		BlockPos center = findPosAroundPlayer(level, player, zone, random); // Pick one valid surface position near the player.
		if (center == null)
			return; // Do nothing when no safe surface can be found.
		for (int i = 0; i < crew.size(); i++) { // Spawn every crew member in a small line around the same center point.
			// Offsets are (-1,0,0), (0,0,1) and (1,0,0) for i = 0, 1, 2. The three members form a
			// small bent line around center, one block apart.
			crew.get(i).m_262496_(level, center.m_7918_(i - 1, 0, i == 1 ? 1 : 0), MobSpawnType.EVENT); // Keep the group clustered instead of spreading apart.
		} // End of crew spawning.
	}

	private static EntityType<?> getDefaultSpawnType() {
		return VoidCenturyModEntities.DRESSROSA_MOB.get(); // Default mob for the Dressrosa zone
	}

	private static boolean isNearCenter(double x, double z) { // Whether X and Z coordinates are inside the forbidden center radius
		// The center X/Z is shifted by the Wano feature's translation when it is a
		// SchematicFeature. centerCoords[1] is used as Z and centerCoords[2] as the radius.
		BlockPos pos = ModFeatures.wano.get() instanceof SchematicFeature wano ? wano.translate(new BlockPos((int) centerCoords[0], 0, (int) centerCoords[1])) : new BlockPos((int) centerCoords[0], 0, (int) centerCoords[1]);
		double dx = x - pos.m_123341_(); // X axis difference from the blocked center
		double dz = z - pos.m_123343_(); // Z axis difference from the blocked center
		// The squared distance is compared with the squared radius. A radius of 300 gives 90000,
		// which avoids a square root.
		return dx * dx + dz * dz < centerCoords[2] * centerCoords[2];
	}

	private static void spawnMobsInArea(ServerLevel level, ServerPlayer player, AABB zone, EntityType<?> type, int maxCount, int maxSpawns, BiPredicate<Double, Double> exclusion) {
		if (type == null)
			return; // Stop immediately if the spawn entity is missing
		RandomSource random = level.m_213780_();
		// Per-point cap, floored at 3. For example, 70/8 gives 8, 120/8 gives 15, and 10/8 gives
		// 3.
		int localLimit = Math.max(3, maxCount / 8); // Cap for mobs close to each spawn point.
		int spawned = 0;
		// Attempts are capped at eight times maxSpawns, for example 80 for a target of 10. spawned
		// counts every reached spawn call, even one that produced no Mob.
		for (int attempts = 0; spawned < maxSpawns && attempts < maxSpawns * 8; attempts++) { // Up to eight attempts per wanted spawn.
			BlockPos pos = findRandomSurfacePos(level, zone, random);
			if (pos == null)
				continue; // Retry if no safe surface is found
			if (exclusion != null && exclusion.test(pos.m_123341_() + 0.5, pos.m_123343_() + 0.5))
				continue; // Skip a blocked center point
			// Any player within 16 blocks rejects the position.
			if (level.m_45924_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), 16.0, false) != null)
				continue; // Keep spawns away from nearby players
			if (level.m_142425_(type, new AABB(pos).m_82377_(checkRange, 16.0, checkRange), entity -> entity.m_6084_()).size() >= localLimit)
				continue; // Limit nearby clusters even when the overall area still needs more mobs.
			// Unlike the checks above, reaching the area cap ends the whole pass instead of trying
			// another position.
			if (level.m_142425_(type, new AABB(pos).m_82377_(searchRange, 64.0, searchRange), entity -> entity.m_6084_()).size() >= maxCount)
				return; // Stop when the area limit is reached
			if (type.m_262496_(level, pos, MobSpawnType.EVENT) instanceof Mob mob)
				mob.m_21530_();
			spawned++;
		}
	}

	private static BlockPos findRandomSurfacePos(ServerLevel level, AABB zone, RandomSource random) {
		int x = (int) Math.floor(zone.f_82288_ + random.m_188500_() * (zone.f_82291_ - zone.f_82288_)); // Random X inside the event zone
		int z = (int) Math.floor(zone.f_82290_ + random.m_188500_() * (zone.f_82293_ - zone.f_82290_)); // Random Z inside the event zone
		// The column must be loaded and pass the second chunk check, or the try is abandoned.
		if (!level.m_46805_(new BlockPos(x, 0, z)) || !level.m_143340_(new BlockPos(x, 0, z)))
			return null; // Skip unloaded chunks
		BlockPos pos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, 0, z)); // Convert X/Z to the top solid block position
		return hasSolidGround(level, pos) ? pos : null;
	}

	private static boolean hasSolidGround(ServerLevel level, BlockPos pos) { // Spawned mobs should stand on solid ground instead of hovering above caves or ledges.
		// A surface at or below sea level is rejected, as is any fluid directly under the spawn.
		if (pos.m_123342_() <= level.m_5736_() || !level.m_6425_(pos.m_7495_()).m_76178_())
			return false; // Keep spawns above sea level and out of fluids.
		// Checks Y-2 through Y-9. Y-1 is covered by the fluid test above.
		for (int y = 2; y <= 9; y++) { // Require solid blocks from two to nine below the spawn point.
			if (!level.m_8055_(pos.m_6625_(y)).m_60804_(level, pos.m_6625_(y)))
				return false; // Reject ground over hollows.
		} // End of ground check.
		return true;
	}

	private static BlockPos findPosAroundPlayer(ServerLevel level, ServerPlayer player, AABB zone, RandomSource random) {
		for (int attempts = 0; attempts < 16; attempts++) { // Retry several nearby positions
			double angle = random.m_188500_() * Math.PI * 2.0; // Random direction around player
			// Ring of 16 to 48 blocks around the player.
			double distance = 16.0 + random.m_188500_() * 32.0; // Random distance around player
			int x = (int) Math.floor(player.m_20185_() + Math.cos(angle) * distance);
			int z = (int) Math.floor(player.m_20189_() + Math.sin(angle) * distance);
			// The Y test uses the box floor + 1, so only X/Z matter against a full-height site
			// box.
			if (!zone.m_82393_(x + 0.5, zone.f_82289_ + 1.0, z + 0.5))
				continue; // Keep roaming mobs inside the configured site area.
			if (!level.m_46805_(new BlockPos(x, 0, z)))
				continue;
			BlockPos pos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, 0, z));
			if (hasSolidGround(level, pos))
				return pos;
		}
		return null;
	}

	private static void spawnGiants(ServerLevel level, ServerPlayer player, AABB zone) { // Elbaf wandering giants are placed directly on the known Y 177 roof with small player-relative sweeps.
		EntityType<?> giant = VoidCenturyModEntities.ELBAF_GIANT.get(); // Elbaf giant.
		if (!ElbafGiants.canSpawn(level)) // Stop when giants cannot spawn in this level.
			return;
		RandomSource random = level.m_213780_();
		int playerRoofY = 177; // Locked site roof level.
		int spawned = 0;
		// canSpawn is re-checked on each attempt, so the loop stops as soon as it turns false
		// mid-sweep.
		for (int attempts = 0; spawned < sweepCount && attempts < sweepCount * 16 && ElbafGiants.canSpawn(level); attempts++) { // Retry several targeted roof positions nearby.
			double angle = random.m_188500_() * Math.PI * 2.0; // Random direction around player.
			// Ring of 28 to 110 blocks around the player.
			double distance = 28.0 + random.m_188500_() * 82.0; // Sweep radius.
			int x = (int) Math.floor(player.m_20185_() + Math.cos(angle) * distance);
			int z = (int) Math.floor(player.m_20189_() + Math.sin(angle) * distance);
			if (!zone.m_82393_(x + 0.5, playerRoofY, z + 0.5))
				continue; // Keep the roof sweep inside the Elbaf zone.
			BlockPos pos = new BlockPos(x, playerRoofY, z);
			if (!level.m_46805_(pos) || !level.m_143340_(pos) || !level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP))
				continue; // Require a loaded roof block with floor support.
			if (!level.m_6425_(pos).m_76178_() || !level.m_45772_(giant.m_20585_(x + 0.5, playerRoofY, z + 0.5)))
				continue; // Keep giants away from water or invalid entity space.
			if (level.m_45924_(x + 0.5, playerRoofY, z + 0.5, 24.0, false) != null)
				continue; // Keep them away from nearby players.
			if (giant.m_262496_(level, pos, MobSpawnType.EVENT) instanceof Mob mob) { // Spawn using the regular mob pipeline.
				mob.m_21530_(); // Prevent immediate despawning.
				ElbafGiants.register(level, mob); // Hand the spawned giant over to ElbafGiants.
			}
			spawned++;
		}
	}

	private static boolean isPlayerNearSite(ServerLevel level, ServerPlayer player) { // Whale chance is gated by the current spawned IMPEL DOWN schematic bounds
		if (level.m_46472_() != DimensionKeys.IMPEL_DOWN)
			return false;
		for (RegistryObject<?> feature : List.of(ModFeatures.impeldown4, ModFeatures.impeldown5)) {
			if (feature.get() instanceof SchematicFeature schematic && schematic.getBounds() != null && schematic.getBounds().m_82400_(4.0).m_82390_(player.m_20182_()))
				return true;
		} // End of IMPEL DOWN bounds check.
		return false;
	}

	private static void spawnIslandWhale(ServerLevel level, ServerPlayer player) { // One-in-three chance to place one whale near the player
		EntityType<?> whale = BbMobs.WHALE.get(); // Whale entity
		RandomSource random = level.m_213780_();
		if (random.m_188503_(groupRollChance) != 0)
			return; // Main whale spawn chance
		// The check box is the player's box inflated by 96 on every side.
		if (!level.m_142425_(whale, player.m_20191_().m_82400_(playerRange), entity -> entity.m_6084_()).isEmpty())
			return; // Only one nearby whale allowed
		BlockPos pos = findSpawnPosNearPlayer(level, player, whale, random);
		if (pos != null)
			whale.m_262496_(level, pos, MobSpawnType.EVENT);
	}

	private static BlockPos findSpawnPosNearPlayer(ServerLevel level, ServerPlayer player, EntityType<?> entityType, RandomSource random) {
		BlockPos playerPos = player.m_20183_(); // Player current block
		for (int attempts = 0; attempts < 24; attempts++) { // Retry nearby spawn locations
			// Offsets range from -16 to 16 on each axis. Offsets with a Manhattan distance under 8
			// are dropped next.
			int x = random.m_188503_(33) - 16; // Random X offset
			int z = random.m_188503_(33) - 16; // Random Z offset
			if (Math.abs(x) + Math.abs(z) < 8)
				continue; // Keep whale away from the exact player body space
			// Scans from +4 down to -4, so the highest fitting floor wins.
			for (int y = 4; y >= -4; y--) { // Look for a valid floor nearby
				BlockPos pos = playerPos.m_7918_(x, y, z);
				if (!level.m_46805_(pos) || !level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP))
					continue; // Require a solid surface below spawn
				if (!level.m_45772_(entityType.m_20585_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5)))
					continue; // Require enough free space for whale height
				// Only a position without fluid is returned. Otherwise the scan continues down.
				if (level.m_6425_(pos).m_76178_())
					return pos; // Final whale spawn position outside water
			}
		}
		return null;
	}

	private static AABB getSiteBox(ServerLevel level, IslandPlacement placement) { // Convert an island placement into its active schematic bounds
		Schematic schematic = placement.getSchematic(); // Schematic configured for this placement
		// locate is called only when a schematic exists. Either a null schematic or a null origin
		// means no zone.
		BlockPos origin = schematic == null ? null : placement.locate(level, level.m_7328_());
		if (origin == null)
			return null; // No schematic means no active spawn zone
		// X/Z run from the origin to origin plus size, and Y covers the full build height.
		return new AABB(origin.m_123341_(), level.m_141937_(), origin.m_123343_(), origin.m_123341_() + schematic.getSizeX(), level.m_151558_(), origin.m_123343_() + schematic.getSizeZ());
	}

}
