package net.mcreator.voidcentury.feature.world;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Deteção do mundo do tipo One Piece (overworld gerado com as definições
 * "voidcentury:onepiece") e controlo do spawn dos jogadores nele.
 *
 * <p>No modo história o jogador nasce na Vila Foosha (dawn_island) e respawna lá
 * se não tiver ponto de respawn; fora dele recebe um ponto aleatório em terra.</p>
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class OnePieceWorld {

    /** Chave das definições de geração de ruído do mundo One Piece. */
    public static final ResourceKey<NoiseGeneratorSettings> ONEPIECE_SETTINGS_KEY =
            ResourceKey.m_135785_(Registries.f_256932_,
                    new ResourceLocation("voidcentury", "onepiece"));

    /** Se o overworld do servidor atual usa o gerador One Piece. */
    private static volatile boolean active;

    private OnePieceWorld() {}

    public static boolean isActive() {
        return active;
    }

    /** O gerador usa as definições One Piece? */
    public static boolean isOnePieceGenerator(ChunkGenerator generator) {
        return generator instanceof NoiseBasedChunkGenerator noise
                && noise.m_224341_().m_203565_(ONEPIECE_SETTINGS_KEY);
    }

    /**
     * Com o gerador One Piece, permite as estruturas do namespace minepiece e as que
     * passam em {@link #isOceanOnly}; esse teste é guardado em cache por estrutura.
     */
    public static boolean isStructureAllowed(ChunkGenerator generator,
                                             net.minecraft.core.Holder<net.minecraft.world.level.levelgen.structure.Structure> structure) {
        // Other generators get false here; callers decide what that means.
        if (!isOnePieceGenerator(generator)) return false;
        boolean ownNamespace = structure.m_203543_()
                .map(key -> key.m_135782_().m_135827_()
                        .equals("minepiece"))
                .orElse(false);
        if (ownNamespace) return true;
        // Keyed by identity; each structure is tested once and the answer reused.
        return structureCache.computeIfAbsent(structure.m_203334_(), OnePieceWorld::isOceanOnly);
    }

    /** Resultado de {@link #isOceanOnly} por estrutura. */
    private static final Map<net.minecraft.world.level.levelgen.structure.Structure, Boolean> structureCache =
            java.util.Collections.synchronizedMap(new java.util.IdentityHashMap<>());

    /**
     * Verdadeiro quando todos os biomas onde a estrutura pode nascer têm uma das tags
     * de bioma verificadas; um conjunto vazio dá falso.
     */
    private static boolean isOceanOnly(net.minecraft.world.level.levelgen.structure.Structure structure) {
        net.minecraft.core.HolderSet<net.minecraft.world.level.biome.Biome> starts =
                structure.m_226559_();
        // A structure with no biome list is treated as not ocean-only.
        if (starts.m_203632_() == 0) return false;
        for (net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome> biome : starts) {
            if (!biome.m_203656_(net.minecraft.tags.BiomeTags.f_207603_)
                    && !biome.m_203656_(net.minecraft.tags.BiomeTags.f_207604_)
                    && !biome.m_203656_(net.minecraft.tags.BiomeTags.f_207602_)) {
                return false;
            }
        }
        return true;
    }

    @SubscribeEvent
    public static void onAboutToStart(ServerAboutToStartEvent event) {
        LevelStem overworld = event.getServer().m_206579_()
                .m_175515_(net.minecraft.core.registries.Registries.f_256862_)
                .m_6246_(LevelStem.f_63971_);
        // Decided once per server start; every other handler here checks this flag.
        active = overworld != null && isOnePieceGenerator(overworld.f_63976_());
        // BeltCheck bounds and the biome setup are initialised only for a One Piece overworld.
        if (active) {
            net.mcreator.voidcentury.ability.BeltCheck.initBounds();
            net.mcreator.voidcentury.ability.OnePieceBiomes.init(
                    event.getServer(), overworld.f_63976_().m_62218_());
            net.mcreator.voidcentury.VoidCenturyMod.LOGGER.info("[onepiece] mundo do tipo OnePiece");
        }
    }

    @SubscribeEvent
    public static void onCreateSpawn(LevelEvent.CreateSpawnPosition event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // Só no overworld com o gerador One Piece.
        if (level.m_46472_() != Level.f_46428_ || !isOnePieceGenerator(level.m_7726_().m_8481_())) return;
        // Vila Foosha no dawn_island; sem essa ilha, procura terra perto do centro.
        net.mcreator.voidcentury.ability.IslandRegistry.IslandArea dawn =
                net.mcreator.voidcentury.ability.IslandRegistry.getArea("dawn_island");
        net.minecraft.core.BlockPos spawn = dawn != null ? dawn.getSpawnPos()
                : findSafeSpawn(level, net.mcreator.voidcentury.ability.BeltCheck.getCenter());
        // Angle 0; cancelling keeps the vanilla search from replacing this spawn.
        event.getSettings().m_7250_(spawn, 0.0F);
        event.setCanceled(true);
        net.mcreator.voidcentury.VoidCenturyMod.LOGGER.info(
                "[onepiece] spawn na Vila Foosha: {}", spawn);
    }

    /**
     * Procura, em anéis de chunks até 40 à volta do centro, o primeiro ponto com fundo
     * acima do nível do mar; sem sucesso, usa o centro logo acima do mar.
     */
    private static net.minecraft.core.BlockPos findSafeSpawn(ServerLevel level,
                                                             net.minecraft.core.BlockPos preferredCenter) {
        net.minecraft.world.level.chunk.ChunkGenerator generator = level.m_7726_().m_8481_();
        net.minecraft.world.level.levelgen.RandomState random = level.m_7726_().m_214994_();
        int sea = generator.m_6337_();
        // Rings go outwards, so the nearest land found wins; ring 40 reaches 640 blocks from the
        // centre.
        for (int ring = 0; ring <= 40; ring++) {
            for (int cx = -ring; cx <= ring; cx++) {
                for (int cz = -ring; cz <= ring; cz++) {
                    // Only the border cells of each square ring are tried; inner ones were covered
                    // by smaller rings.
                    if (Math.max(Math.abs(cx), Math.abs(cz)) != ring) continue;
                    int x = preferredCenter.m_123341_() + cx * 16;
                    int z = preferredCenter.m_123343_() + cz * 16;
                    int ground = generator.m_214096_(x, z, net.minecraft.world.level.levelgen.Heightmap.Types.OCEAN_FLOOR_WG, level, random);
                    // Needs ground at least two above sea level to count as land.
                    if (ground > sea + 1) {
                        return new net.minecraft.core.BlockPos(x, ground, z);
                    }
                }
            }
        }
        return new net.minecraft.core.BlockPos(preferredCenter.m_123341_(), sea + 1, preferredCenter.m_123343_());
    }

    private static final String START_FLAG_KEY = "voidcentury_onepiece_start";

    /**
     * Na primeira entrada de cada jogador (marca em PlayerPersisted, que sobrevive à
     * morte) entrega o livro e escolhe o ponto de partida.
     */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!active || !(event.getEntity() instanceof ServerPlayer player)) return;
        CompoundTag persistent = player.getPersistentData()
                .m_128469_("PlayerPersisted");
        if (persistent.m_128471_(START_FLAG_KEY)) return;
        // The flag is set before the items are given, so a second login never gives them again.
        persistent.m_128379_(START_FLAG_KEY, true);
        // Written back in case the compound read above was a new, detached one.
        player.getPersistentData().m_128365_("PlayerPersisted", persistent);

        ItemStack knowledgeBook = new ItemStack(
                net.mcreator.voidcentury.ability.ModItems.skillBook.get());
        // When the inventory is full the book is dropped at the player instead.
        if (!player.m_150109_().m_36054_(knowledgeBook)) {
            player.m_36176_(knowledgeBook, false);
        }
        // No modo história, leva-se o jogador até à Vila Foosha e entrega-se o log pose.
        if (HistoryMode.isEnabled(player.m_9236_())) {
            teleportToDawnIsland(player);
            ItemStack logPose = new ItemStack(
                    net.mcreator.voidcentury.ability.ModItems.logPose.get());
            if (!player.m_150109_().m_36054_(logPose)) player.m_36176_(logPose, false);
            return;
        }
        // Fora do modo história: ponto aleatório em terra, gravado também como ponto de respawn.
        ServerLevel overworld = player.f_8924_.m_129783_();
        BlockPos dest = findRandomSpawn(overworld, player.m_217043_());
        // When no land was found the player stays where the server placed them.
        if (dest == null) return;
        player.m_8999_(overworld, dest.m_123341_() + 0.5, dest.m_123342_() + 1,
                dest.m_123343_() + 0.5, player.m_146908_(), 0.0F);
        // Forced respawn point one block above the ground; no message is shown.
        player.m_9158_(Level.f_46428_, dest.m_7494_(), 0.0F, true, false);
    }

    /** No modo história, o spawn do mundo passa a ser a Vila Foosha. */
    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        ServerLevel overworld = event.getServer().m_129783_();
        BlockPos dawn = getDawnIslandPos();
        if (!active || dawn == null || !HistoryMode.isEnabled(overworld)
                || overworld.m_220360_().equals(dawn)) return;
        overworld.m_8733_(dawn, 0.0F);
    }

    /** No modo história, o respawn sem ponto de respawn definido volta à Vila Foosha. */
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!active || event.isEndConquered()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!HistoryMode.isEnabled(player.m_9236_())) return;
        // A player with a bed or anchor set keeps the vanilla respawn.
        if (player.m_8961_() != null) return;
        teleportToDawnIsland(player);
    }

    /** Posição de spawn do dawn_island, ou null se a ilha não estiver registada. */
    private static BlockPos getDawnIslandPos() {
        net.mcreator.voidcentury.ability.IslandRegistry.IslandArea dawn =
                net.mcreator.voidcentury.ability.IslandRegistry.getArea("dawn_island");
        return dawn == null ? null : dawn.getSpawnPos();
    }

    private static void teleportToDawnIsland(ServerPlayer player) {
        BlockPos dawn = getDawnIslandPos();
        if (dawn == null) return;
        player.m_8999_(player.f_8924_.m_129783_(), dawn.m_123341_() + 0.5,
                dawn.m_123342_(), dawn.m_123343_() + 0.5, player.m_146908_(), 0.0F);
        // Zera a distância de queda acumulada.
        player.f_19789_ = 0.0F;
    }

    /**
     * Ponto em terra sorteado num de quatro quadrantes; null se nenhuma das 4000
     * tentativas achar terra acima do nível do mar.
     */
    private static BlockPos findRandomSpawn(ServerLevel overworld, RandomSource random) {
        net.minecraft.world.level.chunk.ChunkGenerator generator = overworld.m_7726_().m_8481_();
        net.minecraft.world.level.levelgen.RandomState randomState = overworld.m_7726_().m_214994_();
        int sea = generator.m_6337_();
        // Bands of the chosen quadrant keep 1500 blocks from the north or south bound; x is split
        // at -2000.
        int minDist = 1500, offset = -2000;
        // 0 to 3: bit pattern picks west/east and north/south halves.
        int pick = random.m_188503_(4);
        boolean west = pick == 0 || pick == 1;
        boolean north = pick == 0 || pick == 2;
        int minX = west ? offset : net.mcreator.voidcentury.ability.BeltCheck.getWestBound();
        int maxX = west ? net.mcreator.voidcentury.ability.BeltCheck.getEastBound() : offset;
        int minZ = north ? net.mcreator.voidcentury.ability.BeltCheck.getNorthLimit()
                : net.mcreator.voidcentury.ability.BeltCheck.getNorthBound() + minDist;
        int maxZ = north ? net.mcreator.voidcentury.ability.BeltCheck.getSouthBound() - minDist
                : net.mcreator.voidcentury.ability.BeltCheck.getSouthLimit();
        for (int attempt = 0; attempt < 4000; attempt++) {
            // nextInt needs a positive bound; equal minimum and maximum would throw.
            int x = minX + random.m_188503_(maxX - minX);
            int z = minZ + random.m_188503_(maxZ - minZ);
            if (net.mcreator.voidcentury.ability.BeltCheck.isInsideBelt(x, z)
                    || net.mcreator.voidcentury.ability.BeltCheck.sampleDepth(x, z) < 0D) continue;
            int ground = generator.m_214096_(x, z, net.minecraft.world.level.levelgen.Heightmap.Types.WORLD_SURFACE_WG,
                    overworld, randomState);
            if (ground > sea + 1) return new BlockPos(x, ground, z); // terra acima do mar
        }
        return null;
    }

    /**
     * Quem sai da faixa em X, acima da camada base, é levado para o lado oposto:
     * o mundo dá a volta em X.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (!active || event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_9236_().m_46472_() != Level.f_46428_) return;
        // Checked every 10 ticks, half a second.
        if (player.f_19797_ % 10 != 0) return;
        double x = player.m_20185_();
        if (net.mcreator.voidcentury.ability.BeltCheck.isWithinBelt(x)) return;
        // At or below the base layer the wrap is not applied.
        if (player.m_20186_() <= net.mcreator.voidcentury.ability.BaseLayerFiller.getHeight()) return;
        double east = net.mcreator.voidcentury.ability.BeltCheck.getEastBound();
        double west = net.mcreator.voidcentury.ability.BeltCheck.getWestBound();
        double width = east - west;
        // Shifts by the belt width; e.g. west -1000, east 1000, x 1005 goes to -995.
        double target = x < west ? x + width : x - width;
        player.m_8999_(player.m_284548_(), target, player.m_20186_(),
                player.m_20189_(), player.m_146908_(), player.m_146909_());
    }
}
