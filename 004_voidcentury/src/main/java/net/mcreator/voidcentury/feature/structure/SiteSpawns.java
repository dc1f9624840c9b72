/*
 * Cancels, blocks and tops up mob spawns around fixed structure sites, mostly in the overworld,
 * through Forge event handlers. FinalizeSpawn events are cancelled per site rules, newly generated
 * overworld chunks get MarieJoisFeature block replacement, and falling blocks inside site boxes
 * are cancelled. Every 200 server ticks, each non-spectator player standing inside a site box
 * triggers top-up spawning through spawnAcrossArea, spawnSentinels, spawnGuardPack or
 * spawnGiantGroup, and every third such run may add a roaming mob. Site boxes come from
 * getSiteBounds and span the level's full build height. The static surfaceOnly flag is state that
 * spawnSiteMobs sets around one spawnAcrossArea call and randomGroundPos reads.
 */
package net.mcreator.voidcentury.feature.structure;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BiPredicate;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.feature.world.OnePieceWorld;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.CitizenBody;
import net.mcreator.voidcentury.support.StringDecoder;
import net.mcreator.voidcentury.support.Footprint;
import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.ability.DressrosaFeature;
import net.mcreator.voidcentury.ability.EggheadFeature;
import net.mcreator.voidcentury.ability.ElbafFeature;
import net.mcreator.voidcentury.support.SchematicFeature;
import net.mcreator.voidcentury.support.ImpelDownStructure;
import net.mcreator.voidcentury.support.MarineFordStructure;
import net.mcreator.voidcentury.support.MarieJoisFeature;
import net.mcreator.voidcentury.support.FeatureRegistry;
import net.mcreator.voidcentury.ability.IslandPlacement;
import net.mcreator.voidcentury.ability.WholeCakeFeature;
import net.mcreator.voidcentury.support.LocationLookup;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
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

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class SiteSpawns {
    /**
     * Entity types in this tag, together with miscStalker, are not cancelled by the EggheadFeature
     * and MarineFordStructure boxes in onSpawn.
     */
    private static final TagKey<EntityType<?>> spawnTag = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(2488)));
    /**
     * Type that spawnSentinels tops up; if it is not registered, spawnSentinels does nothing.
     */
    private static final ResourceLocation entityId = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(2191));
    /**
     * Ids compared against in the LocationLookup area check of onSpawn; a listed id is never
     * cancelled there.
     */
    private static final Set<String> excludedIds = Set.of(StringDecoder.lookup(2712), StringDecoder.lookup(2713), StringDecoder.lookup(2714), StringDecoder.lookup(2715), StringDecoder.lookup(2716), StringDecoder.lookup(2717));
    /**
     * A type with this id is always cancelled inside the ElbafFeature box, whatever its category
     * or height.
     */
    private static final ResourceLocation specialEntityId = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(2718));
    /**
     * Allowlist for the DressrosaFeature box: any natural spawn whose id is not in this set is
     * cancelled there.
     */
    private static final Set<String> safeEntityIds = Set.of(StringDecoder.lookup(2719), StringDecoder.lookup(2720), StringDecoder.lookup(2721), StringDecoder.lookup(2722), StringDecoder.lookup(2723));
    /**
     * The last three ids of safeEntityIds; spawnGuardPack spawns them as one group.
     */
    private static final String[] fallbackEntityIds = new String[]{StringDecoder.lookup(2721), StringDecoder.lookup(2722), StringDecoder.lookup(2723)};
    /**
     * Per-area cap of live mobs used by most spawnAcrossArea calls.
     */
    private static final int primaryCap = 70;
    /**
     * Larger cap used only for the gammaSchematic area.
     */
    private static final int secondaryCap = 120;
    /**
     * Cap for the second spawnGuardPack pass.
     */
    private static final int smallCap = 10;
    /**
     * Horizontal half-width of the wide count in spawnAcrossArea; reaching the cap inside it ends
     * the whole call.
     */
    private static final double searchRange = 160.0;
    /**
     * Placement target for MarieJois and LocationLookup areas; spawnAcrossArea also allows eight
     * times this many tries.
     */
    private static final int attemptLimit = 6;
    // Excluded circle: center x, center z, radius
    private static final double[] ringCenterAndRadius = new double[]{-1552.0, -96.0, 300.0};
    /**
     * Ticks between spawn passes; 200 ticks is ten seconds at the normal 20 ticks per second.
     */
    private static final int tickInterval = 200;
    /**
     * Upper bound on sentinels of entityId counted inside one box.
     */
    static final int maxSpawnCount = 12;
    private static final int minBatchSize = 3;
    private static final int groupLimit = 3;
    /**
     * Half-size added around the player's bounding box when checking for an existing roamer.
     */
    private static final double playerRange = 96.0;
    /**
     * Counts END-phase server ticks and is never reset; both the 200 and 600 tick gates read it.
     */
    private static int tickCounter;
    /**
     * Only true during spawnSiteMobs' spawnAcrossArea call; switches randomGroundPos to the
     * walk-down search.
     */
    private static boolean surfaceOnly;
    /**
     * Horizontal half-width of the local density check around each spawn candidate.
     */
    private static final double checkWidth = 32.0;
    private static final int groupSize = 3;

    private SiteSpawns() {
    }

    /**
     * Runs for every mob spawn being finalized; the checks are cumulative, so one spawn can be
     * cancelled by several site rules and none of them ever un-cancels it.
     */
    @SubscribeEvent
    public static void onSpawn(MobSpawnEvent.FinalizeSpawn spawn) {
        // Spawns from events, commands, eggs, summons, triggers and structures bypass every rule
        // below.
        if (isExemptSpawn(spawn.getSpawnType())) {
            return;
        }
        Mob entity = spawn.getEntity();
        // Decided once per spawn and only used to skip the first two site boxes.
        boolean allowSpawnInSites = entity.m_6095_().m_204039_(spawnTag) || entity.m_6095_() == VoidCenturyModEntities.miscStalker.get();
        ServerLevel level = spawn.getLevel().m_6018_();
        if (level.m_46472_() != Level.f_46428_) {
            return;
        }
        // Cancels every natural overworld spawn near the MarieJois structure, before any box is
        // loaded.
        if (MarieJoisFeature.isNearStructure(spawn.getX(), spawn.getZ())) {
            spawn.setSpawnCancelled(true);
            return;
        }
        // The loop has no early exit, so both boxes are computed even after one cancels; allowed
        // types skip the box lookup entirely.
        for (IslandPlacement site : new IslandPlacement[]{EggheadFeature.info, MarineFordStructure.INFO}) {
            AABB box = allowSpawnInSites ? null : getSiteBounds(level, site);
            if (box != null && box.m_82393_(spawn.getX(), spawn.getY(), spawn.getZ())) {
                spawn.setSpawnCancelled(true);
            }
        }
        // Inside the Dressrosa box only allowlisted ids survive.
        AABB shrineBox = getSiteBounds(level, DressrosaFeature.DRESSROSA);
        if (shrineBox != null && shrineBox.m_82393_(spawn.getX(), spawn.getY(), spawn.getZ())) {
            if (!safeEntityIds.contains(EntityType.m_20613_(entity.m_6095_()).toString())) {
                spawn.setSpawnCancelled(true);
            }
        }
        AABB finderBox = getSiteBounds(level, ElbafFeature.info);
        if (finderBox != null && finderBox.m_82393_(spawn.getX(), spawn.getY(), spawn.getZ())) {
            // Inside the Elbaf box a spawn is cancelled if its category name lacks the looked-up
            // text, if it is above sea level, or if it is specialEntityId.
            if (!entity.m_6095_().m_20674_().m_21607_().contains(StringDecoder.lookup(2710)) || spawn.getY() > (double) level.m_5736_() || specialEntityId.equals(EntityType.m_20613_(entity.m_6095_()))) {
                spawn.setSpawnCancelled(true);
            }
        }
        // The named location is only looked up while OnePieceWorld is active; otherwise this rule
        // is skipped.
        LocationLookup.LocationResult location = OnePieceWorld.isActive() ? LocationLookup.find(StringDecoder.lookup(1348)) : null;
        // Half-open rectangle test: with origin x 100 and width 50, x 100 is inside and x 150 is
        // outside; z works the same with depth.
        if (location != null && spawn.getX() >= (double) location.origin().m_123341_() && spawn.getX() < (double) (location.origin().m_123341_() + location.width()) && spawn.getZ() >= (double) location.origin().m_123343_() && spawn.getZ() < (double) (location.origin().m_123343_() + location.depth())) {
            // Survives only if its id is in excludedIds or its category name contains the same
            // text the Elbaf rule tests.
            if (!excludedIds.contains(EntityType.m_20613_(entity.m_6095_()).toString()) && !entity.m_6095_().m_20674_().m_21607_().contains(StringDecoder.lookup(2710))) {
                spawn.setSpawnCancelled(true);
            }
        }
    }

    /**
     * Only freshly generated chunks are rewritten; chunks loaded from disk already hold their
     * replaced blocks.
     */
    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load load) {
        if (!load.isNewChunk()) {
            return;
        }
        if (load.getChunk() instanceof LevelChunk) {
            LevelChunk chunk = (LevelChunk) load.getChunk();
            if (load.getLevel() instanceof ServerLevel) {
                ServerLevel level = (ServerLevel) load.getLevel();
                if (level.m_46472_() != Level.f_46428_) {
                    return;
                }
                MarieJoisFeature.replaceChunkBlocks(chunk);
            }
        }
    }

    /**
     * Stops falling blocks from dropping inside site boxes, so site blocks are not pulled down by
     * gravity.
     */
    @SubscribeEvent
    public static void onFallingBlock(EntityJoinLevelEvent event) {
        if (!((event.getEntity()) instanceof FallingBlockEntity entity)) {
            return;
        }
        if (!event.getLevel().m_5776_() && event.getLevel() instanceof ServerLevel) {
            ServerLevel level = (ServerLevel) event.getLevel();
            if (level.m_46472_() != Level.f_46428_) {
                return;
            }
            // A falling block reloaded with a nonzero fall timer is left alone; one reloaded with
            // timer 0 goes on to the box test.
            if (event.loadedFromDisk() && entity.f_31942_ != 0) {
                return;
            }
            for (IslandPlacement site : new IslandPlacement[]{MarineFordStructure.INFO, ImpelDownStructure.INFO, EggheadFeature.info, DressrosaFeature.DRESSROSA, WholeCakeFeature.wholeCakeSettings, ElbafFeature.info}) {
                AABB box = getSiteBounds(level, site);
                // Inside a box, a reloaded block is always cancelled, while a new one is cancelled
                // only at or below the schematic base Y plus one.
                if (box != null && box.m_82390_(entity.m_20182_()) && (event.loadedFromDisk() || (entity.m_20186_() <= (double) (site.loadSchematic().getBaseY() + 1)))) {
                    event.setCanceled(true);
                    return;
                }
            }
        }
    }

    /**
     * Six spawn types count as exempt; only the other types reach the site rules in onSpawn.
     */
    private static boolean isExemptSpawn(MobSpawnType type) {
        return type == MobSpawnType.EVENT || type == MobSpawnType.COMMAND || type == MobSpawnType.SPAWN_EGG
                ? true : type == MobSpawnType.MOB_SUMMONED || type == MobSpawnType.TRIGGERED || type == MobSpawnType.STRUCTURE;
    }

    /**
     * Periodic top-up spawner; it runs on END phase only so each tick is counted once.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // With tickInterval 200, ticks 200, 400, 600 and so on pass this gate.
        if (++tickCounter % tickInterval != 0) {
            return;
        }
        MinecraftServer currentServer = ServerLifecycleHooks.getCurrentServer();
        if (currentServer == null) {
            return;
        }
        // True on every third pass, for example tick 600 but not 200 or 400, and gates the roaming
        // mob.
        boolean fullCycle = tickCounter % 600 == 0;
        for (ServerPlayer player : currentServer.m_6846_().m_11314_()) {
            if (player.m_5833_()) {
                continue;
            }
            ServerLevel level = player.m_284548_();
            // Skips players whose level has this game rule turned off.
            if (!level.m_46469_().m_46207_(GameRules.f_46134_)) {
                continue;
            }
            // The named island sites are only checked in the overworld; the schematic features
            // below are checked in whatever dimension they report.
            if (level.m_46472_() == Level.f_46428_) {
                AABB ruinBox = getSiteBounds(level, EggheadFeature.info);
                if (ruinBox != null && ruinBox.m_82390_(player.m_20182_())) {
                    spawnSentinels(level, player, ruinBox);
                }
                AABB shrineBox = getSiteBounds(level, DressrosaFeature.DRESSROSA);
                if (shrineBox != null && shrineBox.m_82390_(player.m_20182_())) {
                    spawnGuardPack(level, player, shrineBox);
                }
                AABB marineBox = getSiteBounds(level, MarineFordStructure.INFO);
                if (marineBox != null && marineBox.m_82390_(player.m_20182_())) {
                    spawnSentinels(level, player, marineBox);
                }
                AABB graveBox = getSiteBounds(level, WholeCakeFeature.wholeCakeSettings);
                if (graveBox != null && graveBox.m_82390_(player.m_20182_())) {
                    spawnAcrossArea(level, player, graveBox, getCoreEntityType(), primaryCap, 10, null);
                }
                AABB structureBox = MarieJoisFeature.getBounds();
                if (structureBox != null && structureBox.m_82390_(player.m_20182_())) {
                    // MarieJois bounds are stretched to full build height so players at any Y
                    // count as inside.
                    spawnAcrossArea(level, player, scaleToWorldHeight(level, structureBox), getCoreEntityType(), 30, attemptLimit, null);
                }
                if (OnePieceWorld.isActive()) {
                    spawnSiteMobs(level, player);
                }
                AABB finderBox = getSiteBounds(level, ElbafFeature.info);
                if (finderBox != null && finderBox.m_82390_(player.m_20182_())) {
                    spawnGiantGroup(level, player, finderBox);
                }
            }
            // The gamma area spawns with the larger cap but keeps the ring from isWithinRadius
            // free, both for the player's own position and for each spawn spot.
            if (FeatureRegistry.gammaSchematic.get() instanceof SchematicFeature sf) {
                if (level.m_46472_() == sf.getDimension() && sf.getBounds() != null) {
                    AABB featureBox = new AABB(sf.getBounds().f_82288_, (double) level.m_141937_(), sf.getBounds().f_82290_, sf.getBounds().f_82291_, (double) level.m_151558_(), sf.getBounds().f_82293_);
                    if (featureBox.m_82390_(player.m_20182_()) && !isWithinRadius(player.m_20185_(), player.m_20189_())) {
                        spawnAcrossArea(level, player, featureBox, getCoreEntityType(), secondaryCap, 16, SiteSpawns::isWithinRadius);
                    }
                }
            }
            // Delta and alpha schematic areas use the same full-height box and primary cap.
            for (RegistryObject<?> registryObject : List.of(FeatureRegistry.deltaSchematic, FeatureRegistry.alphaSchematic)) {
                if (registryObject.get() instanceof SchematicFeature sf) {
                    if (level.m_46472_() == sf.getDimension()) {
                        if (sf.getBounds() != null) {
                            AABB registeredBox = new AABB(sf.getBounds().f_82288_, (double) level.m_141937_(), sf.getBounds().f_82290_, sf.getBounds().f_82291_, (double) level.m_151558_(), sf.getBounds().f_82293_);
                            if (registeredBox.m_82390_(player.m_20182_())) {
                                spawnAcrossArea(level, player, registeredBox, getCoreEntityType(), primaryCap, 10, null);
                            }
                        }
                    }
                }
            }
            // Roaming mobs are only tried on full cycles and only near the beta schematics in the
            // IMPEL_DOWN dimension.
            if (fullCycle && isNearSpecialZone(level, player)) {
                spawnRoamingMob(level, player);
            }
        }
    }

    /**
     * Spawns in the first LocationLookup area whose x/z rectangle contains the player, then stops;
     * later areas are never checked once one matches.
     */
    private static void spawnSiteMobs(ServerLevel level, ServerPlayer player) {
        for (LocationLookup.LocationResult location : LocationLookup.getLocations()) {
            BlockPos pos = location.origin();
            if (player.m_20185_() < (double) pos.m_123341_() || player.m_20189_() < (double) pos.m_123343_() || player.m_20185_() >= (double) (pos.m_123341_() + location.width()) || player.m_20189_() >= (double) (pos.m_123343_() + location.depth())) {
                continue;
            }
            // An area whose id gives no CitizenBody ends the search instead of moving to the next
            // area.
            if (CitizenBody.fromName(location.id()) == null) {
                return;
            }
            AABB box = new AABB(pos.m_123341_(), (double) level.m_141937_(), pos.m_123343_(), pos.m_123341_() + location.width(), (double) level.m_151558_(), pos.m_123343_() + location.depth());
            // Cap scales with area, clamped to 8..40: 100x100 gives 10000/3000 = 3.3, raised to 8;
            // 400x300 gives exactly 40.
            int cap = (int) Math.max(8.0, Math.min(40.0, (double) location.width() * (double) location.depth() / 3000.0));
            // The flag is reset in finally so an exception during spawning cannot leave later
            // calls in walk-down mode.
            surfaceOnly = location.surfaceOnly();
            try {
                spawnAcrossArea(level, player, box, getCoreEntityType(), cap, attemptLimit, null);
            } finally {
                surfaceOnly = false;
            }
            return;
        }
    }

    /**
     * Keeps the x/z extent and replaces Y with the level's min and max build height.
     */
    private static AABB scaleToWorldHeight(ServerLevel level, AABB box) {
        return new AABB(box.f_82288_, (double) level.m_141937_(), box.f_82290_, box.f_82291_, (double) level.m_151558_(), box.f_82293_);
    }

    /**
     * Adds at most two sentinels per pass near the player, never pushing the count in the box past
     * maxSpawnCount.
     */
    private static void spawnSentinels(ServerLevel level, ServerPlayer player, AABB boxX) {
        EntityType<?> type = (EntityType<?>) ForgeRegistries.ENTITY_TYPES.getValue(entityId);
        // An unregistered id reads as the registry's default type, not null.
        if (type == null || !ForgeRegistries.ENTITY_TYPES.containsKey(entityId)) {
            return;
        }
        // Counts every Mob of the exact type in the box, alive or not as the query returns them.
        int size = level.m_6443_(Mob.class, boxX, mob -> mob.m_6095_() == type).size();
        RandomSource source = level.m_213780_();
        // With 5 present the loop tries counts 5 and 6, so two spawns; with 11 present it stops at
        // 12, so one; at 12 or more none. A null position just skips that try.
        for (int count = size; count < Math.min(maxSpawnCount, size + 2); count++) {
            BlockPos pos = findPosNearPlayer(level, player, boxX, source);
            if (pos != null) {
                type.m_262496_(level, pos, MobSpawnType.EVENT);
            }
        }
    }

    /**
     * Two passes of spawnAcrossArea, then a one-in-six chance of a three-mob group next to the
     * player.
     */
    private static void spawnGuardPack(ServerLevel level, ServerPlayer player, AABB boxX) {
        spawnAcrossArea(level, player, boxX, getCoreEntityType(), primaryCap, 10, null);
        ResourceLocation secondPassId = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(2711));
        // If the second-pass id is not registered the type is null and spawnAcrossArea returns at
        // once.
        spawnAcrossArea(level, player, boxX, ForgeRegistries.ENTITY_TYPES.containsKey(secondPassId) ? ForgeRegistries.ENTITY_TYPES.getValue(secondPassId) : null, smallCap, 2, null);
        RandomSource source = level.m_213780_();
        // nextInt(6) is zero one time in six; otherwise the group is skipped this pass.
        if (source.m_188503_(6) != 0) {
            return;
        }
        List<EntityType<?>> types = new ArrayList<>();
        // All three types must be registered and none may have a living member in the box; any
        // failure ends the method without spawning.
        for (String id : fallbackEntityIds) {
            EntityType<?> value = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id));
            if (value == null || !ForgeRegistries.ENTITY_TYPES.containsKey(new ResourceLocation(id))) {
                return;
            }
            if (!level.m_142425_(value, boxX, living -> living.m_6084_()).isEmpty()) {
                return;
            }
            types.add(value);
        }
        // All three share one spot found by findPosNearPlayer.
        BlockPos pos = findPosNearPlayer(level, player, boxX, source);
        if (pos == null) {
            return;
        }
        for (int index = 0; index < types.size(); index++) {
            // Index 0 goes one block west, index 1 one block south, index 2 one block east of the
            // found spot.
            types.get(index).m_262496_(level, pos.m_7918_(index - 1, 0, index == 1 ? 1 : 0), MobSpawnType.EVENT);
        }
    }

    /**
     * The common spawn type for most site areas.
     */
    private static EntityType<?> getCoreEntityType() {
        return (EntityType<?>) VoidCenturyModEntities.miscStalker.get();
    }

    /**
     * Tests whether x/z lies strictly inside the excluded circle, whose center is moved through
     * gammaSchematic's translate when that feature is present. A point 100 blocks from the center
     * gives 10000 < 90000, so true.
     */
    private static boolean isWithinRadius(double x, double z) {
        BlockPos pos = FeatureRegistry.gammaSchematic.get() instanceof SchematicFeature fn
                ? fn.translate(new BlockPos((int) ringCenterAndRadius[0], 0, (int) ringCenterAndRadius[1]))
                : new BlockPos((int) ringCenterAndRadius[0], 0, (int) ringCenterAndRadius[1]);
        double dx = x - (double) pos.m_123341_();
        double dz = z - (double) pos.m_123343_();
        return dx * dx + dz * dz < ringCenterAndRadius[2] * ringCenterAndRadius[2];
    }

    /**
     * Tries random ground spots in the box until attempts mobs are placed or attempts*8 tries are
     * spent; returns at once on a null type or once the wide count reaches cap.
     */
    private static void spawnAcrossArea(ServerLevel level, ServerPlayer player, AABB boxX, EntityType<?> type, int cap, int attempts, BiPredicate<Double, Double> predicate) {
        if (type == null) {
            return;
        }
        RandomSource source = level.m_213780_();
        // Local density limit is one eighth of cap, at least 3: cap 70 gives 8, cap 120 gives 15,
        // cap 10 gives 3.
        int nearbyCap = Math.max(3, cap / 8);
        int placed = 0;
        for (int tries = 0; placed < attempts && tries < attempts * 8; tries++) {
            BlockPos pos = randomGroundPos(level, boxX, source);
            if (pos != null) {
                // Spots rejected by the predicate still use up a try; the center of the block
                // column is tested.
                if (predicate != null && predicate.test((double) pos.m_123341_() + 0.5, (double) pos.m_123343_() + 0.5)) {
                    continue;
                }
                // Spawns only where the nearest-player lookup within 16 blocks finds nobody, so
                // mobs never appear right next to a player.
                if (level.m_45924_((double) pos.m_123341_(), (double) pos.m_123342_(), (double) pos.m_123343_(), 16.0, false) == null) {
                    // Too many living mobs of this type within 32 blocks horizontally skips just
                    // this spot.
                    if (level.m_142425_(type, new AABB(pos).m_82377_(checkWidth, 16.0, checkWidth), entity -> entity.m_6084_()).size() >= nearbyCap) {
                        continue;
                    }
                    // The wide count is the hard cap, so the call stops entirely instead of trying
                    // elsewhere.
                    if (level.m_142425_(type, new AABB(pos).m_82377_(searchRange, 64.0, searchRange), entity -> entity.m_6084_()).size() >= cap) {
                        return;
                    }
                    if (type.m_262496_(level, pos, MobSpawnType.EVENT) instanceof Mob mob) {
                        mob.m_21530_();
                    }
                    // placed counts the attempt even if spawn returned no entity.
                    placed++;
                }
            }
        }
    }

    /**
     * Picks a uniformly random x/z column in the box and returns a spawn spot there or null.
     */
    private static BlockPos randomGroundPos(ServerLevel level, AABB boxX, RandomSource source) {
        int x = (int) Math.floor(boxX.f_82288_ + source.m_188500_() * (boxX.f_82291_ - boxX.f_82288_));
        int z = (int) Math.floor(boxX.f_82290_ + source.m_188500_() * (boxX.f_82293_ - boxX.f_82290_));
        // Columns that fail either chunk check return null instead of reading height data.
        if (!level.m_46805_(new BlockPos(x, 0, z)) || !level.m_143340_(new BlockPos(x, 0, z))) {
            return null;
        }
        BlockPos pos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, 0, z));
        // In walk-down mode the heightmap top may be over water or air, so the cursor descends
        // below it.
        if (surfaceOnly) {
            // Walk down past fluid and air to the first solid block
            BlockPos.MutableBlockPos cursor = pos.m_122032_();
            while (cursor.m_123342_() > level.m_141937_() && !level.m_6425_(cursor.m_7495_()).m_76178_()) {
                cursor.m_122184_(0, -1, 0);
            }
            while (cursor.m_123342_() > level.m_141937_() && level.m_8055_(cursor.m_7495_()).m_60795_()) {
                cursor.m_122184_(0, -1, 0);
            }
            BlockPos surface = cursor.m_7949_();
            // Accepted only if the spot has no fluid and the block under it passes the solid test.
            return level.m_6425_(surface).m_76178_() && level.m_8055_(surface.m_7495_()).m_60804_(level, surface.m_7495_()) ? surface : null;
        }
        return isValidSpawnSpot(level, pos) ? pos : null;
    }

    /**
     * Spot must be above sea level with no fluid directly below, and every block from 2 to 9 below
     * must pass the solid test, which rejects thin floating surfaces.
     */
    private static boolean isValidSpawnSpot(ServerLevel level, BlockPos pos) {
        if (pos.m_123342_() > level.m_5736_() && level.m_6425_(pos.m_7495_()).m_76178_()) {
            for (int depth = 2; depth <= 9; depth++) {
                if (!level.m_8055_(pos.m_6625_(depth)).m_60804_(level, pos.m_6625_(depth))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Up to 16 random spots on a ring 16 to 48 blocks from the player; null if none lies in the
     * box on loaded ground with a valid spot.
     */
    private static BlockPos findPosNearPlayer(ServerLevel level, ServerPlayer player, AABB boxX, RandomSource source) {
        for (int attempt = 0; attempt < 16; attempt++) {
            double angle = source.m_188500_() * 3.141592653589793 * 2.0;
            double dist = 16.0 + source.m_188500_() * 32.0;
            int x = (int) Math.floor(player.m_20185_() + Math.cos(angle) * dist);
            int z = (int) Math.floor(player.m_20189_() + Math.sin(angle) * dist);
            // The box test probes one block above the box's minimum Y, so for full-height boxes
            // only x and z decide.
            if (!boxX.m_82393_((double) x + 0.5, boxX.f_82289_ + 1.0, (double) z + 0.5) || !level.m_46805_(new BlockPos(x, 0, z))) {
                continue;
            }
            BlockPos pos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, 0, z));
            if (isValidSpawnSpot(level, pos)) {
                return pos;
            }
        }
        return null;
    }

    /**
     * Places up to three giants per pass on a ring 28 to 110 blocks from the player, at a fixed
     * height, within 48 tries.
     */
    private static void spawnGiantGroup(ServerLevel level, ServerPlayer player, AABB boxX) {
        EntityType<?> type = (EntityType<?>) VoidCenturyModEntities.giantMisc.get();
        if (!ElbafGiants.canSpawnMore(level)) {
            return;
        }
        RandomSource source = level.m_213780_();
        // Every giant stands at Y 177; spots without a sturdy top face directly below are skipped,
        // nothing searches vertically.
        int spawnY = 177;
        int spawned = 0;
        // canSpawnMore is rechecked each try, so tracked giants can stop the loop before three are
        // placed.
        for (int attempt = 0; spawned < 3 && attempt < 48 && ElbafGiants.canSpawnMore(level); attempt++) {
            double angle = source.m_188500_() * 3.141592653589793 * 2.0;
            double dist = 28.0 + source.m_188500_() * 82.0;
            int x = (int) Math.floor(player.m_20185_() + Math.cos(angle) * dist);
            int z = (int) Math.floor(player.m_20189_() + Math.sin(angle) * dist);
            if (!boxX.m_82393_((double) x + 0.5, (double) spawnY, (double) z + 0.5)) {
                continue;
            }
            BlockPos pos = new BlockPos(x, spawnY, z);
            if (!level.m_46805_(pos) || !level.m_143340_(pos)) {
                continue;
            }
            if (!level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP)) {
                continue;
            }
            if (!level.m_6425_(pos).m_76178_()) {
                continue;
            }
            if (!level.m_45772_(type.m_20585_((double) x + 0.5, (double) spawnY, (double) z + 0.5))) {
                continue;
            }
            // A player within 24 blocks of the spot blocks that spot.
            if (level.m_45924_((double) x + 0.5, (double) spawnY, (double) z + 0.5, 24.0, false) != null) {
                continue;
            }
            Entity entity = type.m_262496_(level, pos, MobSpawnType.EVENT);
            if (entity instanceof Mob mob) {
                mob.m_21530_();
                // Only spawns that produce a Mob are tracked, but spawned still increases either
                // way.
                ElbafGiants.track(level, mob);
            }
            spawned++;
        }
    }

    /**
     * True only in IMPEL_DOWN when the player is within 4 blocks of either beta schematic's
     * bounds.
     */
    private static boolean isNearSpecialZone(ServerLevel level, ServerPlayer player) {
        if (level.m_46472_() != DimensionKeys.IMPEL_DOWN) {
            return false;
        }
        for (RegistryObject<?> registryObject : List.of(FeatureRegistry.betaSchematic, FeatureRegistry.betaSchematicSouth)) {
            if (registryObject.get() instanceof SchematicFeature sf) {
                if (sf.getBounds() != null && sf.getBounds().m_82400_(4.0).m_82390_(player.m_20182_())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * One-in-three chance per eligible pass, and only when no living roamer is inside the player's
     * box grown by playerRange.
     */
    private static void spawnRoamingMob(ServerLevel level, ServerPlayer player) {
        EntityType<?> type = BbMobs.ROAMER.get();
        RandomSource source = level.m_213780_();
        if (source.m_188503_(3) != 0) {
            return;
        }
        if (!level.m_142425_(type, player.m_20191_().m_82400_(playerRange), living -> living.m_6084_()).isEmpty()) {
            return;
        }
        BlockPos pos = findRoamingPos(level, player, type, source);
        if (pos != null) {
            type.m_262496_(level, pos, MobSpawnType.EVENT);
        }
    }

    /**
     * Searches up to 24 random x/z offsets of -16..16 around the player, scanning Y from 4 above
     * to 4 below, and returns the first spot with a sturdy floor, no collision and no fluid.
     */
    private static BlockPos findRoamingPos(ServerLevel level, ServerPlayer player, EntityType<?> type, RandomSource source) {
        BlockPos pos = player.m_20183_();
        for (int attempt = 0; attempt < 24; attempt++) {
            int dx = source.m_188503_(33) - 16;
            int dz = source.m_188503_(33) - 16;
            // Offsets too close are rejected by Manhattan distance: dx 3, dz 4 sums to 7 and is
            // skipped; dx 5, dz 3 sums to 8 and is kept.
            if (Math.abs(dx) + Math.abs(dz) < 8) {
                continue;
            }
            // Scanning from the top down prefers the highest valid spot in the column.
            for (int dy = 4; dy >= -4; dy--) {
                BlockPos candidate = pos.m_7918_(dx, dy, dz);
                if (!level.m_46805_(candidate)) {
                    continue;
                }
                if (!level.m_8055_(candidate.m_7495_()).m_60783_(level, candidate.m_7495_(), Direction.UP)) {
                    continue;
                }
                if (!level.m_45772_(type.m_20585_((double) candidate.m_123341_() + 0.5, (double) candidate.m_123342_(), (double) candidate.m_123343_() + 0.5))) {
                    continue;
                }
                if (!level.m_6425_(candidate).m_76178_()) {
                    continue;
                }
                return candidate;
            }
        }
        return null;
    }

    /**
     * Null when the schematic footprint or the site position is missing; otherwise x/z run from
     * the site position to position plus footprint size, across full build height.
     */
    public static AABB getSiteBounds(ServerLevel level, IslandPlacement site) {
        Footprint footprint = site.loadSchematic();
        BlockPos pos = footprint == null ? null : site.findPosition(level, level.m_7328_());
        if (pos == null) {
            return null;
        }
        return new AABB(
            pos.m_123341_(), (double) level.m_141937_(), pos.m_123343_(), pos.m_123341_() + footprint.getSizeX(), (double) level.m_151558_(), pos.m_123343_() + footprint.getSizeZ()
        );
    }
}
