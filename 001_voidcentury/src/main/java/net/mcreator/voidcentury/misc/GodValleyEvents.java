/*
 * Runs a timed raid arc inside a valley region: a per-player entry timer, staged spawns, and a
 * per-second battle loop driven by Forge events. onPlayerTick counts ticks while a player stays in
 * the valley and then asks RaidManager to start the arc at a point offset from the valley corner.
 * RaidManager's stage hooks then call advanceStage, tryStart, handoverLeader and endValley, which
 * spawn and remove minions, a core summon, escorts and guards. Each battle keeps its spawned
 * UUIDs, kill count and timers in a ValleyState, keyed by session id in the static states map.
 * onServerTick, onDeath, onChangeTarget and onAttack read that map to steer targeting, count kills
 * and cancel hits.
 */
package net.mcreator.voidcentury.misc;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.mcreator.voidcentury.feature.raid.RaidArc;
import net.mcreator.voidcentury.feature.raid.RaidInstance;
import net.mcreator.voidcentury.feature.raid.RaidManager;
import net.mcreator.voidcentury.feature.raid.RaidProgress;
import net.mcreator.voidcentury.feature.world.OnePieceWorld;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.CitizenBody;
import net.mcreator.voidcentury.support.CitizenEntity;
import net.mcreator.voidcentury.support.CountdownPacket;
import net.mcreator.voidcentury.support.LocationLookup;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class GodValleyEvents {
    public static final String VALLEY_DIM_KEY = "god_valley";
    public static final String VALLEY_DIM_ALIAS = "god_valley";
    /**
     * Fixed valley corner used when OnePieceWorld is inactive; getValleyCenter returns it only for
     * the RAIDS dimension.
     */
    public static final BlockPos OFF_MAP_POS = new BlockPos(0, 0, -100000);

    /**
     * Serves both as the arc stage passed to RaidManager and RaidProgress and as
     * ValleyState.stage's "running" value; tickWaves moves stage on to 2.
     */
    private static final int STAGE_STARTED = 1;
    /**
     * Added to both x and z of the valley corner to get the start point used by findSafeSpawn and
     * the load check in isValleyLoaded; with the corner at (0, -100000) that point is (272,
     * -99728).
     */
    private static final int CHUNK_OFFSET = 272;

    // Number of minions spawned in the first stage.
    private static final int KILL_GOAL = 12;

    // Bonus applied to the core mob per minion killed.
    private static final double HEALTH_BONUS_PER_KILL = 0.05;
    private static final double SPEED_BONUS_PER_KILL = 0.025;
    /**
     * Fixed modifier UUIDs let applyModifier remove an earlier bonus before adding a new one, so
     * the bonus is replaced rather than stacked.
     */
    private static final UUID HEALTH_MODIFIER_ID = UUID.fromString(StringTable.getString(4697));
    private static final UUID SPEED_MODIFIER_ID = UUID.fromString(StringTable.getString(4698));

    // =========================================================================
    // ENTITY SETS AND TYPE KEYS
    // =========================================================================

    static final String NATIVE_TAG = "voidcentury_gv_native";

    static final String ALLY_TAG = "voidcentury_gv_ally";
    /**
     * Entity types that isRivalPair counts as the native side; any pairing of one of these with an
     * ALLY_TYPES entity makes the two fight each other from wave 1 on.
     */
    private static final Set<ResourceLocation> NATIVE_TYPES = Set.of(
            toLocation(StringTable.getString(530)),
            toLocation(StringTable.getString(344)),
            toLocation(StringTable.getString(2217)),
            toLocation(StringTable.getString(2215)),
            toLocation(StringTable.getString(2216)),
            toLocation(StringTable.getString(2218)),
            toLocation(StringTable.getString(2219))
    );
    /**
     * Opposing side for isRivalPair; in wave 0 raiders of these types are pointed at minions, and
     * minions get an avoid goal against them.
     */
    private static final Set<ResourceLocation> ALLY_TYPES = Set.of(
            new ResourceLocation(StringTable.getString(262), StringTable.getString(4699)),
            new ResourceLocation(StringTable.getString(262), StringTable.getString(1376)),
            toLocation(StringTable.getString(2141))
    );

    // Entity types spawned during the encounter.
    private static final ResourceLocation CORE_TYPE = toLocation(StringTable.getString(530));
    /**
     * The id string comes from HakminePieceBridge at class load; spawnGroup skips it when it is
     * not a registered entity type.
     */
    private static final ResourceLocation SECONDARY_TYPE = new ResourceLocation(HakminePieceBridge.getModStatus());
    private static final ResourceLocation FALLBACK_TYPE = new ResourceLocation(StringTable.getString(262), StringTable.getString(2864));
    private static final ResourceLocation PRIMARY_TYPE = new ResourceLocation(StringTable.getString(1337), StringTable.getString(4700));

    // Prefers the primary type when it is registered.
    private static ResourceLocation pickBossType() {
        return ForgeRegistries.ENTITY_TYPES.containsKey(PRIMARY_TYPE) ? PRIMARY_TYPE : FALLBACK_TYPE;
    }

    // Escort types spawned when the boss encounter starts.
    private static final List<ResourceLocation> ESCORT_TYPES = List.of(
            CORE_TYPE, toLocation(StringTable.getString(2215)), toLocation(StringTable.getString(344)),
            toLocation(StringTable.getString(2217))
    );

    /**
     * Leader hits on natives of these types are cancelled in onAttack.
     */
    private static final Set<ResourceLocation> PROTECTED_TYPES = Set.of(CORE_TYPE, SECONDARY_TYPE, FALLBACK_TYPE, PRIMARY_TYPE);

    // Guard types removed one by one as the encounter timer passes each threshold.
    private static final ResourceLocation[] WAVE_TYPES = {
            toLocation(StringTable.getString(2217)), toLocation(StringTable.getString(344)), toLocation(StringTable.getString(2215))
    };
    /**
     * Parallel to WAVE_TYPES: once ValleyState.timer reaches entry i, one guard of WAVE_TYPES[i]
     * is removed.
     */
    private static final int[] WAVE_THRESHOLDS = {400, 600, 800};

    // Encounter ticks after which the encounter stage ends.
    private static final int FINAL_THRESHOLD = 960;

    // Leader entity type for the boss encounter.
    private static final ResourceLocation BOSS_TYPE = toLocation(StringTable.getString(340));
    static final String IMMUNE_TAG = "voidcentury_gv_imu";

    // =========================================================================
    // PER-BATTLE MUTABLE STATE
    // =========================================================================

    // One of these is created for each active valley battle.
    static final class ValleyState {
        /**
         * Holds the session id, center, owner, dimension and the raider and escort sets that this
         * class reads and changes.
         */
        final RaidInstance data;           // shared battle session
        final Set<UUID> minions = new HashSet<>();  // spawned minions
        final Set<UUID> guards = new HashSet<>();   // spawned native guards
        int kills;                          // how many minions have died
        int wave;                           // current wave index driving AI behaviour
        /**
         * Set the first time tickState sees a raider of CORE_TYPE, so the kill bonus is applied at
         * most once per battle.
         */
        boolean bossSpawned;
        UUID leaderId;
        int stage;                          // 0 = not started, 1 = running, 2 = finished
        int timer;                          // ticks since the boss encounter started
        /**
         * Index of the next WAVE_TYPES entry still to be removed; it also indexes WAVE_THRESHOLDS.
         */
        int waveIndex;
        /**
         * Last CORE_TYPE guard placed by spawnGroup; handoverLeader moves the new boss onto it and
         * tickWaves marks it with particles at the end.
         */
        UUID coreId;
        /**
         * The core from spawnCore; dismissSummon clears it, and onAttack matches a low-health
         * victim against it.
         */
        UUID summonedId;
        ValleyState(RaidInstance data) { this.data = data; }
    }

    /**
     * Entries are added lazily by advanceStage or tryStart and removed only by endValley or
     * clearAll; every event handler returns early when it is empty.
     */
    private static final Map<UUID, ValleyState> states = new HashMap<>();  // battle sessionId -> state

    // =========================================================================
    // LOADING TIMER AND INTERACTION STATE
    // =========================================================================

    // How long (ticks) a player may sit in the god valley before the battle is allowed to start.
    private static final int ENTRY_TIMEOUT_TICKS = 12000;  // 12000 ticks = 10 minutes
    /**
     * Sentinel meaning "timer already fired" in enterTicks, and "hide the countdown" when sent in
     * a CountdownPacket.
     */
    private static final int NO_TIMER = -1;
    /**
     * Per-player tick count; missing means no timer, NO_TIMER means already fired, any other value
     * is the count so far.
     */
    private static final Map<UUID, Integer> enterTicks = new HashMap<>();  // ticks spent inside the valley per player
    /**
     * Holds one key per crew (or per player, when there is no crew) so a crew only gets one start
     * attempt, even if several members reach the timeout.
     */
    private static final Set<String> activeKeys = new HashSet<>();         // crew keys locked in by the timer

    static final String LEADER_TAG = "voidcentury_gv_leader";

    // =========================================================================
    // SPAWN RINGS (RELATIVE TO THE BATTLE CENTRE)
    // =========================================================================

    private static final double BOSS_MIN_RADIUS = 18, BOSS_MAX_RADIUS = 50;
    private static final double MINION_MIN_RADIUS = 12, MINION_MAX_RADIUS = 45;

    // =========================================================================
    // RESOURCE LOCATION HELPERS
    // =========================================================================

    private static ResourceLocation toLocation(String path) {
        // Builds a location in the namespace read from the string table, shared by most type
        // constants here.
        return new ResourceLocation(StringTable.getString(72), path);
    }

    public static RaidArc loadConfig() {
        // Parses a fresh RaidArc from the embedded JSON string on every call; nothing is cached.
        return RaidArc.fromJson(JsonParser.parseString(StringTable.getString(4683)).getAsJsonObject());
    }

    // =========================================================================
    // VALLEY REGION
    // =========================================================================

    public static BlockPos getValleyCenter(Level level) {
        // Returns null when the location lookup fails, whatever the level is.
        LocationLookup.LocationResult r = LocationLookup.find(StringTable.getString(1461));
        if (r == null) return null;
        // With OnePieceWorld active the valley sits at the lookup origin, but only in the
        // overworld; other levels get null.
        if (OnePieceWorld.isActive()) return level.m_46472_() == Level.f_46428_ ? r.origin() : null;
        // Otherwise the valley sits at a fixed position in its own dimension.
        return level.m_46472_() == DimensionKeys.RAIDS ? OFF_MAP_POS : null;
    }

    /**
     * Width and height from the same lookup, returned as a two-element array, or null when it
     * fails.
     */
    public static int[] getValleySize() {
        LocationLookup.LocationResult r = LocationLookup.find(StringTable.getString(1461));
        return r == null ? null : new int[]{r.width(), r.height()};
    }

    /**
     * Uses the entity's block x and z, so any y counts.
     */
    public static boolean isInValley(Entity entity) {
        return isInValleyAt(entity.m_9236_(), entity.m_146903_(), entity.m_146907_());
    }

    /**
     * The position from getValleyCenter serves as the minimum corner of a width-by-height
     * rectangle, not as its middle.
     */
    public static boolean isInValleyAt(Level level, double x, double z) {
        BlockPos center = getValleyCenter(level);
        int[] size = getValleySize();
        if (center == null || size == null) return false;
        double dx = x - center.m_123341_();
        double dz = z - center.m_123343_();
        // Half-open bounds: with corner x 1000 and width 512, x 1000 to 1511 is inside and 1512 is
        // not.
        return dx >= 0 && dz >= 0 && dx < size[0] && dz < size[1];
    }

    /**
     * Returns the surface block at corner plus CHUNK_OFFSET on both axes, or null when the level
     * has no valley.
     */
    static Vec3 findSafeSpawn(ServerLevel level) {
        BlockPos center = getValleyCenter(level);
        if (center == null) return null;
        int x = center.m_123341_() + CHUNK_OFFSET;
        int z = center.m_123343_() + CHUNK_OFFSET;
        // Shifting by 4 gives chunk coordinates, so x 272 becomes chunk 17; the chunk is loaded
        // first so the heightmap query reads real terrain.
        level.m_6325_(x >> 4, z >> 4); // ensure chunk loaded
        // Heightmap excludes leaves, so the point lands on the ground or a solid block rather than
        // in a canopy.
        return Vec3.m_82539_(level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, 0, z)));
    }

    // =========================================================================
    // LOADING TIMER (PlayerTick)
    // =========================================================================

    public static void clearPlayer(ServerPlayer player) {
        // Drops both the timer and the crew key at once, without the crewmate check that
        // releaseKeyIfEmpty does.
        enterTicks.remove(player.m_20148_());
        activeKeys.remove(PlayerSkillHelper.getCrewNameOrUuid(player));
    }

    /**
     * Returns false when there is no timer or it has already fired; otherwise it pushes the count
     * to Integer.MAX_VALUE - 1.
     */
    public static boolean freezeTimerIfActive(ServerPlayer player) {
        Integer t = enterTicks.get(player.m_20148_());
        if (t == null || t == NO_TIMER) return false;
        // On the next in-valley tick the increment gives Integer.MAX_VALUE, which is past
        // ENTRY_TIMEOUT_TICKS, so the start path runs then without overflowing.
        enterTicks.put(player.m_20148_(), Integer.MAX_VALUE - 1);
        return true;
    }

    /**
     * Server-side entry timer: counts ticks while a living player is in an unloaded valley and, at
     * the timeout, tries to start the arc for that player's crew.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase counts, so each player tick is counted once.
        if (event.phase != TickEvent.Phase.END || !event.player.m_6084_()) return;
        if (!(event.player instanceof ServerPlayer player) || player.m_9236_().m_5776_()) return;

        // Leaving the valley, or the start area reporting as loaded, cancels any timer, hides the
        // countdown and releases the crew key if no crewmate is still inside.
        if (!isInValley(player) || isValleyLoaded(player.m_284548_())) {
            if (enterTicks.remove(player.m_20148_()) != null) {
                CountdownPacket.sendToPlayer(player, NO_TIMER);
                releaseKeyIfEmpty(player);
            }
            return;
        }

        // A player who has already cleared this stage never gets a timer.
        if (RaidProgress.isCleared(player, StringTable.getString(1461), STAGE_STARTED)) return;

        // A player without an entry starts from 0, so the first counted tick is 1.
        int ticks = enterTicks.getOrDefault(player.m_20148_(), 0);
        // After the timer fires, the sentinel holds until the player leaves, so staying inside
        // cannot start a second attempt.
        if (ticks == NO_TIMER) return;
        if (++ticks < ENTRY_TIMEOUT_TICKS) {
            enterTicks.put(player.m_20148_(), ticks);
            // Sends the remaining ticks on the first tick and then once per second: tick 1 sends
            // 11999, tick 20 sends 11980.
            if (ticks % 20 == 0 || ticks == 1) CountdownPacket.sendToPlayer(player, ENTRY_TIMEOUT_TICKS - ticks);
            return;
        }

        // The sentinel is stored before the start attempt, so a failed start is not retried until
        // the player leaves and comes back.
        enterTicks.put(player.m_20148_(), NO_TIMER);
        CountdownPacket.sendToPlayer(player, NO_TIMER);
        // add returns false when a crewmate already holds the key, so only the first crew member
        // to time out runs the start.
        if (!activeKeys.add(PlayerSkillHelper.getCrewNameOrUuid(player))) return;

        // Without a start point the error comes from the string table; otherwise RaidManager.start
        // returns null on success or an error message.
        Vec3 yacht = findSafeSpawn(player.m_284548_());
        Component err = yacht == null
                ? Component.m_237115_(StringTable.getString(2948))
                : RaidManager.start(player, StringTable.getString(1461), STAGE_STARTED, yacht);
        // On failure the crew key is freed so another member can try, and the error is shown to
        // this player in gray.
        if (err != null) {
            activeKeys.remove(PlayerSkillHelper.getCrewNameOrUuid(player));
            player.m_5661_(err.m_6881_().m_130940_(ChatFormatting.GRAY), true);
        }
    }

    /**
     * Keeps the crew key while any other online player with the same key is still in the valley.
     */
    private static void releaseKeyIfEmpty(ServerPlayer player) {
        String key = PlayerSkillHelper.getCrewNameOrUuid(player);
        for (ServerPlayer other : player.f_8924_.m_6846_().m_11314_())
            if (other != player && isInValley(other) && key.equals(PlayerSkillHelper.getCrewNameOrUuid(other)))
                return;
        activeKeys.remove(key);
    }

    // =========================================================================
    // STAGE HOOK
    // =========================================================================

    /**
     * Called when the battle advances to a new wave: wave 0 spawns the minions,
     * wave 1 reports and removes the surviving minions and spawns the core, and
     * the last wave dismisses the core and spawns the guards.
     */
    static void advanceStage(ServerLevel sl, RaidInstance d, int stage) {
        // Only handles the valley arc; the session's state is created on first use.
        if (!StringTable.getString(1461).equals(d.arcId)) return;
        ValleyState s = states.computeIfAbsent(d.id, k -> new ValleyState(d));
        s.wave = stage;

        // Wave 0 places the minions; wave 1 reports how many are still alive, removes them with
        // particles and calls spawnCore.
        if (stage == 0) spawnMinions(sl, s);
        else if (stage == 1) {
            int alive = countAlive(sl, s.minions);
            // Green when at least half are alive (integer 12 / 2 = 6), so 6 of 12 shows green and
            // 5 shows red.
            broadcastToPlayers(sl, d, Component.m_237110_(StringTable.getString(4684),
                    alive, KILL_GOAL).m_130940_(alive >= KILL_GOAL / 2 ? ChatFormatting.GREEN : ChatFormatting.RED));
            // Remove the minions that survived the phase.
            for (UUID id : s.minions) {
                if (sl.m_8791_(id) instanceof LivingEntity le) {
                    sl.m_8767_(ParticleTypes.f_123796_, le.m_20185_(), le.m_20186_() + 1, le.m_20189_(), 12, 0.3, 0.6, 0.3, 0.02);
                    le.m_146870_();
                }
            }
            s.minions.clear();
            spawnCore(sl, s);
        }
        // This check stands apart from the two above, so with one or two waves it runs in the same
        // call as wave 0 or 1.
        if (stage == d.stage.waves.size() - 1) {
            dismissSummon(sl, s);
            spawnGuards(sl, s);
        }
    }

    /**
     * Spawns one CORE_TYPE entity at RaidManager's spawn point, adds it to the session escort and
     * records it as the summon.
     */
    private static void spawnCore(ServerLevel level, ValleyState s) {
        EntityType<?> et = ForgeRegistries.ENTITY_TYPES.getValue(CORE_TYPE);
        Entity core = et == null ? null
                : et.m_262496_(level, RaidManager.spawnPos(level, s.data), MobSpawnType.EVENT);
        if (core == null) return;
        // The first key links the entity to the session for isValleyEntity; the second marks it as
        // the summon that onAttack dismisses at low health.
        core.getPersistentData().m_128359_(StringTable.getString(4446), s.data.id.toString());
        core.getPersistentData().m_128359_(StringTable.getString(4685), s.data.id.toString());
        if (core instanceof Mob guard) guard.m_21530_();
        s.data.escort.add(core.m_20148_());
        s.summonedId = core.m_20148_();
    }

    /**
     * Removes the current summon with particles and a gold message; it does nothing when there is
     * none or it is dead.
     */
    private static void dismissSummon(ServerLevel level, ValleyState s) {
        Entity summon = s.summonedId == null ? null : level.m_8791_(s.summonedId);
        // Cleared before the checks, so a second call or a dead summon leaves no stale id behind.
        s.summonedId = null;
        if (summon == null || !summon.m_6084_()) return;
        level.m_8767_(ParticleTypes.f_123755_, summon.m_20185_(), summon.m_20186_() + 1, summon.m_20189_(),
                40, 0.6, 1.2, 0.6, 0.04);
        broadcastToPlayers(level, s.data, Component.m_237115_(StringTable.getString(4686))
                .m_130940_(ChatFormatting.GOLD));
        // Taken out of the escort set before removal so the session no longer counts it.
        s.data.escort.remove(summon.m_20148_());
        summon.m_146870_();
    }

    // =========================================================================
    // VALLEY ENTITY CHECKS
    // =========================================================================

    public static boolean isValleyEntity(Entity e) {
        // Guard-tagged and summon-tagged entities count with no state check; entities with only a
        // session id count only while that session is still in states.
        CompoundTag nbt = e.getPersistentData();
        if (nbt.m_128441_(StringTable.getString(4687)) || nbt.m_128441_(StringTable.getString(4685))) return true;
        // A missing key reads as an empty string, which returns false below.
        String sid = nbt.m_128461_(StringTable.getString(4446));
        if (sid.isEmpty()) return false;
        for (ValleyState s : states.values())
            if (s.data.id.toString().equals(sid)) return true;
        return false;
    }

    /**
     * True only when the level has a valley and WorldUtil reports the start area (corner + 272 on
     * both axes) as loaded.
     */
    private static boolean isValleyLoaded(ServerLevel level) {
        BlockPos center = getValleyCenter(level);
        return center != null && WorldUtil.isAreaLoaded(level,
                center.m_123341_() + CHUNK_OFFSET, center.m_123343_() + CHUNK_OFFSET, 0);
    }

    // =========================================================================
    // END HOOK
    // =========================================================================

    static void endValley(ServerLevel sl, RaidInstance d, RaidManager.Reason outcome) {
        // Removed before the arc check, so a battle's state is dropped on any outcome.
        ValleyState s = states.remove(d.id);
        if (!StringTable.getString(1461).equals(d.arcId) || s == null) return;

        Entity leader = s.leaderId == null ? null : sl.m_8791_(s.leaderId);
        // Guards are always removed with particles, whether the battle was won or lost.
        for (UUID id : s.guards) {
            Entity e = sl.m_8791_(id);
            if (e != null) {
                sl.m_8767_(ParticleTypes.f_123796_, e.m_20185_(), e.m_20186_() + 1, e.m_20189_(), 20, 0.4, 0.8, 0.4, 0.02);
                e.m_146870_();
            }
        }

        // On a win, the minions still alive are passed to WorldUtil as survivors together with the
        // leader.
        if (outcome == RaidManager.Reason.WON) {
            List<LivingEntity> allies = new ArrayList<>();
            for (UUID id : s.minions)
                if (sl.m_8791_(id) instanceof LivingEntity len && len.m_6084_()) allies.add(len);
            broadcastToPlayers(sl, d, Component.m_237115_(StringTable.getString(4688)).m_130940_(ChatFormatting.GOLD));

            WorldUtil.rewardSurvivors(sl, d, allies, leader);
        } else {
            // On any other outcome the leader and every remaining minion are removed without
            // particles.
            if (leader != null) leader.m_146870_();
            for (UUID id : s.minions) {
                Entity e = sl.m_8791_(id);
                if (e != null) e.m_146870_();
            }
        }
    }

    // =========================================================================
    // PHASE 1: MINION SPAWNING (ENTRY HOOK)
    // =========================================================================

    static BlockPos findEntryPos(ServerLevel sl, RaidInstance d) {
        // Returns null for other arcs; otherwise it samples north of the center (traceDir -1) at
        // 18 to 50 blocks and falls back to the center block.
        if (!StringTable.getString(1461).equals(d.arcId)) return null;
        BlockPos pos = sampleRingPos(sl, d.center, -1, BOSS_MIN_RADIUS, BOSS_MAX_RADIUS);
        return pos != null ? pos : BlockPos.m_274446_(d.center);
    }

    /**
     * Samples along the z axis, not around a full circle: z moves traceDir times a distance in
     * [minR, maxR), and x only jitters around the center.
     */
    private static BlockPos sampleRingPos(ServerLevel level, Vec3 center, int traceDir,
                                          double minR, double maxR) {
        // 48 attempts: the first 24 jitter x by up to 4 blocks, the rest by up to 10, widening the
        // search before giving up with null.
        for (int attempt = 0; attempt < 48; attempt++) {
            double jitter = attempt < 24 ? 4.0 : 10.0;
            // For minions (minR 12, maxR 45) a random draw of 0.5 gives a z offset of 12 + 0.5 ×
            // 33 = 28.5 blocks south.
            BlockPos pos = RaidManager.findGroundAt(level,
                    center.f_82479_ + (level.m_213780_().m_188500_() * 2.0 - 1.0) * jitter,
                    center.f_82481_ + traceDir * (minR + level.m_213780_().m_188500_() * (maxR - minR)),
                    center.f_82480_);
            // A spot is accepted only if the ground is within 6 blocks of the center's height and
            // has open sky above it.
            if (pos != null && Math.abs(pos.m_123342_() - center.f_82480_) <= 6 && level.m_45527_(pos)) return pos;
        }
        return null;
    }

    /**
     * Uses the mod's own stalker type rather than the ring constants, and places minions south of
     * the center (traceDir +1).
     */
    private static void spawnMinions(ServerLevel level, ValleyState s) {
        EntityType<?> minionType = VoidCenturyModEntities.miscStalker.get();
        // A failed spawn is skipped, so fewer minions can exist while messages still report out
        // of KILL_GOAL.
        for (int i = 0; i < KILL_GOAL; i++) {
            BlockPos spawnPos = sampleRingPos(level, s.data.center, 1, MINION_MIN_RADIUS, MINION_MAX_RADIUS);
            if (spawnPos == null) spawnPos = BlockPos.m_274446_(s.data.center);

            CitizenEntity minion = (CitizenEntity) minionType.m_262496_(level, spawnPos, MobSpawnType.EVENT);
            if (minion == null) continue;
            minion.setVariant(CitizenBody.TRIBAL);
            minion.m_21530_();
            // This key is what onDeath reads to link a death to the session, and what makes
            // natives ignore the minion in shouldIgnoreTarget.
            minion.getPersistentData().m_128359_(StringTable.getString(4689), s.data.id.toString());
            // The avoid goal is checked against the entity's registry key, so only ALLY_TYPES
            // entities are avoided.
            minion.addAvoidGoal(e -> ALLY_TYPES.contains(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_())));
            s.minions.add(minion.m_20148_());
        }
    }

    // =========================================================================
    // GUARD SPAWNING
    // =========================================================================

    private static void spawnGuards(ServerLevel level, ValleyState s) {
        spawnGroup(level, s, List.of(SECONDARY_TYPE, pickBossType()));
    }

    /**
     * Places the given types in a circle of radius 4 on the surface, tags each as a guard of this
     * session and records them in s.guards.
     */
    private static void spawnGroup(ServerLevel level, ValleyState s, List<ResourceLocation> types) {
        ServerPlayer owner = level.m_7654_().m_6846_().m_11259_(s.data.ownerId);
        // Centered on the owner when online in this level, otherwise on the battle center.
        Vec3 centre = owner != null && owner.m_9236_() == level ? owner.m_20182_() : s.data.center;
        int i = 0;
        for (ResourceLocation id : types) {
            EntityType<?> et = ForgeRegistries.ENTITY_TYPES.containsKey(id)
                    ? ForgeRegistries.ENTITY_TYPES.getValue(id) : null;
            if (et == null) continue;
            // Slots are spread over types.size(), but i only advances for registered types: with
            // four escort types at 0, 90, 180 and 270 degrees, an unregistered second type leaves
            // the 270-degree slot empty.
            double angle = Math.PI * 2 * i++ / types.size();
            double ox = Math.cos(angle) * 4.0, oz = Math.sin(angle) * 4.0;
            BlockPos pos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    BlockPos.m_274446_(centre.m_82520_(ox, 0, oz)));
            Entity guard = et.m_262496_(level, pos, MobSpawnType.EVENT);
            if (guard == null) continue;
            if (guard instanceof Mob m) m.m_21530_();
            guard.getPersistentData().m_128359_(StringTable.getString(4687), s.data.id.toString());
            BonusResetHelper.assignSession(guard, s.data.ownerId);
            s.guards.add(guard.m_20148_());
            // A later CORE_TYPE guard replaces an earlier coreId.
            if (CORE_TYPE.equals(id)) s.coreId = guard.m_20148_();
            level.m_8767_(ParticleTypes.f_123813_, pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5,
                    2, 0.3, 0.3, 0.3, 0);
        }
        // The sound plays once at the centre even when no guard was spawned.
        level.m_5594_(null, BlockPos.m_274446_(centre), SoundEvents.f_12355_.m_203334_(), SoundSource.HOSTILE, 2, 1.2f);
    }

    // =========================================================================
    // BOSS ENCOUNTER START
    // =========================================================================

    static boolean tryStart(ServerLevel sl, RaidInstance d) {
        // Starts the encounter once per session; later calls do not respawn anything.
        if (!StringTable.getString(1461).equals(d.arcId)) return false;
        ValleyState s = states.computeIfAbsent(d.id, k -> new ValleyState(d));
        if (s.stage == 0) {
            s.stage = STAGE_STARTED;
            startBoss(sl, s);
        }
        // True only while running; after tickWaves sets stage 2 this returns false.
        return s.stage == STAGE_STARTED;
    }

    // Spawns or reuses the leader at the battle centre, then its escort.
    private static void startBoss(ServerLevel level, ValleyState s) {
        // Announces the start, takes an existing boss-type entity near the center (or spawns one),
        // then calls spawnGroup for the escort types.
        broadcastToPlayers(level, s.data, Component.m_237115_(StringTable.getString(4690)).m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.BOLD));

        Vec3 spawnPos = s.data.center.m_82520_(0, 1, 0);
        Entity boss = NearbyEntityLookup.findMatching(level, spawnPos, BOSS_TYPE,
                e -> markLeader(s, e));
        if (boss == null) {
            EntityType<?> et = ForgeRegistries.ENTITY_TYPES.getValue(BOSS_TYPE);
            boss = et == null ? null : et.m_262496_(level, BlockPos.m_274446_(spawnPos), MobSpawnType.EVENT);
            if (boss != null) markLeader(s, boss);
        }
        spawnGroup(level, s, ESCORT_TYPES);
        broadcastToPlayers(level, s.data, Component.m_237115_(StringTable.getString(4691)).m_130940_(ChatFormatting.GOLD));
    }

    /**
     * Sets the leader flag that onAttack reads to turn its hits on players into knockback, and
     * records the entity as this battle's leader.
     */
    private static void markLeader(ValleyState s, Entity e) {
        e.m_20331_(true);
        e.getPersistentData().m_128379_(StringTable.getString(4692), true);
        if (e instanceof Mob m) m.m_21530_();
        s.leaderId = e.m_20148_();
    }

    // =========================================================================
    // PER-TICK LOGIC
    // =========================================================================

    private static void tickWaves(ServerLevel level, ValleyState s) {
        // Called once per 20 game ticks from onServerTick, so adding 20 keeps the timer in ticks:
        // thresholds 400, 600 and 800 pass on calls 20, 30 and 40, and 960 on call 48.
        s.timer += 20;
        Entity shooter = s.leaderId == null ? null : level.m_8791_(s.leaderId);
        if (shooter instanceof Mob mob && mob.m_6084_()) {
            LivingEntity target = mob.m_5448_();
            // The leader retargets to the nearest guard within 64 blocks when it has no live
            // target or is targeting a player, and otherwise on a 15% chance per call.
            if (target == null || !target.m_6084_() || target instanceof Player || level.m_213780_().m_188501_() < 0.15f) {
                LivingEntity nearest = findNearestIn(level, mob, s.guards, 64);
                if (nearest != null) mob.m_6710_(nearest);
            }
        }
        // Remove one guard of each wave type once its threshold has passed.
        while (s.waveIndex < WAVE_TYPES.length && s.timer >= WAVE_THRESHOLDS[s.waveIndex]) {
            removeOneOf(level, s, WAVE_TYPES[s.waveIndex], shooter);
            s.waveIndex++;
        }
        if (s.timer < FINAL_THRESHOLD) return;

        // Final threshold: freeze the leader and end the encounter stage.
        s.stage = 2;
        if (shooter instanceof Mob boss) {
            boss.m_6710_(null);
            boss.m_21557_(true);
        }
        Entity core = s.coreId == null ? null : level.m_8791_(s.coreId);
        if (core != null)
            level.m_8767_(ParticleTypes.f_123746_, core.m_20185_(), core.m_20186_() + 1.5, core.m_20189_(),
                    60, 0.8, 1.2, 0.8, 0.06);
        level.m_5594_(null, BlockPos.m_274446_(s.data.center), SoundEvents.f_12563_, SoundSource.HOSTILE, 3, 0.7f);
    }

    /**
     * Removes only the first live guard of the given type, with particles, a sound and a message
     * naming it; dead or missing ids are skipped.
     */
    private static void removeOneOf(ServerLevel level, ValleyState s, ResourceLocation type, Entity shooter) {
        for (UUID id : s.guards) {
            Entity e = level.m_8791_(id);
            if (e == null || !e.m_6084_() || !type.equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()))) continue;
            level.m_8767_(ParticleTypes.f_235902_, e.m_20185_(), e.m_20186_() + 1, e.m_20189_(), 1, 0, 0, 0, 0);
            level.m_8767_(ParticleTypes.f_123765_, e.m_20185_(), e.m_20186_() + 1, e.m_20189_(), 80, 0.6, 1.2, 0.6, 0.08);
            level.m_5594_(null, e.m_20183_(), SoundEvents.f_215771_, SoundSource.HOSTILE, 2, 0.8f);
            broadcastToPlayers(level, s.data, Component.m_237110_(StringTable.getString(4693), e.m_5446_()).m_130940_(ChatFormatting.DARK_RED));
            e.m_146870_();
            return;
        }
    }

    /**
     * Runs only for the valley arc and a CORE_TYPE boss: the boss takes the core's position and
     * rotation, and the core is removed from the guards and discarded.
     */
    static void handoverLeader(ServerLevel level, RaidInstance d, Entity boss) {
        ValleyState s = StringTable.getString(1461).equals(d.arcId) ? states.get(d.id) : null;
        if (s == null || !CORE_TYPE.equals(ForgeRegistries.ENTITY_TYPES.getKey(boss.m_6095_())))
            return;
        Entity core = s.coreId == null ? null : level.m_8791_(s.coreId);
        if (core != null) {
            boss.m_7678_(core.m_20185_(), core.m_20186_(), core.m_20189_(), core.m_146908_(), core.m_146909_());
            s.guards.remove(core.m_20148_());
            core.m_146870_();
        }
        // If the previous leader is still loaded and Duel reports the two dueling, the new boss
        // gets a flag in its persistent data.
        if (s.leaderId != null && level.m_8791_(s.leaderId) instanceof LivingEntity oldBoss
                && boss instanceof LivingEntity newBoss && Duel.isDueling(newBoss, oldBoss))
            newBoss.getPersistentData().m_128379_(StringTable.getString(4035), true);
    }

    /**
     * True for a native-type/ally-type pair in either order; always false when no battle is
     * active.
     */
    static boolean isRivalPair(Entity a, Entity b) {
        if (a == null || b == null || states.isEmpty()) return false;
        ResourceLocation at = ForgeRegistries.ENTITY_TYPES.getKey(a.m_6095_());
        ResourceLocation bt = ForgeRegistries.ENTITY_TYPES.getKey(b.m_6095_());
        return NATIVE_TYPES.contains(at) && ALLY_TYPES.contains(bt)
                || ALLY_TYPES.contains(at) && NATIVE_TYPES.contains(bt);
    }

    /**
     * Drives every active battle once per second, timed by the overworld game clock being a
     * multiple of 20.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || states.isEmpty()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null || server.m_129783_().m_46467_() % 20 != 0) return;

        // Iterates a copy of the values so changes to states during a tick do not break the loop;
        // a battle whose dimension is not loaded is skipped.
        for (ValleyState s : new ArrayList<>(states.values())) {
            ServerLevel level = server.m_129880_(s.data.dimension);
            if (level != null) tickState(level, s);
        }
    }

    /**
     * Runs the encounter timer while stage is 1, then handles raider targeting, the core kill
     * bonus and guard targeting.
     */
    private static void tickState(ServerLevel level, ValleyState s) {
        if (s.stage == STAGE_STARTED)
            tickWaves(level, s);

        List<Mob> mobs = new ArrayList<>();
        for (UUID id : s.data.raiders) {
            if (level.m_8791_(id) instanceof Mob m && m.m_6084_()) mobs.add(m);
        }
        for (Mob mob : mobs) {
            ResourceLocation typeId = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
            boolean needsTarget = mob.m_5448_() == null || !mob.m_5448_().m_6084_() || mob.m_5448_() instanceof Player;

            boolean targetIsValleyEnemy = mob.m_5448_() != null && mob.m_5448_().m_6084_()
                    && s.minions.contains(mob.m_5448_().m_20148_());
            // During wave 0, ally-type raiders not already attacking a live minion are pointed at
            // the nearest minion within 96 blocks.
            if (s.wave == 0 && ALLY_TYPES.contains(typeId) && !targetIsValleyEnemy) {
                LivingEntity nearest = findNearestIn(level, mob, s.minions, 96);
                if (nearest != null) mob.m_6710_(nearest);
            }
            // From wave 1 on, a raider with no live target, or one targeting a player, has a 45%
            // chance per second to switch to the nearest rival raider within 40 blocks (1600
            // squared).
            if (s.wave >= STAGE_STARTED && needsTarget && level.m_213780_().m_188501_() < 0.45f) {
                Mob nearest = null;
                double bestDistSq = 40 * 40;
                for (Mob other : mobs) {
                    if (other == mob || !isRivalPair(mob, other)) continue;
                    if (mob.m_20280_(other) < bestDistSq) {
                        bestDistSq = mob.m_20280_(other);
                        nearest = other;
                    }
                }
                if (nearest != null) mob.m_6710_(nearest);
            }
            if (!s.bossSpawned && CORE_TYPE.equals(typeId)) {
                s.bossSpawned = true;
                // With 4 kills the core gets +20% base max health and +10% base speed and is
                // healed to full; with no kills it stays unchanged.
                if (s.kills > 0) {
                    applyModifier(mob, Attributes.f_22276_, HEALTH_MODIFIER_ID, HEALTH_BONUS_PER_KILL * s.kills);
                    applyModifier(mob, Attributes.f_22279_, SPEED_MODIFIER_ID, SPEED_BONUS_PER_KILL * s.kills);
                    mob.m_21153_(mob.m_21233_());
                    broadcastToPlayers(level, s.data, Component.m_237110_(
                            StringTable.getString(4694), s.kills).m_130940_(ChatFormatting.DARK_RED));
                }
            }
        }

        // Guards chase the nearest battle mob; while the encounter runs they fall back to the leader.
        for (UUID id : s.guards) {
            // A guard keeps a live raider target; otherwise it takes the nearest raider within 48
            // blocks, or, while the encounter runs, the leader.
            if (!(level.m_8791_(id) instanceof Mob native_) || !native_.m_6084_()) continue;
            LivingEntity cur = native_.m_5448_();
            if (cur != null && cur.m_6084_() && s.data.raiders.contains(cur.m_20148_())) continue;
            LivingEntity t = findNearestIn(level, native_, s.data.raiders, 48);
            if (t == null && s.stage == STAGE_STARTED && s.leaderId != null
                    && level.m_8791_(s.leaderId) instanceof LivingEntity boss)
                t = boss;
            if (t != null) native_.m_6710_(t);
        }
    }


    /**
     * Removes any modifier with this id before adding the new one, so repeated calls replace the
     * bonus instead of adding the same UUID twice.
     */
    private static void applyModifier(Mob mob, Attribute attr, UUID id, double amount) {
        AttributeInstance inst = mob.m_21051_(attr);
        if (inst == null) return;
        inst.m_22120_(id);
        // MULTIPLY_BASE scales the base value: 0.05 × 4 kills adds 20% of base.
        inst.m_22125_(new AttributeModifier(id, StringTable.getString(4695), amount, AttributeModifier.Operation.MULTIPLY_BASE));
    }

    /**
     * Searches a box of the given range around the entity and returns the closest live entity
     * whose id is in ids, within that range as a sphere (48 gives 2304 squared), or null.
     */
    private static LivingEntity findNearestIn(ServerLevel level, Entity from, Set<UUID> ids, double range) {
        LivingEntity best = null;
        double bestDistSq = range * range;
        for (LivingEntity le : level.m_45976_(LivingEntity.class,
                new AABB(from.m_20183_()).m_82400_(range))) {
            if (!le.m_6084_() || !ids.contains(le.m_20148_())) continue;
            if (from.m_20280_(le) < bestDistSq) {
                bestDistSq = from.m_20280_(le);
                best = le;
            }
        }
        return best;
    }

    /**
     * Counts ids that resolve to a live entity in this level; unloaded or removed ones are not
     * counted.
     */
    private static int countAlive(ServerLevel level, Set<UUID> ids) {
        int n = 0;
        for (UUID id : ids)
            if (level.m_8791_(id) instanceof LivingEntity le && le.m_6084_()) n++;
        return n;
    }

    /**
     * Counts a kill when a minion tagged with a session id dies while still in that session's
     * minion set.
     */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (states.isEmpty() || !(event.getEntity().m_9236_() instanceof ServerLevel level)) return;
        String sid = event.getEntity().getPersistentData().m_128461_(StringTable.getString(4689));
        if (sid.isEmpty()) return;

        for (ValleyState s : states.values()) {
            if (!s.data.id.toString().equals(sid)) continue;

            // The set is cleared at wave 1, so minion deaths after that are not counted.
            if (s.minions.contains(event.getEntity().m_20148_())) {
                s.kills++;
                broadcastToPlayers(level, s.data, Component.m_237110_(StringTable.getString(4696), s.kills, KILL_GOAL).m_130940_(ChatFormatting.RED));
            }
        }

    }

    /**
     * Cancels target changes that shouldIgnoreTarget rules out, so guards never lock onto players,
     * other guards or minions.
     */
    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        if (states.isEmpty() || event.getNewTarget() == null) return;
        if (shouldIgnoreTarget(event.getEntity(), event.getNewTarget()))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        // Hits from the leader: players are shoved away instead of damaged, protected natives are spared.
        Entity source = event.getSource().m_7639_();
        // The leader check runs before the states check, so a flagged leader keeps these rules
        // even when no battle is active.
        if (source != null && source.getPersistentData().m_128471_(StringTable.getString(4692))) {
            LivingEntity target = event.getEntity();
            if (target instanceof Player) {
                // Cancel the damage and apply a strong horizontal knockback with some lift instead.
                event.setCanceled(true);
                // Direction is the horizontal vector from the leader to the player; when they
                // overlap (squared length under 1.0E-4) it falls back to +x.
                Vec3 shove = target.m_20182_().m_82546_(source.m_20182_()).m_82542_(1, 0, 1);
                Vec3 dir = shove.m_82556_() < 1.0E-4 ? new Vec3(1, 0, 0) : shove.m_82541_();
                target.m_20334_(dir.f_82479_ * 2.6, 0.9, dir.f_82481_ * 2.6);
                // Marking the player as hurt lets the new motion be sent to the client.
                target.f_19864_ = true;
            } else if (isNative(target) && PROTECTED_TYPES.contains(ForgeRegistries.ENTITY_TYPES.getKey(target.m_6095_())))
                event.setCanceled(true);
            return;
        }
        if (states.isEmpty()) return;

        // A summoned core about to drop to 30% health or below is dismissed instead of taking the hit.
        LivingEntity victim = event.getEntity();
        if (victim.getPersistentData().m_128441_(StringTable.getString(4685)) && victim.m_9236_() instanceof ServerLevel level) {
            // With 100 max health, a hit that would leave 30 or less is cancelled: at 40 health a
            // 12-point hit gives 28, so the summon is removed.
            if (victim.m_21223_() - event.getAmount() <= victim.m_21233_() * 0.3f) {
                event.setCanceled(true);
                for (ValleyState s : states.values()) {
                    if (victim.m_20148_().equals(s.summonedId)) {
                        dismissSummon(level, s);
                        return;
                    }
                }
                // A summon-tagged entity not matching any battle's summon is discarded without
                // particles or a message.
                victim.m_146870_();
                return;
            }
        }

        // Natives do no damage to players, other natives or minions, and players do no damage to
        // natives.
        if (source != null && (shouldIgnoreTarget(source, event.getEntity())
                || source instanceof Player && isNative(event.getEntity())))
            event.setCanceled(true);
    }

    /**
     * Guard status is the guard key set by spawnGroup.
     */
    private static boolean isNative(Entity entity) {
        return entity.getPersistentData().m_128441_(StringTable.getString(4687));
    }

    /**
     * True only when the attacker is a guard and the target is a player, another guard or a
     * minion.
     */
    private static boolean shouldIgnoreTarget(Entity attacker, Entity target) {
        if (!isNative(attacker)) return false;
        return target instanceof Player || isNative(target)
                || target.getPersistentData().m_128441_(StringTable.getString(4689));
    }

    /**
     * Sends the message to each player RaidManager lists as taking part in the session.
     */
    static void broadcastToPlayers(ServerLevel level, RaidInstance d, Component msg) {
        for (ServerPlayer p : RaidManager.participants(level, d)) p.m_213846_(msg);
    }

    /**
     * Resets all static battle, timer and crew-key state at once.
     */
    public static void clearAll() {
        states.clear();
        enterTicks.clear();
        activeKeys.clear();
    }
}
