package net.mcreator.voidcentury.feature.mirror;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.mcreator.voidcentury.feature.sky.SkypieaEnel;
import net.mcreator.voidcentury.support.CommonConfig;
import net.mcreator.voidcentury.support.CountdownPacket;
import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * MIRROR WORLD - BOSS SPAWN TIMER
 *
 * Counts the ticks a player spends in the mirror world. When the configured
 * time runs out, the boss spawns near the player, once per crew key while a
 * member of that crew stays in the dimension. Leaving the dimension drops
 * the player's timer.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class MirrorKatakuri {

    private static final int MAX_SPAWN_RADIUS = 15;
    private static final int MIN_SPAWN_RADIUS = 6;
    private static final int SPAWN_ATTEMPTS = 12;
    private static final ResourceLocation ENTITY_ID =
            new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(1863));

    /** Sentinel marking a timer that has already run out. */
    private static final int NOT_ACTIVE = -1;

    // Ticks spent in the mirror world, per player.
    private static final Map<UUID, Integer> playerTimers = new WeakHashMap<>();

    // Crew keys that already had the boss spawned.
    private static final Set<String> spawnedPlayers = new HashSet<>();

    private MirrorKatakuri() {}

    /**
     * Makes a running timer run out on the next tick. Returns whether the
     * timer was running.
     */
    public static boolean refreshIfActive(ServerPlayer player) {
        Integer current = playerTimers.get(player.m_20148_());
        // A timer that already ran out is left alone so the boss cannot be triggered twice by this
        // call.
        if (current == null || current == NOT_ACTIVE) return false;
        // One below Integer.MAX_VALUE so the next tick's increment reaches MAX_VALUE, which is at
        // least any cooldown, without overflowing.
        playerTimers.put(player.m_20148_(), 2147483646);
        return true;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_9236_().m_5776_()) return;

        if (player.m_9236_().m_46472_() != DimensionKeys.MIRROR_WORLD) {
            // Left the dimension: drop the timer.
            if (playerTimers.remove(player.m_20148_()) != null) {
                // Sending NOT_ACTIVE tells the client to hide the countdown.
                CountdownPacket.sendToPlayer(player, NOT_ACTIVE);
                // The crew's spawn record is cleared only when no other member remains in the
                // mirror world.
                clearSpawnRecord(player);
            }
            return;
        }

        // A player with no entry starts at zero, so re-entering after leaving restarts the full
        // countdown.
        int timer = playerTimers.getOrDefault(player.m_20148_(), 0);
        if (timer == NOT_ACTIVE) return; // boss already spawned

        timer++;
        if (timer < CommonConfig.getCooldownSeaE()) {
            playerTimers.put(player.m_20148_(), timer);
            // The countdown is sent on the first tick and then once a second, not every tick.
            if (timer % 20 == 0 || timer == 1)
                CountdownPacket.sendToPlayer(player, CommonConfig.getCooldownSeaE() - timer);
            return;
        }

        // Time's up: the boss spawns (once per crew key).
        playerTimers.put(player.m_20148_(), NOT_ACTIVE);
        CountdownPacket.sendToPlayer(player, NOT_ACTIVE);
        String crewKey = PlayerSkillHelper.getCrewNameOrUuid(player);
        // Set.add returns false when the crew key is already present, so one boss spawns per crew
        // while any member stays inside.
        if (spawnedPlayers.add(crewKey))
            spawnMirrorEntity(player);
    }

    private static void clearSpawnRecord(ServerPlayer player) {
        String crewKey = PlayerSkillHelper.getCrewNameOrUuid(player);
        // The leaving player may still be listed in the mirror world this tick, so it is skipped
        // explicitly.
        for (ServerPlayer other : player.f_8924_.m_6846_().m_11314_()) {
            if (other == player) continue;
            if (other.m_9236_().m_46472_() != DimensionKeys.MIRROR_WORLD) continue;
            if (crewKey.equals(PlayerSkillHelper.getCrewNameOrUuid(other)))
                return; // another crew member is still in the mirror world
        }
        spawnedPlayers.remove(crewKey);
    }

    private static void spawnMirrorEntity(ServerPlayer player) {
        // If the boss type is not registered, nothing spawns, but the crew key stays recorded.
        if (!ForgeRegistries.ENTITY_TYPES.containsKey(ENTITY_ID)) return;
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ENTITY_ID);
        ServerLevel land = player.m_284548_();

        BlockPos spawnPos = findSpawnPosition(land, player);
        if (spawnPos == null) return;

        Entity entity = type.m_262496_(land, spawnPos, MobSpawnType.EVENT);
        if (entity == null) return;

        SkypieaEnel.buffEnel(entity);

        player.m_5661_(Component.m_237115_(StringDecoder.lookup(1862)), false);
    }

    private static BlockPos findSpawnPosition(ServerLevel level, ServerPlayer player) {
        RandomSource rng = level.f_46441_;
        for (int attempt = 0; attempt < SPAWN_ATTEMPTS; attempt++) {
            double angle = rng.m_188500_() * Math.PI * 2;
            // Distance is uniform between 6 and 15 blocks, so the boss never appears right beside
            // the player.
            double dist = (double) MIN_SPAWN_RADIUS
                    + rng.m_188500_() * (MAX_SPAWN_RADIUS - MIN_SPAWN_RADIUS);
            int x = (int) Math.round(player.m_20185_() + Math.cos(angle) * dist);
            int z = (int) Math.round(player.m_20189_() + Math.sin(angle) * dist);
            // The chunk is loaded first so block checks at far positions read real blocks.
            level.m_6325_(x >> 4, z >> 4);
            // Scans from four blocks above the player down to y 61, returning the first valid
            // spot; twelve failed columns mean no spawn.
            for (int y = player.m_146904_() + 4; y >= 61; y--) {
                BlockPos pos = new BlockPos(x, y, z);
                if (SkypieaEnel.isValidSpawn(level, pos)) return pos;
            }
        }
        return null;
    }
}
