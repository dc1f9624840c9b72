package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Timed bombardment around the position of the summoning player, with a
 * per-player cooldown.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class InvasionManager {
    /** Radius of the bombarded area; also the minimum distance between two invasions in one level. */
    public static final int protectionRadius = 50;

    /** Ticks between the summon and the start of the bombardment. */
    private static final int summonDelay = 400;

    /** Ticks the bombardment lasts. */
    private static final int warnTicks = 900;

    /** Ticks between two waves of blasts. */
    private static final int pulseInterval = 10;

    /** Number of blasts scheduled on each wave. */
    private static final int pulseCount = 4;

    /** Ticks between a blast being scheduled and its detonation. */
    private static final int tickGap = 20;

    /** Explosion strength of each blast. */
    private static final float blastPower = 6.0f;

    /** Whether the surface explosion starts fires. */
    private static final boolean setsFire = true;

    /** Depth below the surface of the second explosion. */
    private static final int groundOffset = 5;

    /** Cooldown after a summon: one day. */
    private static final int dayTicks = 24000;

    private InvasionManager() {
    }

    /** Player UUID -> game time from which the player may summon again. */
    private static final Map<UUID, Long> cooldowns = new HashMap<>();

    /** Clears a player's cooldown. */
    public static void clearCooldown(UUID player) { cooldowns.remove(player); }

    /** Ticks until the player may summon again (0 = ready). */
    public static long remainingCooldown(UUID player, long gameTime) {
        // A player with no entry counts as ready from time 0, and an expired entry clamps to 0
        // rather than going negative. Entries are dropped only by clearCooldown or on server stop,
        // never on expiry.
        return Math.max(0L, cooldowns.getOrDefault(player, 0L) - gameTime);
    }

    /** All running invasions. */
    private static final List<Invasion> invasions = new ArrayList<>();

    /**
     * Starts an invasion at {@code player}'s location unless the player is on
     * cooldown or another invasion in the same level is too close.
     *
     * @return the message to show the player (success or why not).
     */
    public static Component summonInvasion(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        long gameTime = level.m_46467_();
        long readyAt = cooldowns.getOrDefault(player.m_20148_(), 0L);
        // The cooldown is checked before the distance rule, so a player on cooldown gets the
        // cooldown message even when another invasion is near.
        if (gameTime < readyAt)
            return Component.m_237110_(StringTable.getString(4997), formatTime(readyAt - gameTime)
            ).m_130940_(ChatFormatting.RED);
        BlockPos center = player.m_20183_();
        // Levels are compared by identity, so invasions in other levels never block this one.
        // Every invasion still in the list counts, including one still in its summon delay.
        for (Invasion inv : invasions)
            if (inv.level == level && inv.center.m_123314_(center, protectionRadius))
                return Component.m_237115_(StringTable.getString(4998)).m_130940_(ChatFormatting.RED);
        invasions.add(new Invasion(level, center));
        // Creative players get no cooldown entry, so they can summon again at once.
        if (!CreativeCooldownGuard.isCreativePlayer(player))
            cooldowns.put(player.m_20148_(), gameTime + dayTicks);
        level.m_5594_(null, center, SoundEvents.f_12355_.m_203334_(), SoundSource.HOSTILE, 4f, 0.5f);
        player.f_8924_.m_6846_().m_240416_(
                Component.m_237110_(StringTable.getString(4999), center.m_123341_(), center.m_123343_(), formatTime(summonDelay)).m_130940_(ChatFormatting.DARK_RED), false);
        return Component.m_237110_(StringTable.getString(5000), formatTime(summonDelay)).m_130940_(ChatFormatting.GOLD);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Running only in the END phase advances each invasion exactly once per server tick. The
        // iterator lets finished invasions be removed inside the loop.
        if (event.phase != TickEvent.Phase.END || invasions.isEmpty()) return;
        Iterator<Invasion> iterator = invasions.iterator();
        while (iterator.hasNext()) if (iterator.next().tick()) iterator.remove();
    }

    /** Drops every tracked invasion and cooldown when the server stops. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        invasions.clear();
        cooldowns.clear();
    }

    /** One running invasion and its pending blasts. */
    static final class Invasion {
        final ServerLevel level;
        final BlockPos center;
        private final List<PendingBlast> blasts = new ArrayList<>();
        /**
         * Counts down from 1300 (400 + 900). The first 400 ticks are quiet, and the bombardment
         * runs while the timer is at or below 900.
         */
        private int timer = summonDelay + warnTicks;
        private boolean warned;

        Invasion(ServerLevel level, BlockPos center) {
            this.level = level;
            this.center = center;
        }

        /** Advances the invasion by one tick; @return true once it is over. */
        boolean tick() {
            if (timer > 0) {
                timer--;
                if (timer <= warnTicks) {
                    // The flag keeps the server-wide warning to a single broadcast, sent on the
                    // tick the timer first reaches 900.
                    if (!warned) {
                        warned = true;
                        level.m_7654_().m_6846_().m_240416_(
                                Component.m_237115_(StringTable.getString(4996)).m_130940_(ChatFormatting.DARK_RED), false);
                    }
                    // Waves fall at timer 900, 890, ..., 0, which is 91 waves. That gives at most
                    // 364 blasts, and fewer when a column lands in an unloaded chunk.
                    if (timer % pulseInterval == 0)
                        for (int i = 0; i < pulseCount; i++) scheduleBlast();
                }
            }
            Iterator<PendingBlast> iterator = blasts.iterator();
            while (iterator.hasNext()) {
                PendingBlast blast = iterator.next();
                // The fuse is decremented on the same tick the blast is scheduled, so each blast
                // goes off 20 ticks after scheduling, counting that tick.
                if (--blast.fuse > 0) continue;
                double x = blast.pos.m_123341_() + 0.5, z = blast.pos.m_123343_() + 0.5;
                // One explosion at the surface, a second one below it.
                level.m_254877_(null, null, null, x, blast.pos.m_123342_() + 0.5, z, blastPower, setsFire,
                        Level.ExplosionInteraction.TNT);
                // The second blast sits in the same column, five blocks lower, and never starts
                // fires.
                level.m_254877_(null, null, null, x, blast.pos.m_123342_() - groundOffset, z, blastPower, false,
                        Level.ExplosionInteraction.TNT);
                iterator.remove();
            }
            // The invasion ends only once the timer is spent and every pending blast has gone off.
            // Blasts from the final wave at timer 0 still need their full fuse.
            return timer <= 0 && blasts.isEmpty();
        }

        private void scheduleBlast() {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2;
            // Taking the square root of the uniform sample spreads blasts evenly over the disc's
            // area instead of bunching them at the center. The distance ranges from 0 to 50
            // blocks.
            double distance = Math.sqrt(level.f_46441_.m_188500_()) * protectionRadius;
            double bx = center.m_123341_() + Math.cos(angle) * distance, bz = center.m_123343_() + Math.sin(angle) * distance;
            BlockPos column = BlockPos.m_274561_(bx, center.m_123342_(), bz);
            if (!level.m_46749_(column)) return;           // Only loaded chunks are bombarded.
            // The blast lands on the top surface, ignoring leaves. The center's Y is used only to
            // build the column.
            BlockPos site = level.m_5452_(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, column);
            blasts.add(new PendingBlast(site));
            level.m_5594_(null, site, SoundEvents.f_11932_, SoundSource.HOSTILE, 3f, 0.6f);
            // Marks the spot before the blast detonates.
            level.m_8767_(ParticleTypes.f_123762_, site.m_123341_() + 0.5, site.m_123342_() + 6.0,
                    site.m_123343_() + 0.5, 24, 0.4, groundOffset, 0.4, 0);
        }
    }

    /** One blast waiting for its fuse to run out. */
    static final class PendingBlast {
        final BlockPos pos;
        int fuse = tickGap;
        PendingBlast(BlockPos pos) { this.pos = pos; }
    }

    /** Formats ticks as minutes and seconds, dropping leftover ticks. */
    private static String formatTime(long ticks) {
        // Negative input clamps to 0. Example: 400 ticks is 20 s, shown as 0 and 20; 1300 ticks is
        // 65 s, shown as 1 and 5; 39 ticks gives 1 s.
        long total = Math.max(0L, ticks) / 20L;
        return String.format(StringTable.getString(698), total / 60, total % 60);
    }
}
