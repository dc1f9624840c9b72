/*
 * Protects claimed territories on the server through Forge event handlers and runs their upkeep on
 * a timer. findZone maps a position to a claim that has a home, and the spawn, break, place,
 * attack and player-tick handlers use it to cancel actions, push back or warn players who fail
 * canAccess. Placing a PILLAR_BLOCK inside one's own claim activates it or moves its home, while
 * punching someone else's home pillar drains sizeLevel until a demolition countdown starts or the
 * claim is removed. onServerTick advances demolitions every 20 ticks and, every 100 ticks, syncs
 * owner data, drops disabled claims, accrues and pays upkeep and regrows sizeLevel. Static maps
 * hold per-player tick state; some of it is cleared on logout or dimension change.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class DominioEvents {

    private static final int MAX_CLAIMS = 8;
    /**
     * Minimum gap between two intrusion warnings for the same claim and player; 1200 ticks is one
     * minute at 20 ticks per second.
     */
    private static final long WARN_COOLDOWN_TICKS = 1200L;
    /**
     * Blocks added on every side of the intruder's bounding box when searching for team mobs to
     * set on them.
     */
    private static final double AGGRO_RANGE = 24.0;

    /**
     * Claim id each intruder was last seen inside; a change of value is what triggers
     * notifyIntrusion, so entering a second claim warns again.
     */
    private static final Map<UUID, Integer> lastZoneIds = new HashMap<>();
    /**
     * Last position seen outside every claim, used as the push-back target for intruders in claims
     * whose allowBuild is false.
     */
    private static final Map<UUID, Vec3> lastSafePositions = new HashMap<>();
    /**
     * Keyed by "claimId:playerUUID" and holding the game time of the last warning, so the cooldown
     * is per claim and per player.
     */
    private static final Map<String, Long> lastWarnTicks = new HashMap<>();
    /**
     * Game time of the last punch that counted, per player and shared across all claims.
     */
    private static final Map<UUID, Long> lastPunchTicks = new HashMap<>();

    private DominioEvents() {
    }

    /**
     * Only server levels are looked up, and a claim without a home counts as no zone, so claims
     * that are not yet activated give no protection anywhere.
     */
    public static Territory findZone(Level level, BlockPos pos) {
        if (level instanceof ServerLevel sl) {
            Territory claim = TerritoryData.forServer(sl.m_7654_()).claimAt(level, pos);
            return claim != null && claim.hasHome() ? claim : null;
        }
        return null;
    }

    // ---- Protections ----

    @SubscribeEvent
    public static void onSpawn(MobSpawnEvent.FinalizeSpawn event) {
        // Only natural spawns are cancelled; every other spawn type inside a zone passes.
        if (event.getSpawnType() != MobSpawnType.NATURAL)
            return;
        BlockPos pos = BlockPos.m_274561_(event.getX(), event.getY(), event.getZ());
        if (findZone(event.getLevel().m_6018_(), pos) != null)
            event.setSpawnCancelled(true);
    }

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        if (!(event.getLevel() instanceof Level level))
            return;
        // The pillar is handled before any claim test: players for whom m_7500_ is false can never
        // break it, and the others get the block reset through resetBlock.
        if (event.getState().m_60713_(ModBlocks.PILLAR_BLOCK.get())) {
            if (!player.m_7500_())
                event.setCanceled(true);
            else
                resetBlock(level, event.getPos());
            return;
        }
        Territory claim = findZone(level, event.getPos());
        // Breaking is cancelled only when all four hold: the position is in a zone, its allowMobs
        // flag is false, the player fails canAccess, and m_7500_ is false.
        if (claim != null && !claim.allowMobs && !claim.canAccess(player) && !player.m_7500_()) {
            event.setCanceled(true);
            player.m_5661_(Component.m_237110_(JarIntegrity.getString(3181), new Object[] { claim.ownerName }).m_130940_(ChatFormatting.RED), true);
        }
    }

    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp) || !(event.getLevel() instanceof ServerLevel sl))
            return;
        // Placing a pillar is a claim attempt; cancelling on failure stops the pillar staying in
        // the world without being a home.
        if (event.getPlacedBlock().m_60713_(ModBlocks.PILLAR_BLOCK.get())) {
            if (!tryClaimZone(sp, sl, event.getPos()))
                event.setCanceled(true);
            return;
        }
        Territory claim = findZone(sl, event.getPos());
        if (claim != null && !claim.allowMobs && !claim.canAccess(sp) && !sp.m_7500_()) {
            event.setCanceled(true);
            sp.m_5661_(Component.m_237110_(JarIntegrity.getString(3181), new Object[] { claim.ownerName }).m_130940_(ChatFormatting.RED), true);
        } else if (claim != null && claim.homePos != null
                && event.getPos().m_123341_() == claim.homePos.m_123341_()
                && event.getPos().m_123343_() == claim.homePos.m_123343_()
                && event.getPos().m_123342_() > claim.homePos.m_123342_()) {
            // This branch is reached by anyone who passed the first test, owners included: any
            // block in the home pillar's column above it is refused, so with home at 10,64,20 a
            // block at 10,70,20 is rejected but 11,70,20 is allowed.
            event.setCanceled(true);
            sp.m_5661_(Component.m_237115_(JarIntegrity.getString(3182)).m_130940_(ChatFormatting.RED), true);
        }
    }

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        // Only player-on-player hits count and hitting oneself is ignored; the victim's position
        // decides which claim applies.
        if (event.getEntity() instanceof ServerPlayer victim && event.getSource().m_7639_() instanceof ServerPlayer attacker && victim != attacker) {
            Territory claim = findZone(victim.m_9236_(), victim.m_20183_());
            if (claim != null && !claim.allowInteract)
                event.setCanceled(true);
        }
    }

    /**
     * Returns true only when the pillar at pos became the claim's home; a false result makes
     * onPlace cancel the placement, and each refusal sends its own action-bar message.
     */
    private static boolean tryClaimZone(ServerPlayer player, ServerLevel level, BlockPos pos) {
        if (!level.m_45527_(pos.m_7494_())) {
            player.m_5661_(Component.m_237115_(JarIntegrity.getString(3182)).m_130940_(ChatFormatting.RED), true);
            return false;
        }
        TerritoryData data = TerritoryData.forServer(level.m_7654_());
        Territory claim = data.claimAt(level, pos);
        // Refused when no claim covers pos, when it belongs to another player, or when it is
        // already enabled with a home; an enabled claim whose home is null may therefore take a
        // new pillar.
        if (claim == null || !claim.ownerId.equals(player.m_20148_()) || (claim.enabled && claim.homePos != null)) {
            player.m_5661_(Component.m_237115_(JarIntegrity.getString(3183)).m_130940_(ChatFormatting.RED), true);
            return false;
        }
        if (!claim.enabled) {
            // First activation charges the claim's createdAt value through BellyManager, and the
            // same value is shown when the charge fails.
            if (!BellyManager.tryConsumeBelly(player, claim.createdAt)) {
                player.m_5661_(Component.m_237110_(JarIntegrity.getString(3170),
                        new Object[] { BellyManager.formatBelly(claim.createdAt) }).m_130940_(ChatFormatting.RED), true);
                return false;
            }
            // t is read from the server's m_129783_ level, the same clock onServerTick uses;
            // expiresAt holds the day number (24000 ticks a day) and the first upkeep is due
            // 168000 ticks, seven such days, later.
            long t = level.m_7654_().m_129783_().m_46467_();
            claim.enabled = true;
            claim.expiresAt = t / 24000L;
            claim.lastUpkeep = t + 168000L;
            claim.teamName = player.m_5647_() == null ? "" : player.m_5647_().m_5758_();
            player.m_213846_(
                    Component.m_237110_(JarIntegrity.getString(3184),
                            new Object[] { claim.claimId, BellyManager.formatBelly(claim.createdAt) }).m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
            announceZone(player, claim, pos);
        } else {
            player.m_5661_(Component.m_237115_(JarIntegrity.getString(3185)).m_130940_(ChatFormatting.GOLD), true);
        }
        // Both first activation and re-placement set the home and refill sizeLevel to the full
        // intervalOf value; data.m_77762_ follows every change to a claim in this class.
        claim.homePos = pos.m_7949_();
        claim.sizeLevel = TerritoryData.intervalOf(claim);
        data.m_77762_();
        level.m_5594_(null, pos, SoundEvents.f_11699_, SoundSource.BLOCKS, 1.0F, 0.8F);
        return true;
    }

    // Sends the zone position as chat text, plus a Xaero waypoint line for the overworld
    private static void announceZone(ServerPlayer player, Territory claim, BlockPos pos) {
        // Sends a grey chat line with the position and dimension, and a second line in Xaero
        // waypoint format.
        String name = "Dominio " + claim.claimId;
        player.m_213846_(Component.m_237113_("[name:\"" + name + "\", x:" + pos.m_123341_() + ", y:" + pos.m_123342_() + ", z:" + pos.m_123343_() + ", dim:" + claim.dimension + "]")
                .m_130940_(ChatFormatting.GRAY));
        // The waypoint line is sent only when claim.dimension equals the string returned for 3186.
        if (claim.dimension.equals(JarIntegrity.getString(3186))) {
            player.m_213846_(Component.m_237113_("xaero-waypoint:" + name + ":D:" + pos.m_123341_() + ":" + pos.m_123342_() + ":" + pos.m_123343_() + ":6:false:0:Internal-overworld-waypoints")
                    .m_130940_(ChatFormatting.GRAY));
        }
    }

    @SubscribeEvent
    public static void onPunch(PlayerInteractEvent.LeftClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer sp) || !(sp.m_9236_() instanceof ServerLevel level))
            return;
        // Only punches on a pillar block go further; all other left-clicks pass untouched.
        if (!level.m_8055_(event.getPos()).m_60713_(ModBlocks.PILLAR_BLOCK.get()))
            return;
        TerritoryData data = TerritoryData.forServer(level.m_7654_());
        Territory claim = data.claimAt(level, event.getPos());
        // The punch counts only on the claim's own home pillar, only for a player failing
        // canAccess, and only while no demolition is running for that claim.
        if (claim == null || !event.getPos().equals(claim.homePos) || claim.canAccess(sp) || claim.renterId != null)
            return;
        // Expired claims cannot be attacked; the player is shown the whole days left of a
        // 604800000 ms (seven day) window from updatedAt, at least 1, so 5.5 days elapsed gives
        // 1.5 days left and shows 1.
        if (TerritoryData.isExpired(level.m_7654_(), claim)) {
            long ms = 604800000L - (System.currentTimeMillis() - claim.updatedAt);
            sp.m_5661_(Component.m_237110_(JarIntegrity.getString(3187),
                    new Object[] { claim.ownerName, Math.max(1L, ms / (24L * 60L * 60L * 1000L)) }).m_130940_(ChatFormatting.AQUA), true);
            return;
        }
        long now = level.m_46467_();
        // Punches closer together than 8 ticks, or 16 when the claim has five or more guards, are
        // ignored and do not refresh the stored time.
        int cooldown = claim.guardCount >= 5 ? 16 : 8;
        if (now - lastPunchTicks.getOrDefault(sp.m_20148_(), 0L) < cooldown)
            return;
        lastPunchTicks.put(sp.m_20148_(), now);
        int capacity = TerritoryData.intervalOf(claim);
        // Clamping before subtracting means a sizeLevel above capacity loses its excess: capacity
        // 10 and sizeLevel 12 gives 9 after one punch.
        claim.sizeLevel = Math.min(claim.sizeLevel, capacity) - 1;
        data.m_77762_();
        level.m_8767_(ParticleTypes.f_123797_, event.getPos().m_123341_() + 0.5, event.getPos().m_123342_() + 1.0, event.getPos().m_123343_() + 0.5, 6, 0.2, 0.4, 0.2, 0.1);
        level.m_5594_(null, event.getPos(), SoundEvents.f_12641_, SoundSource.BLOCKS, 1.0F, 0.8F);
        sp.m_5661_(Component.m_237110_(JarIntegrity.getString(3188), new Object[] { claim.sizeLevel, capacity }).m_130940_(ChatFormatting.RED), true);
        // At zero, a puncher who owns fewer than six claims starts a demolition countdown; anyone
        // owning six or more destroys the claim outright instead.
        if (claim.sizeLevel <= 0 && data.claimsOwnedBy(sp.m_20148_()).size() < 6) {
            beginDemolition(sp, claim, now);
            // beginDemolition does not mark the data itself, so the change is saved here.
            data.m_77762_();
        } else if (claim.sizeLevel <= 0) {
            level.m_7654_().m_6846_().m_240416_(Component.m_237110_(JarIntegrity.getString(3189),
                    new Object[] { sp.m_5446_(), claim.ownerName }).m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD), false);
            level.m_5594_(null, event.getPos(), SoundEvents.f_12555_, SoundSource.BLOCKS, 1.0F, 1.0F);
            // removeZone clears the pillar block and deletes the claim from TerritoryData.
            removeZone(level.m_7654_(), claim);
        }
    }

    /**
     * Marks the puncher as renter and sets rentEnd 3600 ticks ahead, which is the 180 seconds
     * given in the broadcast at 20 ticks per second; tickDemolition then drives the countdown.
     */
    private static void beginDemolition(ServerPlayer renter, Territory claim, long now) {
        claim.renterId = renter.m_20148_();
        claim.renterName = renter.m_36316_().getName();
        claim.rentEnd = now + 3600L;
        claim.sizeLevel = 0;
        renter.f_8924_.m_6846_().m_240416_(Component.m_237110_(JarIntegrity.getString(3190),
                new Object[] { renter.m_5446_(), claim.ownerName, 180L }).m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD), false);
        for (ServerPlayer online : renter.f_8924_.m_6846_().m_11314_()) {
            if (claim.canAccess(online))
                online.m_6330_(SoundEvents.f_12355_.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        renter.m_9236_().m_5594_(null, renter.m_20183_(), SoundEvents.f_12555_, SoundSource.BLOCKS, 1.0F, 1.0F);
    }

    /**
     * Called every 20 ticks for each claim with a renter; the renter must stay online, pass
     * m_6084_, be in the claim's dimension and stand in one of its chunks, or the demolition is
     * called off.
     */
    private static void tickDemolition(MinecraftServer server, TerritoryData data, Territory claim, long now) {
        ServerPlayer renter = server.m_6846_().m_11259_(claim.renterId);
        boolean insideClaim = renter != null && renter.m_6084_()
                && renter.m_9236_().m_46472_().m_135782_().toString().equals(claim.dimension)
                && claim.containsChunk(new ChunkPos(renter.m_20183_()));
        if (!insideClaim) {
            server.m_6846_().m_240416_(Component.m_237110_(JarIntegrity.getString(3191),
                    new Object[] { claim.renterName, claim.ownerName }).m_130940_(ChatFormatting.GREEN), false);
            claim.renterId = null;
            // A failed demolition leaves the claim at half capacity with integer division, so an
            // interval of 7 gives sizeLevel 3.
            claim.sizeLevel = TerritoryData.intervalOf(claim) / 2;
            data.m_77762_();
            return;
        }
        // Once rentEnd is reached with the renter still inside, ownership transfers instead of
        // another countdown message.
        if (now >= claim.rentEnd) {
            reassignOwner(server, data, claim, renter, now);
            return;
        }
        // Ticks left converted to whole seconds, so 1000 ticks shows 50.
        long secondsLeft = (claim.rentEnd - now) / 20L;
        renter.m_5661_(Component.m_237110_(JarIntegrity.getString(3192), new Object[] { secondsLeft }).m_130940_(ChatFormatting.GOLD), true);
        for (ServerPlayer online : server.m_6846_().m_11314_()) {
            if (claim.canAccess(online))
                online.m_5661_(Component.m_237110_(JarIntegrity.getString(3193),
                        new Object[] { claim.renterName, secondsLeft }).m_130940_(ChatFormatting.RED), true);
        }
    }

    /**
     * Hands the claim to the renter: trusted players are cleared, the public flag is reset,
     * sizeLevel is refilled, and the next upkeep falls one week (168000 ticks) after now.
     */
    private static void reassignOwner(MinecraftServer server, TerritoryData data, Territory claim, ServerPlayer renter, long now) {
        String oldName = claim.ownerName;
        claim.ownerId = renter.m_20148_();
        claim.ownerName = renter.m_36316_().getName();
        claim.teamName = renter.m_5647_() == null ? "" : renter.m_5647_().m_5758_();
        claim.trustedPlayers.clear();
        claim.renterId = null;
        claim.isPublic = false;
        claim.sizeLevel = TerritoryData.intervalOf(claim);
        claim.updatedAt = System.currentTimeMillis();
        claim.lastUpkeep = now + 168000L;
        data.m_77762_();
        server.m_6846_().m_240416_(Component.m_237110_(JarIntegrity.getString(3194),
                new Object[] { renter.m_5446_(), oldName }).m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD), false);
        renter.m_9236_().m_5594_(null, renter.m_20183_(), SoundEvents.f_12496_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /**
     * Replaces the block only when m_46805_ is true and the block there is still a pillar, so a
     * missing or already changed block is left alone.
     */
    static void resetBlock(Level level, BlockPos pos) {
        if (level.m_46805_(pos) && level.m_8055_(pos).m_60713_(ModBlocks.PILLAR_BLOCK.get()))
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /**
     * The pillar is cleared before the claim is removed; if the dimension cannot be resolved or
     * there is no home, only the claim record goes.
     */
    static void removeZone(MinecraftServer server, Territory claim) {
        ServerLevel level = resolveLevel(server, claim);
        if (level != null && claim.homePos != null)
            resetBlock(level, claim.homePos);
        TerritoryData.forServer(server).removeClaim(claim);
    }

    /**
     * Parses the stored dimension id; a null from the parse gives null instead of a level lookup.
     */
    static ServerLevel resolveLevel(MinecraftServer server, Territory claim) {
        ResourceLocation loc = ResourceLocation.m_135820_(claim.dimension);
        return loc == null ? null : server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, loc));
    }

    // ---- Jogador: aviso, defesa, efeitos ----

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, at the END phase, for server players only.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer sp))
            return;
        // Work is done on every tenth tick of the player's own counter, which is why the effects
        // below last 30 ticks; players for whom m_5833_ is true are skipped.
        if (sp.f_19797_ % 10 != 0 || sp.m_5833_())
            return;
        Territory claim = findZone(sp.m_9236_(), sp.m_20183_());
        // Players outside any zone, with access, or with m_7500_ true lose their intrusion record;
        // the safe position is stored only when outside every zone, never inside one's own claim.
        if (claim == null || claim.canAccess(sp) || sp.m_7500_()) {
            lastZoneIds.remove(sp.m_20148_());
            if (claim == null)
                lastSafePositions.put(sp.m_20148_(), sp.m_20182_());
            return;
        }
        // Claims whose allowBuild is false push intruders back to the last safe position; when
        // none is stored, for example right after a dimension change, only the message is sent.
        if (!claim.allowBuild) {
            Vec3 safe = lastSafePositions.get(sp.m_20148_());
            if (safe != null)
                sp.m_6021_(safe.f_82479_, safe.f_82480_, safe.f_82481_);
            sp.m_5661_(Component.m_237110_(JarIntegrity.getString(3195), new Object[] { claim.ownerName }).m_130940_(ChatFormatting.RED), true);
            return;
        }
        // put returns the earlier id, so staying in the same claim does not warn again while
        // moving into another claim does.
        Integer previous = lastZoneIds.put(sp.m_20148_(), claim.claimId);
        if (previous == null || previous != claim.claimId)
            notifyIntrusion(sp, claim);
        aggroOwnMobs(sp, claim);
        applyZoneEffects(sp, claim);
    }

    /**
     * Effects stack with guardCount: two guards give the first two, four or more give all four,
     * the last at amplifier 1; 30-tick durations renewed every 10 ticks stay unbroken while the
     * player remains inside.
     */
    private static void applyZoneEffects(ServerPlayer player, Territory claim) {
        int n = claim.guardCount;
        if (n >= 1)
            player.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 30, 0, true, false));
        if (n >= 2)
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 0, true, false));
        if (n >= 3)
            player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 30, 0, true, false));
        if (n >= 4)
            player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 30, 1, true, false));
    }

    private static void notifyIntrusion(ServerPlayer player, Territory claim) {
        long now = player.m_9236_().m_46467_();
        // The -1200 default lets the first warning through even at game time 0, because 0 -
        // (-1200) = 1200 is not below the cooldown.
        String key = claim.claimId + ":" + player.m_20148_();
        if (now - lastWarnTicks.getOrDefault(key, -WARN_COOLDOWN_TICKS) < WARN_COOLDOWN_TICKS)
            return;
        lastWarnTicks.put(key, now);
        player.m_5661_(Component.m_237110_(JarIntegrity.getString(3196), new Object[] { claim.ownerName }).m_130940_(ChatFormatting.YELLOW), true);
        // Every online player with access to the claim gets a chat alert naming the intruder with
        // their block coordinates, plus a sound.
        for (ServerPlayer online : player.f_8924_.m_6846_().m_11314_()) {
            if (claim.canAccess(online)) {
                online.m_213846_(Component.m_237110_(JarIntegrity.getString(3197),
                        new Object[] { player.m_5446_(), claim.claimId, player.m_146903_(), player.m_146907_() }).m_130940_(ChatFormatting.RED));
                online.m_6330_(SoundEvents.f_11699_, SoundSource.PLAYERS, 1.0F, 0.6F);
            }
        }
    }

    /**
     * Mobs on the claim's team within range that are alive and have no target are set on the
     * intruder; mobs already targeting something are left alone, and a claim with no team skips
     * the search.
     */
    private static void aggroOwnMobs(ServerPlayer player, Territory claim) {
        if (claim.teamName.isEmpty())
            return;
        AABB box = player.m_20191_().m_82400_(AGGRO_RANGE);
        for (Mob mob : player.m_9236_().m_6443_(Mob.class, box,
                m -> m.m_6084_() && m.m_5647_() != null && claim.teamName.equals(m.m_5647_().m_5758_()))) {
            if (mob.m_5448_() == null)
                mob.m_6710_(player);
        }
    }

    @SubscribeEvent
    public static void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // A safe position recorded in the previous dimension does not apply in the new one.
        lastSafePositions.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Logout drops the player's zone and safe-position state, and stamps updatedAt on every
        // claim they own, which starts the seven-day window checked in onPunch.
        lastZoneIds.remove(event.getEntity().m_20148_());
        lastSafePositions.remove(event.getEntity().m_20148_());
        if (event.getEntity() instanceof ServerPlayer sp) {
            TerritoryData data = TerritoryData.forServer(sp.f_8924_);
            for (Territory claim : data.claimsOwnedBy(sp.m_20148_()))
                claim.updatedAt = System.currentTimeMillis();
            data.m_77762_();
        }
    }

    // ---- Loop global: vencimentos, manutenção, demolição, reparação ----

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        MinecraftServer server = event.getServer();
        // Both periods below are measured on this single server-wide clock, so tick 100 runs the
        // demolition pass and the upkeep pass together.
        long now = server.m_129783_().m_46467_();

        if (now % 20L == 0L) {
            TerritoryData data = TerritoryData.forServer(server);
            for (Territory claim : new ArrayList<>(data.allClaims())) {
                if (claim.renterId != null)
                    tickDemolition(server, data, claim, now);
            }
        }

        // The heavier claim pass runs every 100 ticks, five seconds at 20 ticks per second.
        if (now % 100L != 0L)
            return;

        TerritoryData data = TerritoryData.forServer(server);
        long day = now / 24000L;
        // Iterating a copy lets removeClaim drop entries during the pass.
        for (Territory claim : new ArrayList<>(data.allClaims())) {
            ServerPlayer owner = server.m_6846_().m_11259_(claim.ownerId);
            if (owner != null) {
                claim.ownerName = owner.m_36316_().getName();
                long nowMs = System.currentTimeMillis();
                // While the owner is online, updatedAt is refreshed at most once a minute to limit
                // how often the data is marked.
                if (nowMs - claim.updatedAt > 60000L) {
                    claim.updatedAt = nowMs;
                    data.m_77762_();
                }
                String team = owner.m_5647_() == null ? "" : owner.m_5647_().m_5758_();
                if (!team.equals(claim.teamName)) {
                    claim.teamName = team;
                    data.m_77762_();
                }
            }
            // A disabled claim is deleted once game time passes lastActive and is otherwise
            // skipped; none of the upkeep below applies to it.
            if (!claim.enabled) {
                if (now > claim.lastActive) {
                    data.removeClaim(claim);
                    if (owner != null)
                        owner.m_213846_(Component.m_237110_(JarIntegrity.getString(3198),
                                new Object[] { claim.claimId }).m_130940_(ChatFormatting.RED));
                }
                continue;
            }
            if (!claim.hasHome())
                continue;

            // For each whole day missed, upkeepTicks grows by chunks × 2000 × rate, capped at 20
            // days' worth: 3 chunks, 2 days and rate 0.5 add 6000, under a cap of 120000.
            if (day > claim.expiresAt) {
                long cap = claim.chunks.size() * 2000L * 20L;
                double rate = UpkeepRate.computeRate(server, claim.ownerId, claim.dimension, claim.chunks);
                long accrued = Math.round(claim.chunks.size() * 2000L * (day - claim.expiresAt) * rate);
                claim.upkeepTicks = Math.min(cap, claim.upkeepTicks + accrued);
                claim.expiresAt = day;
                data.m_77762_();
            }
            // The owner may be null here; payUpkeep then succeeds only if the stored bank covers
            // the full amount.
            if (now >= claim.lastUpkeep)
                payUpkeep(data, claim, owner);

            int capability = TerritoryData.intervalOf(claim);
            // Regrowth is skipped while a demolition runs; otherwise each pass adds 1 +
            // memberLimit / 2, so memberLimit 4 adds 3, capped at capacity.
            if (claim.sizeLevel < capability && claim.renterId == null) {
                claim.sizeLevel = Math.min(capability, claim.sizeLevel + 1 + claim.memberLimit / 2);
                data.m_77762_();
            }
        }
    }

    /**
     * Takes the weekly amount from upkeepTicks first and the rest from the owner's balance; on
     * failure the claim turns public, the owner is told only on the first failure, and lastUpkeep
     * stays put so the payment is retried every 100 ticks.
     */
    static boolean payUpkeep(TerritoryData data, Territory claim, ServerPlayer owner) {
        long weekly = TerritoryData.upkeepOf(claim);
        long fromBank = Math.min(weekly, claim.upkeepTicks);
        // With weekly 5000 and upkeepTicks 3000, 3000 comes from the bank and 2000 must come from
        // the account.
        long fromAccount = weekly - fromBank;
        if (fromAccount > 0 && (owner == null || !BellyManager.tryConsumeBelly(owner, fromAccount))) {
            if (!claim.isPublic && owner != null)
                owner.m_213846_(Component.m_237110_(JarIntegrity.getString(3199),
                        new Object[] { claim.claimId, BellyManager.formatBelly(weekly) }).m_130944_(ChatFormatting.RED, ChatFormatting.BOLD));
            claim.isPublic = true;
            data.m_77762_();
            return false;
        }
        claim.upkeepTicks -= fromBank;
        claim.isPublic = false;
        // The due time moves one week from its previous value rather than from now, so a claim
        // several weeks behind pays one more week on each 100-tick pass until it catches up.
        claim.lastUpkeep += 168000L;
        data.m_77762_();
        return true;
    }
}
