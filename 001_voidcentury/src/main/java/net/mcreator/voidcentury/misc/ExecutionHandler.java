/*
 * Drives a two-phase execution of a captured player, keeping its saved progress in a compound
 * inside the cuff data and its live bookkeeping in an in-memory map keyed by player.
 * startExecution stores only a start tick. The end-of-tick handler waits for it, then
 * beginExecution marks the tag active, records start and end ticks and teleports the player to an
 * arena located in the overworld. Each later tick leashes the player. Once a second it refreshes
 * effects, spawns tagged guards once, sends the countdown to nearby players and kills the player
 * when the end tick passes.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.voidcentury.support.CountdownPacket;
import net.mcreator.voidcentury.support.MarineFordStructure;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Runs a timed execution. After a waiting period the captured player is held
 * at the arena, guards are spawned around them and nearby players are shown a
 * countdown; when it runs out the player is killed. While it runs the player
 * cannot attack, use items, be attacked or be targeted.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class ExecutionHandler {

    /**
     * Literal keys kept here are not what the code reads or writes; the tag names come from
     * StringTable.getString.
     */
    private static final String EXECUTION_KEY = "voidcentury_execution";
    private static final String GUARD_TAG = "voidcentury_execution_guard";
    /**
     * The waiting period is 10 × 1200 = 12000 ticks, about ten minutes at 20 ticks per second.
     */
    private static final int WARNING_MINUTES = 10;
    /**
     * The running phase lasts 5 × 1200 = 6000 ticks before the kill.
     */
    private static final int EXECUTION_MINUTES = 5;
    private static final int TICKS_PER_MINUTE = 1200;
    /**
     * Guards may appear this many ticks after the start tick, but only on the next once-per-second
     * check at or after that point.
     */
    private static final int GUARD_SPAWN_DELAY = 40;
    /**
     * Blocks the prisoner may drift from the arena centre before being teleported back.
     */
    private static final double LEASH_RANGE = 2.5;
    /**
     * Players in the overworld within this many blocks of the arena centre receive the countdown.
     */
    private static final double WATCH_RANGE = 160.0;
    /**
     * Added to the structure origin; the half-block x and z put the centre in the middle of a
     * block.
     */
    private static final double ARENA_X_OFFSET = 344.5;
    private static final double ARENA_Z_OFFSET = 383.5;
    private static final int ARENA_Y_OFFSET = 75;
    /**
     * spawnGuards recovers the origin's y as centre y minus ARENA_Y_OFFSET and searches for the
     * outer ring around origin y + 62.
     */
    private static final int ARENA_GUARD_Y_OFFSET = 62;
    /**
     * Ids are built from looked-up strings, so whether they resolve is only checked at spawn time,
     * where unknown ids are skipped.
     */
    private static final ResourceLocation FILLER_GUARD = new ResourceLocation(StringTable.getString(262),
            StringTable.getString(1376));
    private static final ResourceLocation BOSS_GUARD = new ResourceLocation(StringTable.getString(262),
            StringTable.getString(2862));
    private static final List<ResourceLocation> GUARD_POOL = List.of(
            new ResourceLocation(StringTable.getString(262), StringTable.getString(2860)),
            new ResourceLocation(StringTable.getString(262), StringTable.getString(2533)),
            new ResourceLocation(StringTable.getString(262), StringTable.getString(2532)));

    /**
     * Unsaved part of a running execution: guard ids, players currently shown the countdown, and
     * whether guards were spawned. After a restart onPlayerTick creates an empty one, so guards
     * are spawned again.
     */
    static final class ExecutionState {
        final List<UUID> spawnedMobs = new ArrayList<>();
        final Set<UUID> watchers = new HashSet<>();
        boolean started;
    }

    /**
     * Keyed by prisoner UUID; entries are added when an execution begins or first ticks and
     * removed by stopExecution and cleanupExecution.
     */
    private static final Map<UUID, ExecutionState> executions = new HashMap<>();

    private static CompoundTag getExecutionTag(Player player) {
        // When no tag is stored, the compound returned is not attached to the cuff data, so writes
        // to it are kept only if the tag already exists.
        return CuffHandler.getCuffData(player).m_128469_(StringTable.getString(4506));
    }

    private static boolean hasExecutionTag(Player player) {
        return CuffHandler.getCuffData(player).m_128441_(StringTable.getString(4506));
    }

    public static boolean isExecuting(Player player) {
        // True only during the running phase; the waiting period stores the tag without the active
        // flag.
        return player != null && hasExecutionTag(player) && getExecutionTag(player).m_128471_(StringTable.getString(1087));
    }

    /** Global timer clock: the overworld's game time. */
    private static long currentTick(MinecraftServer server) {
        // All ticks come from the overworld, so start, end and countdown values stay comparable
        // while the player changes dimension.
        return server.m_129783_().m_46467_();
    }

    /** Position of the execution arena, or null if its structure can't be located. */
    private static Vec3 getArenaCenter(ServerLevel level) {
        // The structure search runs on every call, and onPlayerTick calls this on each tick of a
        // running execution.
        BlockPos origin = MarineFordStructure.getSchematic() == null ? null
                : MarineFordStructure.findPos(level, level.m_7328_());
        return origin == null ? null
                : new Vec3(origin.m_123341_() + ARENA_X_OFFSET, origin.m_123342_() + ARENA_Y_OFFSET,
                        origin.m_123343_() + ARENA_Z_OFFSET);
    }

    // ─── Start ─────────────────────────────────────────────────────────────────

    /** Marks the player for execution and starts the waiting period before it begins. */
    static void startExecution(ServerPlayer player) {
        ServerLevel level = player.f_8924_.m_129783_();
        if (!DimensionCheck.isExecutionEnabled(level) || getArenaCenter(level) == null) return;
        // A fresh compound replaces any earlier execution tag, dropping an old active flag and end
        // tick.
        CompoundTag execution = new CompoundTag();
        // Called at game time 5000, the execution may begin at 5000 + 12000 = 17000.
        execution.m_128356_(StringTable.getString(1114),
                currentTick(player.f_8924_) + WARNING_MINUTES * TICKS_PER_MINUTE);
        CuffHandler.getCuffData((Player) player).m_128365_(StringTable.getString(4506), execution);
        String name = player.m_36316_().getName();
        BountyMessenger.announce(player.f_8924_, StringTable.getString(4507), name, WARNING_MINUTES);
        player.f_8924_.m_6846_().m_240416_(
                Component.m_237110_(StringTable.getString(4508), name, WARNING_MINUTES)
                        .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD), false);
    }

    // ─── The ticking execution ─────────────────────────────────────────────────

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END
                || !(event.player instanceof ServerPlayer player) || !hasExecutionTag(player)) return;
        MinecraftServer server = player.f_8924_;
        CompoundTag execution = getExecutionTag(player);
        boolean inExecution = execution.m_128471_(StringTable.getString(1087));

        // No longer captured: drop the execution.
        if (!CaptureState.isCaptured(player)) {
            // Leaving capture while waiting only drops the tag; during the running phase
            // stopExecution also hides the countdown and removes the effects.
            if (inExecution)
                stopExecution(player);
            CuffHandler.getCuffData((Player) player).m_128473_(StringTable.getString(4506));
            return;
        }

        long tick = currentTick(server);

        // Waiting period before the execution begins.
        if (!inExecution) {
            // Waiting continues only while the capture stage is 5; any other stage cancels the
            // pending execution.
            if (CaptureState.getStage(player) != 5) {
                CuffHandler.getCuffData((Player) player).m_128473_(StringTable.getString(4506));
                return;
            }
            // A dead or exempt player keeps waiting past the start tick and begins on the first
            // tick where both checks pass.
            if (tick >= execution.m_128454_(StringTable.getString(1114))
                    && player.m_6084_() && !CaptureState.isExempt(player))
                beginExecution(player, execution, tick);
            return;
        }

        ServerLevel level = server.m_129783_();
        Vec3 center = getArenaCenter(level);
        // If the arena can no longer be found, guards are removed and the tag cleared without
        // killing the player.
        if (center == null) {
            cleanupExecution(player, execution);
            return;
        }
        // computeIfAbsent restores bookkeeping lost after a restart; since started is then false,
        // guards spawn again.
        ExecutionState state = executions.computeIfAbsent(player.m_20148_(), u -> new ExecutionState());

        // Keep the prisoner at the arena.
        if (player.m_9236_() != level || player.m_20182_().m_82554_(center) > LEASH_RANGE) {
            player.m_8127_();
            player.m_8999_(level, center.f_82479_, center.f_82480_, center.f_82481_, 180f, 0f);
        }
        // Effects and the countdown are refreshed once per second.
        if (player.f_19797_ % 20 != 0) return;
        // Keep the prisoner slowed, weakened and unable to jump.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 6, false, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 40, 4, false, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 40, 128, false, false, false));
        // Haki effects are stripped each second, so any applied in between last under a second.
        PlayerSkillHelper.clearHakiEffects((LivingEntity) player);

        long endAt = execution.m_128454_(StringTable.getString(4509));

        // Guards appear shortly after the execution has begun.
        if (!state.started && tick >= execution.m_128454_(StringTable.getString(919)) + GUARD_SPAWN_DELAY) {
            state.started = true;
            spawnGuards(level, center, state);
        }

        // The prisoner and players near the arena see the countdown; players
        // who left the range get it hidden again.
        int sync = (int) Math.max(0, endAt - tick);
        for (ServerPlayer other : server.m_6846_().m_11314_()) {
            // The prisoner always gets the countdown, even out of range or in another dimension.
            if (other != player && (other.m_9236_() != level
                    || other.m_20182_().m_82554_(center) > WATCH_RANGE)) {
                // remove returns true only for a tracked watcher, so a player leaving range is
                // sent the hide value -1 once.
                if (state.watchers.remove(other.m_20148_()))
                    CountdownPacket.sendToPlayer(other, -1);
                continue;
            }
            CountdownPacket.sendToPlayer(other, sync);
            state.watchers.add(other.m_20148_());
        }

        // The kill check runs only on the once-per-second ticks, so death can come up to 19 ticks
        // after endAt.
        if (tick >= endAt)
            executePlayer(player, execution);
    }

    /**
     * Looks up the arena again and cancels the pending execution outright if it is gone.
     */
    private static void beginExecution(ServerPlayer player, CompoundTag execution, long tick) {
        ServerLevel level = player.f_8924_.m_129783_();
        Vec3 center = getArenaCenter(level);
        if (center == null) {
            CuffHandler.getCuffData((Player) player).m_128473_(StringTable.getString(4506));
            return;
        }
        // The compound passed in is the stored tag, so these writes persist in the cuff data.
        execution.m_128379_(StringTable.getString(1087), true);
        execution.m_128356_(StringTable.getString(919), tick);
        // Starting at tick 17000 gives an end tick of 17000 + 6000 = 23000, with guards due from
        // 17040.
        execution.m_128356_(StringTable.getString(4509), tick + EXECUTION_MINUTES * TICKS_PER_MINUTE);
        // Replaces any leftover state so guards spawn once for this run and no stale watchers
        // remain.
        executions.put(player.m_20148_(), new ExecutionState());

        player.m_8127_();
        player.m_8999_(level, center.f_82479_, center.f_82480_, center.f_82481_, 180f, 0f);
        player.m_213846_(Component.m_237110_(StringTable.getString(4510), EXECUTION_MINUTES)
                .m_130940_(ChatFormatting.DARK_RED));
        String name = player.m_36316_().getName();
        BlockPos pos = BlockPos.m_274446_(center);
        player.f_8924_.m_6846_().m_240416_(
                Component.m_237110_(StringTable.getString(4511),
                        name, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), EXECUTION_MINUTES)
                        .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD), false);
        level.m_5594_(null, pos, SoundEvents.f_11699_, SoundSource.HOSTILE, 4f, 0.6f);
    }

    /**
     * Builds ten entries: eight filler guards, one pick from GUARD_POOL, and the boss last. Each
     * angle comes from its index; with ten entries, i = 8 sits at 2π·8/10 ≈ 5.03 radians.
     */
    private static void spawnGuards(ServerLevel level, Vec3 center, ExecutionState state) {
        RandomSource random = level.m_213780_();
        List<ResourceLocation> roster = new ArrayList<>();
        for (int i = 0; i < 8; i++) roster.add(FILLER_GUARD);
        roster.add(GUARD_POOL.get(random.m_188503_(GUARD_POOL.size())));
        roster.add(BOSS_GUARD);
        int elevation = (int) center.f_82480_ - ARENA_Y_OFFSET;
        for (int i = 0; i < roster.size(); i++) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.containsKey(roster.get(i))
                    ? ForgeRegistries.ENTITY_TYPES.getValue(roster.get(i)) : null;
            // Skipped ids still use up their index, so the other guards keep their angles.
            if (type == null) continue;
            double angle = 2 * Math.PI * i / roster.size();
            // The filler guards form an outer ring; the last two stand close
            // to the prisoner.
            boolean closeGuard = i >= 8;
            double radius = closeGuard ? 3.0 : 10.0;
            int gx = (int) Math.floor(center.f_82479_ + Math.sin(angle) * radius);
            int gz = (int) Math.floor(center.f_82481_ + Math.cos(angle) * radius);
            // Close guards search around the prisoner's height, the outer ring
            // around the arena floor.
            BlockPos spawnPos = closeGuard
                    ? SpawnHelper.findAirAboveGround(level, gx, gz,
                            (int) center.f_82480_ + 2, (int) center.f_82480_ - 3)
                    : SpawnHelper.findAirAboveGround(level, gx, gz,
                            elevation + ARENA_GUARD_Y_OFFSET + 6,
                            elevation + ARENA_GUARD_Y_OFFSET - 6);
            // Falls back to a spot 2 blocks from the centre at the prisoner's height when the
            // search finds no air above ground.
            if (spawnPos == null)
                spawnPos = BlockPos.m_274561_(center.f_82479_ + Math.sin(angle) * 2.0, center.f_82480_,
                        center.f_82481_ + Math.cos(angle) * 2.0);
            if (type.m_262496_(level, spawnPos, MobSpawnType.EVENT) instanceof Mob guard) {
                // The tag is added after the spawn call has already put the guard in the level, so
                // its first join passes onJoin. The recorded id lets later reloads of the same
                // guard through while this execution runs.
                guard.m_20049_(StringTable.getString(4512));
                state.spawnedMobs.add(guard.m_20148_());
            }
        }
    }

    /** The timer has run out: the prisoner is killed. */
    private static void executePlayer(ServerPlayer player, CompoundTag execution) {
        // Read before cleanup and release so the announcements still have the name.
        String name = player.m_36316_().getName();
        // Removes guards, the countdown and the tag before the player is released and killed.
        cleanupExecution(player, execution);
        CaptureState.release(player);
        // A bounty of 3000 becomes 1500.
        PlayerSkillHelper.setBounty(player, PlayerSkillHelper.getBounty(player) / 2.0);
        bypassGuard = true; // lets the kill past onAttack
        // finally resets the flag even if the kill throws, so onAttack does not stay open.
        try {
            player.m_6074_();
        } finally {
            bypassGuard = false;
        }
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12090_, SoundSource.HOSTILE, 2f, 0.8f);
        BountyMessenger.announce(player.f_8924_, StringTable.getString(4513), name);
        player.f_8924_.m_6846_().m_240416_(
                Component.m_237110_(StringTable.getString(4514), name)
                        .m_130940_(ChatFormatting.DARK_RED), false);
    }

    /** The prisoner is no longer captured while the execution runs. */
    private static void stopExecution(ServerPlayer player) {
        // State can be null after a restart if no running tick has created it yet;
        // hideFromWatchers ignores null.
        ExecutionState state = executions.remove(player.m_20148_());
        hideFromWatchers(player.f_8924_, state);
        // Removes the three effects that are reapplied every second during the run.
        player.m_21195_(MobEffects.f_19597_);
        player.m_21195_(MobEffects.f_19603_);
        player.m_21195_(MobEffects.f_19613_);
        BountyMessenger.announce(player.f_8924_, StringTable.getString(4515),
                player.m_36316_().getName());
        player.f_8924_.m_6846_().m_240416_(
                Component.m_237110_(StringTable.getString(4516), player.m_36316_().getName())
                        .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD), false);
    }

    private static void cleanupExecution(ServerPlayer player, CompoundTag execution) {
        // Guards are discarded only when their ids are known, but the tag is always removed.
        ExecutionState state = executions.remove(player.m_20148_());
        hideFromWatchers(player.f_8924_, state);
        if (state != null) {
            for (UUID id : state.spawnedMobs) {
                // Guards are looked up only in the overworld; ids not found there are skipped.
                Entity guard = player.f_8924_.m_129783_().m_8791_(id);
                if (guard != null)
                    guard.m_146870_();
            }
        }
        CuffHandler.getCuffData((Player) player).m_128473_(StringTable.getString(4506));
    }

    private static void hideFromWatchers(MinecraftServer server, ExecutionState state) {
        if (state == null)
            return;
        for (UUID id : state.watchers) {
            // Watchers who have since logged out are not found and are skipped.
            ServerPlayer watcher = server.m_6846_().m_11259_(id);
            if (watcher != null)
                CountdownPacket.sendToPlayer(watcher, -1);
        }
    }

    // ─── Protection while the execution runs ───────────────────────────────────

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Only the running phase is handled; a player who logs out while waiting keeps the tag and
        // its start tick.
        if (!(event.getEntity() instanceof ServerPlayer player) || !isExecuting(player)) return;
        // Logging out cancels the running execution and restarts the waiting period.
        cleanupExecution(player, getExecutionTag(player));
        // A new tag without the active flag puts the player back into waiting, 12000 ticks from
        // the logout tick.
        CompoundTag execution = new CompoundTag();
        execution.m_128356_(StringTable.getString(1114),
                currentTick(player.f_8924_) + WARNING_MINUTES * TICKS_PER_MINUTE);
        CuffHandler.getCuffData((Player) player).m_128365_(StringTable.getString(4506), execution);
    }

    /**
     * Set only around the kill in executePlayer so that damage gets past onAttack.
     */
    private static boolean bypassGuard;

    /**
     * HIGH priority cancels the attack before handlers at normal priority run.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onAttack(LivingAttackEvent event) {
        if (!bypassGuard && event.getEntity() instanceof Player player && isExecuting(player))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onSwing(AttackEntityEvent event) {
        // Here the prisoner is the attacker, so this stops their own melee swings.
        if (isExecuting(event.getEntity())) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onUse(PlayerInteractEvent.RightClickItem event) {
        if (isExecuting(event.getEntity())) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onTarget(LivingChangeTargetEvent event) {
        // Keeps mobs, the spawned guards included, from choosing the prisoner as a target.
        if (event.getNewTarget() instanceof Player player && isExecuting(player))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        // Server side only, and only for entities carrying the guard tag.
        if (event.getLevel().m_5776_()
                || !event.getEntity().m_19880_().contains(StringTable.getString(4512))) return;
        // A tagged entity joins only if a running execution lists its id; after a restart the map
        // is empty, so saved guards are refused when they load.
        for (ExecutionState state : executions.values())
            if (state.spawnedMobs.contains(event.getEntity().m_20148_())) return;
        // A guard that belongs to no running execution is not let back in.
        event.setCanceled(true);
    }

    private ExecutionHandler() {
    }
}
