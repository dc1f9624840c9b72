/*
 * Moves players between the overworld and the Skypiea dimension, checking every player once every
 * tenth server tick. Climbing above ascendHeight in the overworld saves the current position in
 * the player's persistent data and sends them to solid ground found near block 0,0 of Skypiea, or
 * to height 260 with Slow Falling. Falling below fallHeight in Skypiea sends them back to that
 * saved position, or above the overworld spawn if none is saved. Both directions share the
 * per-player cooldown map, which stops a player from travelling again right after arriving.
 */
package net.mcreator.voidcentury.feature.sky;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.ability.WorldRules;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Viagem entre o Mundo Normal e Skypiea. Ao SUBIR acima de {@link #ascendHeight} no Mundo Normal,
 * voce e levado a Skypiea (pousa em chao solido perto da origem, se houver; senao cai com Queda Lenta).
 * Ao CAIR abaixo de {@link #fallHeight} em Skypiea, voce volta para onde estava antes de subir.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class SkyTravel {

    /** Dimensao de Skypiea. */
    public static final ResourceKey<Level> skypieaDimension = DimensionKeys.SKYPIEA;

    /** Altura acima da qual, no Mundo Normal, voce e levado a Skypiea. */
    public static final double ascendHeight = 350.0;
    /** Altura abaixo da qual, dentro de Skypiea, voce cai de volta ao Mundo Normal. */
    public static final double fallHeight = 0.0;
    private static final int searchCenterX = 0;
    private static final int searchCenterZ = 0;
    /** Altura de chegada em Skypiea quando nao ha chao solido por perto. */
    private static final double spawnHeight = 260.0;
    /** Altura de volta no spawn do Mundo Normal quando nao ha posicao salva. */
    private static final double fallbackHeight = 300.0;
    /** Ticks de espera depois de uma viagem antes de outra. */
    private static final int cooldownTicks = 100;
    /** Raio maximo (em chunks) da busca de chao em volta da origem. */
    private static final int maxChunkRadius = 2;
    /** A cada quantos ticks do servidor os jogadores sao verificados. */
    private static final int tickInterval = 10;

    /**
     * Keys in the player's persistent data. returnSaved gates whether the other five hold a usable
     * return position.
     */
    private static final String returnX = "voidcentury_return_x";
    private static final String returnY = "voidcentury_return_y";
    private static final String returnZ = "voidcentury_return_z";
    private static final String returnYaw = "voidcentury_return_yaw";
    private static final String returnPitch = "voidcentury_return_pitch";
    private static final String returnSaved = "voidcentury_return_saved";

    /**
     * Player UUID mapped to the level game time at which that player may travel again. The map is
     * shared by all players and its entries are dropped on logout.
     */
    private static final Map<UUID, Long> cooldowns = new HashMap<>();
    /**
     * Counts END phases only. With tickInterval 10, players are checked when the counter reaches
     * 10, 20, 30 and so on.
     */
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Each server tick fires both phases, so filtering to END counts every tick once.
        if (event.phase != TickEvent.Phase.END)
            return;
        if (++tickCounter % tickInterval != 0)
            return;
        net.minecraft.server.MinecraftServer server = net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer();
        // Travel is skipped for everyone when there is no server or when WorldRules reports the
        // overworld as disabled.
        if (server == null || !WorldRules.isEnabled(server.m_129783_()))
            return;
        for (ServerPlayer player : server.m_6846_().m_11314_())
            tryTravel(server, player);
    }

    private static void tryTravel(net.minecraft.server.MinecraftServer server, ServerPlayer player) {
        // The cooldown is compared against the game time of the player's current level, the same
        // clock used when the cooldown was stored.
        long tick = player.m_9236_().m_46467_();
        Long cooldownUntil = cooldowns.get(player.m_20148_());
        if (cooldownUntil != null && tick < cooldownUntil)
            return;

        ResourceKey<Level> dimension = player.m_9236_().m_46472_();
        // Players under the Gigant effect never travel in either direction.
        if (net.mcreator.voidcentury.feature.fruit.GomuGomuGigant.hasGigantEffect(player))
            return;

        // The comparisons are strict, so a player at exactly Y 350.0 stays where they are.
        if (dimension == Level.f_46428_ && player.m_20186_() > ascendHeight) {
            ServerLevel sky = server.m_129880_(skypieaDimension);
            // No cooldown is set here, so a missing dimension logs this warning again on every
            // check while the player stays above the limit.
            if (sky == null) {
                VoidCenturyMod.LOGGER.warn("Dimensao {} nao existe, viagem cancelada", skypieaDimension.m_135782_());
                return;
            }
            ascendToSkypiea(player, sky, tick);
        } else if (dimension == skypieaDimension && player.m_20186_() < fallHeight) {
            ServerLevel overworld = server.m_129783_();
            returnFromSkypiea(player, overworld, tick);
        }
    }

    private static void ascendToSkypiea(ServerPlayer player, ServerLevel sky, long tick) {
        // The position is saved before teleporting, while the player is still in the overworld.
        // This makes it the spot returnFromSkypiea sends them back to.
        saveReturnPosition(player);
        // The Y of the origin only matters for the distance comparison, not for which chunks are
        // searched.
        BlockPos spot = findSafeSpot(sky, new BlockPos(0, 0, 0));
        boolean falling = spot == null;

        double targetX;
        double targetY;
        double targetZ;
        if (falling) {
            targetX = 0.5;
            targetY = spawnHeight;
            targetZ = 0.5;
            // Slow Falling lasts 600 ticks at amplifier 0, softening the drop from height 260.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 600, 0, false, false, true));
        } else {
            targetX = spot.m_123341_() + 0.5;
            // The spot is already the air block above the ground, so the player's feet land on the
            // surface.
            targetY = spot.m_123342_();
            targetZ = spot.m_123343_() + 0.5;
        }

        player.m_8999_(sky, targetX, targetY, targetZ, player.m_146908_(), player.m_146909_());
        // Fall distance is reset so the height gained or lost before the teleport does not count
        // toward fall damage.
        player.f_19789_ = 0.0F;
        sky.m_5594_(null, BlockPos.m_274561_(targetX, targetY, targetZ), SoundEvents.f_11736_, SoundSource.PLAYERS, 0.6F, 1.4F);
        player.m_5661_(Component.m_237115_("voidcentury.message.reached_skypiea").m_130940_(ChatFormatting.AQUA), true);

        cooldowns.put(player.m_20148_(), tick + cooldownTicks);
        VoidCenturyMod.LOGGER.info("[skypiea] pouso={} em {} {} {}", falling ? "SEM CHAO (caindo)" : "chao solido",
                Math.round(targetX), Math.round(targetY), Math.round(targetZ));
    }

    /**
     * Chunks are searched ring by ring: 1 chunk at r=0, 8 at r=1 and 16 at r=2, for up to 25 in
     * total. The first chunk with any valid column wins, even if a farther ring holds a spot
     * closer to the origin.
     */
    private static BlockPos findSafeSpot(ServerLevel level, BlockPos origin) {
        int chunkX = SectionPos.m_123171_(origin.m_123341_());
        int chunkZ = SectionPos.m_123171_(origin.m_123343_());
        for (int r = 0; r <= maxChunkRadius; r++) {
            for (int[] offset : ringOffsets(r)) {
                BlockPos spot = findSafeSpotInChunk(level, chunkX + offset[0], chunkZ + offset[1], origin);
                if (spot != null)
                    return spot;
            }
        }
        return null;
    }

    private static BlockPos findSafeSpotInChunk(ServerLevel level, int chunkX, int chunkZ, BlockPos origin) {
        // Fetching the chunk by coordinates may load or generate it on the server thread.
        ChunkAccess chunk = level.m_6325_(chunkX, chunkZ);
        if (chunk == null)
            return null;
        // Chunk X 2 gives a minimum block X of 32.
        int minX = SectionPos.m_123223_(chunkX);
        int minZ = SectionPos.m_123223_(chunkZ);
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        // Every second column in each direction is sampled, which is 64 columns per chunk.
        for (int ox = 0; ox < 16; ox += 2) {
            for (int oz = 0; oz < 16; oz += 2) {
                int x = minX + ox;
                int z = minZ + oz;
                // The heightmap is read with local coordinates 0 to 15, while findGroundColumn
                // gets the world coordinates x and z.
                int surfaceY = chunk.m_5885_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, ox, oz);
                // A heightmap value at or below the minimum build height means the column has no
                // blocking block, as in open sky.
                if (surfaceY <= level.m_141937_())
                    continue;
                BlockPos spot = findGroundColumn(level, x, z, surfaceY);
                if (spot == null)
                    continue;
                // This is a squared distance and includes Y, so among spots in the chunk the one
                // nearest origin height also wins.
                double dist = spot.m_123331_(origin);
                if (dist < bestDist) {
                    bestDist = dist;
                    best = spot;
                }
            }
        }
        return best;
    }

    private static BlockPos findGroundColumn(ServerLevel level, int x, int z, int startY) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // The start is capped at three below the maximum build height, so y+1 and y+2 stay inside
        // the world.
        int yMax = Math.min(startY, level.m_151558_() - 3);
        // The scan goes downward, so the first match is the highest standable block in the column.
        for (int y = yMax; y > level.m_141937_(); y--) {
            cursor.m_122178_(x, y, z);
            if (!isSolid(level, cursor))
                continue;
            // Two passable blocks above the solid block give room for the player's height.
            if (!isPassable(level, cursor.m_7494_()))
                continue;
            if (!isPassable(level, cursor.m_6630_(2)))
                continue;
            // Returns the feet position one block above the solid block.
            return new BlockPos(x, y + 1, z);
        }
        return null;
    }

    /**
     * Any non-empty collision shape counts as solid, so slabs and similar partial blocks are
     * treated as ground.
     */
    private static boolean isSolid(ServerLevel level, BlockPos pos) {
        return !level.m_8055_(pos).m_60812_(level, pos).m_83281_();
    }

    private static boolean isPassable(ServerLevel level, BlockPos pos) {
        return level.m_8055_(pos).m_60812_(level, pos).m_83281_();
    }

    /** Offsets de chunk do anel de raio r em volta do centro (0,0). */
    private static List<int[]> ringOffsets(int r) {
        if (r == 0)
            return List.of(new int[] { 0, 0 });
        List<int[]> ring = new ArrayList<>();
        for (int ox = -r; ox <= r; ox++) {
            ring.add(new int[] { ox, -r });
            ring.add(new int[] { ox, r });
            if (ox > -r && ox < r) {
                ring.add(new int[] { -r, ox });
                ring.add(new int[] { r, ox });
            }
        }
        return ring;
    }

    /**
     * Coordinates are stored as doubles and the yaw and pitch as floats, matching the getters used
     * in returnFromSkypiea.
     */
    private static void saveReturnPosition(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        data.m_128347_(returnX, player.m_20185_());
        data.m_128347_(returnY, player.m_20186_());
        data.m_128347_(returnZ, player.m_20189_());
        data.m_128350_(returnYaw, player.m_146908_());
        data.m_128350_(returnPitch, player.m_146909_());
        data.m_128379_(returnSaved, true);
    }

    private static void returnFromSkypiea(ServerPlayer player, ServerLevel overworld, long tick) {
        CompoundTag data = player.getPersistentData();
        double targetX;
        double targetY;
        double targetZ;
        float yaw;
        float pitch;
        // Without a saved flag, as for a player who entered Skypiea some other way, the player
        // goes to the overworld spawn at height 300.
        if (data.m_128471_(returnSaved)) {
            targetX = data.m_128459_(returnX);
            targetY = data.m_128459_(returnY);
            targetZ = data.m_128459_(returnZ);
            yaw = data.m_128457_(returnYaw);
            pitch = data.m_128457_(returnPitch);
        } else {
            BlockPos spawn = overworld.m_220360_();
            targetX = spawn.m_123341_() + 0.5;
            targetY = fallbackHeight;
            targetZ = spawn.m_123343_() + 0.5;
            yaw = player.m_146908_();
            pitch = player.m_146909_();
        }
        player.m_8999_(overworld, targetX, targetY, targetZ, yaw, pitch);
        player.f_19789_ = 0.0F;
        // The flag is cleared so a later fall without a fresh ascent uses the spawn fallback
        // instead of an old position.
        data.m_128379_(returnSaved, false);
        // The return always arrives high up, so Slow Falling is applied for 600 ticks.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 600, 0, false, false, true));
        player.m_5661_(Component.m_237115_("voidcentury.message.fell_from_skypiea").m_130940_(ChatFormatting.GRAY), true);
        cooldowns.put(player.m_20148_(), tick + cooldownTicks);
        VoidCenturyMod.LOGGER.info("[skypiea] volta em {} {} {}", Math.round(targetX), Math.round(targetY), Math.round(targetZ));
    }

    @SubscribeEvent
    public static void onLogout(net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedOutEvent event) {
        // Only the cooldown is forgotten. The return position stays in persistent data and still
        // applies after logging back in.
        cooldowns.remove(event.getEntity().m_20148_());
    }
}
