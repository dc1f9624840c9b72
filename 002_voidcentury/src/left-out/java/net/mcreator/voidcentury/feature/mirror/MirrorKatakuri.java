package net.mcreator.voidcentury.feature.mirror;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.mcreator.voidcentury.ability.CountdownPacket;
import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.ability.PlayerSkills;
import net.mcreator.voidcentury.ability.VoidCenturyConfig;
import net.mcreator.voidcentury.feature.sky.SkypieaEnel;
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
 * Spawns Charlotte Katakuri near a player who has stayed in the Mirror World
 * for the configured wait, showing a countdown meanwhile. Fires once per crew
 * while the crew is in the Mirror World; the countdown restarts each time the
 * player re-enters.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class MirrorKatakuri {
    private MirrorKatakuri() {}

    private static final int MAX_SPAWN_RADIUS = 15;
    private static final int MIN_SPAWN_RADIUS = 6;
    private static final int SPAWN_ATTEMPTS = 12;

    private static final ResourceLocation KATAKURI_ID = new ResourceLocation("minepiece", "charlotte_katakuri");

    private static final int INACTIVE = -1;

    /** Ticks spent per player in the Mirror World; INACTIVE once the wait has run out. */
    private static final Map<UUID, Integer> countdowns = new WeakHashMap<>();

    /** Crews whose Katakuri has already arrived during their current Mirror World stay. */
    private static final Set<String> arrivedPlayers = new HashSet<>();

    /** Makes a running countdown run out on the next tick. Returns false if the
     *  player has no running countdown. */
    public static boolean pauseCountdown(ServerPlayer player) {
        Integer current = countdowns.get(player.m_20148_());
        if (current == null || current == INACTIVE) return false;
        // MAX_VALUE - 1 becomes MAX_VALUE after the next increment. That is at least any wait
        // length and does not overflow, so the countdown ends on that tick.
        countdowns.put(player.m_20148_(), Integer.MAX_VALUE - 1);
        return true;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player) || player.m_9236_().m_5776_()) return;

        if (!player.m_9236_().m_46472_().equals(DimensionKeys.MIRROR_WORLD)) {
            // The packet and the arrival clearing happen only when an entry existed, so they are
            // sent once per exit.
            if (countdowns.remove(player.m_20148_()) != null) {
                CountdownPacket.send(player, INACTIVE);
                clearArrival(player);
            }
            return;
        }

        int ticks = countdowns.getOrDefault(player.m_20148_(), 0);
        // INACTIVE stays until the player leaves, so each stay can reach the spawn step only once.
        if (ticks == INACTIVE) return;
        ticks++;
        if (ticks < VoidCenturyConfig.getMirrorKatakuriWaitTicks()) {
            countdowns.put(player.m_20148_(), ticks);
            // The first value is sent straight away, then once a second. For a wait of 1200 ticks
            // this sends 1199, then 1180, 1160 and so on.
            if (ticks % 20 == 0 || ticks == 1) {
                CountdownPacket.send(player, VoidCenturyConfig.getMirrorKatakuriWaitTicks() - ticks);
            }
            return;
        }

        countdowns.put(player.m_20148_(), INACTIVE);
        CountdownPacket.send(player, INACTIVE);
        // add returns false when the crew has already arrived, so only the first member to finish
        // the wait spawns Katakuri.
        if (arrivedPlayers.add(PlayerSkills.getCrewNameOrUuid(player))) {
            spawnKatakuri(player);
        }
    }

    /** Clear the crew's arrival lock once all its Mirror World players left. */
    private static void clearArrival(ServerPlayer leaving) {
        String crew = PlayerSkills.getCrewNameOrUuid(leaving);
        // The leaving player is skipped because they may still be listed in the Mirror World.
        for (ServerPlayer other : leaving.f_8924_.m_6846_().m_11314_()) {
            if (other != leaving
                    && other.m_9236_().m_46472_().equals(DimensionKeys.MIRROR_WORLD)
                    && crew.equals(PlayerSkills.getCrewNameOrUuid(other))) {
                return;
            }
        }
        arrivedPlayers.remove(crew);
    }

    private static void spawnKatakuri(ServerPlayer player) {
        // If the entity type isn't registered, nothing spawns, but the crew still counts as
        // arrived for this stay.
        if (!ForgeRegistries.ENTITY_TYPES.containsKey(KATAKURI_ID)) return;
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(KATAKURI_ID);
        ServerLevel level = player.m_284548_();

        BlockPos pos = findSpawnPos(level, player);
        if (pos == null) return;
        Entity katakuri = type.m_262496_(level, pos, MobSpawnType.EVENT);
        if (katakuri == null) return;

        SkypieaEnel.buffEnel(katakuri);
        player.m_5661_(Component.m_237115_("voidcentury.message.katakuri_arrives"), false);
    }

    /** Tries random spots 6–15 blocks from the player, scanning each column down
     *  from just above the player to y 61 for a valid spawn position. */
    private static BlockPos findSpawnPos(ServerLevel level, ServerPlayer player) {
        RandomSource random = level.f_46441_;
        for (int i = 0; i < SPAWN_ATTEMPTS; i++) {
            double angle = random.m_188500_() * Math.PI * 2;
            // The radius falls in the range 6 inclusive to 15 exclusive.
            double radius = MIN_SPAWN_RADIUS + random.m_188500_() * (MAX_SPAWN_RADIUS - MIN_SPAWN_RADIUS);
            int x = (int) Math.round(player.m_20185_() + Math.cos(angle) * radius);
            int z = (int) Math.round(player.m_20189_() + Math.sin(angle) * radius);
            // The chunk is loaded before its blocks are scanned.
            level.m_6325_(x >> 4, z >> 4);
            // The scan runs from 4 blocks above the player down to y 61 inclusive. If all 12
            // attempts fail, nothing spawns.
            for (int y = player.m_146904_() + 4; y >= 61; y--) {
                BlockPos pos = new BlockPos(x, y, z);
                if (SkypieaEnel.isValidSpawn(level, pos)) return pos;
            }
        }
        return null;
    }
}
