/*
 * Turns a qualifying kill near the Elbaf arena into a delayed raid. The death handler stores a
 * per-player deadline tick in a nested compound of the player's persistent data. A once-per-second
 * server tick counts that deadline down, sends the remaining ticks to the client, and then asks
 * RaidManager to start the raid. The arena and spawn points are fixed offsets from a structure
 * position found at run time, so nothing fires until that position exists. Each player has at most
 * one pending countdown, and refreshRaid can move its deadline forward to now.
 */
package net.mcreator.voidcentury.feature.raid;

import net.mcreator.voidcentury.feature.variants.MobVariants;
import net.mcreator.voidcentury.support.CommonConfig;
import net.mcreator.voidcentury.support.CountdownPacket;
import net.mcreator.voidcentury.ability.ElbafFeature;
import net.mcreator.voidcentury.support.StringDecoder;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class ElbafRaid {

    public static final String RAID_NAME = "elbaf";

    private static final String RAID_AT_KEY = "voidcentury_elbaf_raid_at";
    private static final ResourceLocation MOB_TYPE = new ResourceLocation(
        StringDecoder.lookup(3), StringDecoder.lookup(1230));
    /**
     * These are offsets, not world coordinates: resolveSpawnPos adds x and z to the found
     * structure position and uses y unchanged.
     */
    private static final Vec3 SPAWN_POS = new Vec3(131.5, 231.0, 400.5);
    private static final Vec3 ARENA_POS = new Vec3(142.5, 177.0, 400.5);
    private static final double RADIUS = 80.0;

    private ElbafRaid() {}

    /**
     * Returns null when no structure position is found; otherwise, for a found block at x=1000,
     * z=-200, SPAWN_POS becomes (1131.5, 231.0, 200.5).
     */
    private static Vec3 resolveSpawnPos(ServerLevel level, Vec3 base) {
        BlockPos raw = ElbafFeature.info.findPosition(level, level.m_7328_());
        return raw == null ? null
            : new Vec3(raw.m_123341_() + base.f_82479_, base.f_82480_, raw.m_123343_() + base.f_82481_);
    }

    public static Vec3 getSpawnPos(ServerLevel level) {
        return resolveSpawnPos(level, SPAWN_POS);
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // Only server-side deaths in the one checked dimension count, and an entity carrying a
        // non-empty string under the checked key is skipped.
        if (!(event.getEntity().m_9236_() instanceof ServerLevel level)) return;
        if (level.m_46472_() != Level.f_46428_) return;
        if (!event.getEntity().getPersistentData().m_128461_(StringDecoder.lookup(2254)).isEmpty()) return;

        // Credit goes to the attacker from the damage source, with a second player lookup on the
        // dead entity as the fallback; kills with no player behind them are ignored.
        ServerPlayer player = event.getSource().m_7639_() instanceof ServerPlayer p ? p
            : event.getEntity().m_21232_() instanceof ServerPlayer p2 ? p2
            : null;
        if (player == null) return;

        Vec3 arenaCenter = resolveSpawnPos(level, ARENA_POS);
        // Squared distance is compared with RADIUS squared (6400), so the kill must lie within 80
        // blocks of the arena centre.
        if (arenaCenter == null || arenaCenter.m_82557_(event.getEntity().m_20182_()) > RADIUS * RADIUS) return;
        if (!MobVariants.matchesVariant(event.getEntity().m_6095_(), MOB_TYPE)) return;

        CompoundTag data = getRaidData(player);
        // An existing deadline means a countdown is already running, so a second kill does not
        // restart or extend it.
        if (data.m_128441_(StringDecoder.lookup(2255))) return;

        int countdown = CommonConfig.getCooldownSeaA();
        // The deadline is an absolute game tick: a countdown of 1200 set at tick 5000 stores 6200.
        data.m_128356_(StringDecoder.lookup(2255), level.m_46467_() + countdown);
        setRaidData(player, data);
        CountdownPacket.sendToPlayer(player, countdown);
        player.m_5661_(Component.m_237115_(StringDecoder.lookup(2256)).m_130940_(ChatFormatting.DARK_PURPLE), false);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_215762_, SoundSource.HOSTILE, 2f, 0.6f);
    }

    public static boolean refreshRaid(ServerPlayer player) {
        CompoundTag data = getRaidData(player);
        // Returns false when nothing is pending. Otherwise the deadline becomes the current tick,
        // so the next check in onServerTick, at most 20 ticks later, sees nothing remaining and
        // tries to start the raid.
        if (!data.m_128441_(StringDecoder.lookup(2255))) return false;
        data.m_128356_(StringDecoder.lookup(2255), player.f_8924_.m_129783_().m_46467_());
        setRaidData(player, data);
        return true;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Runs once every 20 ticks of the main level's game time, and the deadlines are read
        // against this same level's clock.
        if (server == null || server.m_129783_().m_46467_() % 20 != 0) return;

        ServerLevel level = server.m_129783_();
        long now = level.m_46467_();

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            CompoundTag data = getRaidData(player);
            if (!data.m_128441_(StringDecoder.lookup(2255))) continue;

            long remaining = data.m_128454_(StringDecoder.lookup(2255)) - now;
            // While still counting, the client gets the remaining ticks: deadline 6200 at tick
            // 6000 sends 200.
            if (remaining > 0L) {
                CountdownPacket.sendToPlayer(player, (int) remaining);
                continue;
            }

            // A player outside the raid dimension gets -1 instead, and the deadline is kept so the
            // start is attempted once they return.
            if (player.m_9236_().m_46472_() != Level.f_46428_) {
                CountdownPacket.sendToPlayer(player, -1);
                continue;
            }

            Vec3 arenaCenter = resolveSpawnPos(level, ARENA_POS);
            // A missing arena yields a translatable error without any start attempt; otherwise
            // RaidManager's result is the error, with null taken as success.
            Component error = arenaCenter == null
                ? Component.m_237115_(StringDecoder.lookup(2257))
                : RaidManager.start(player, StringDecoder.lookup(423), 1, arenaCenter);

            // A failed start while the player already has a raid is retried later.
            if (error != null && RaidManager.of(player) != null) {
                // Moving the deadline 200 ticks ahead while keeping the key schedules the retry.
                data.m_128356_(StringDecoder.lookup(2255), now + 200L);
                setRaidData(player, data);
            } else {
                // On success, or on failure with no current raid, the countdown is cleared, the
                // client gets -1, and any error is shown in red.
                data.m_128473_(StringDecoder.lookup(2255));
                setRaidData(player, data);
                CountdownPacket.sendToPlayer(player, -1);
                if (error != null) {
                    player.m_5661_(error.m_6881_().m_130940_(ChatFormatting.RED), false);
                }
            }
        }
    }

    /**
     * The same nested compound holds FirstJoinGift's flags; after any change, setRaidData must be
     * called, since the compound read here may be a fresh one not yet attached.
     */
    private static CompoundTag getRaidData(Player player) {
        return player.getPersistentData().m_128469_(StringDecoder.lookup(1363));
    }

    private static void setRaidData(Player player, CompoundTag data) {
        player.getPersistentData().m_128365_(StringDecoder.lookup(1363), data);
    }
}
