package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import java.io.IOException;

import javax.annotation.Nullable;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.sea.SeaAreas;
import net.mcreator.voidcentury.feature.world.OnePieceWorld;
import net.mcreator.voidcentury.support.Footprint;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

/**
 * Escolhe onde uma ilha fica: só mar aberto dentro da região do mar dela, sem encostar
 * em outras ilhas, com as quinas e o centro da zona em água funda o bastante.
 * <p>
 * {@link #SEA_FLOOR_CLEARANCE} é a variável de ajuste fino da profundidade exigida.
 */
public final class IslandPlacement {

    private static final int MAX_ATTEMPTS = 4096;
    /** Margem, em blocos, além da caixa da ilha que PRECISA estar em mar aberto. */
    static final int MARGIN = 64;
    /** Espaçamento da malha de amostragem dentro da zona. */
    private static final int GRID_STEP = 96;
    /** Quantos blocos abaixo do nível do mar o leito precisa estar, no mínimo. */
    private static final int SEA_FLOOR_CLEARANCE = 8;
    /** Região do mar em que o lugar da ilha é procurado. */
    public enum SeaRegion {
        GRAND_LINE(-9000, 0, 14000, 4000),
        NEW_WORLD(-14000, 0, 24000, 4000),
        WIDE_NEW_WORLD(-14000, 1000, 24000, 4000);

        final int x, z, width, depth;

        SeaRegion(int x, int z, int width, int depth) {
            this.x = x;
            this.z = z;
            this.width = width;
            this.depth = depth;
        }

        boolean isSeaAt(LevelAccessor level, int x, int z) {
            return switch (this) {
                case GRAND_LINE -> SeaAreas.isInside(SeaAreas.SeaAreaId.GRAND_LINE, level, x, z);
                case NEW_WORLD -> SeaAreas.isInside(SeaAreas.SeaAreaId.NEW_WORLD, level, x, z);
                case WIDE_NEW_WORLD -> PlayerSkillHelper.isInNewWorld(level, x, z);
            };
        }
    }

    private final String name;
    private final SeaRegion area;
    private final String schematicPath;
    private final long seed;
    @Nullable
    private final BlockPos center;
    @Nullable
    private final IslandPlacement parent;
    /** Outras ilhas a evitar; só vem quando {@link #parent} é {@code null}. */
    private final java.util.function.Supplier<IslandPlacement[]> children;
    /** Recuo, em blocos, das quinas testadas em {@link #cornersInArea}. */
    private final int margin;
    private final int priority;

    @Nullable
    private Footprint schematic;
    private boolean schematicLoaded;
    private long lastSeed;
    @Nullable
    private BlockPos cachedPos;

    /** Atalho para a região {@link SeaRegion#GRAND_LINE}. */
    public IslandPlacement(String name, String schematicPath, long seed,
                           @Nullable BlockPos center, @Nullable IslandPlacement parent,
                           int priority) {
        this(name, SeaRegion.GRAND_LINE, schematicPath, seed, center, parent, priority);
    }

    public IslandPlacement(String name, SeaRegion area, String schematicPath, long seed,
                           @Nullable BlockPos center, @Nullable IslandPlacement parent,
                           int priority) {
        this.name = name;
        this.area = area;
        this.schematicPath = schematicPath;
        this.seed = seed;
        this.center = center;
        this.parent = parent;
        this.priority = priority;
        this.children = () -> new IslandPlacement[0];
        this.margin = 0;
    }

    /**
     * Sem genitor: as ilhas de {@code children} são evitadas, e as quinas testadas
     * recuam {@code margin} blocos.
     */
    public IslandPlacement(String name, SeaRegion area, String schematicPath, long seed,
                           @Nullable BlockPos center, int priority, int margin,
                           java.util.function.Supplier<IslandPlacement[]> children) {
        this.name = name;
        this.area = area;
        this.schematicPath = schematicPath;
        this.seed = seed;
        this.center = center;
        this.parent = null;
        this.priority = priority;
        this.children = children;
        this.margin = margin;
    }

    public int getPriority() {
        return this.priority;
    }

    /** A construção, carregada na primeira chamada; {@code null} se não deu para ler. */
    public synchronized Footprint loadSchematic() {
        if (!this.schematicLoaded) {
            this.schematicLoaded = true;
            try {
                this.schematic = Footprint.load(this.schematicPath);
                VoidCenturyMod.LOGGER.info("[{}] construcao carregada: {} x {}",
                        this.name, this.schematic.getSizeX(), this.schematic.getSizeZ());
            } catch (IOException e) {
                VoidCenturyMod.LOGGER.error("[" + this.name + "] nao consegui ler a construcao", e);
            }
        }
        return this.schematic;
    }

    /**
     * Canto −x,−z do lugar, ou {@code null} se a construção não pôde ser lida.
     *
     * @param level      mundo sendo gerado ({@code WorldGenLevel}) ou já gerado ({@code ServerLevel})
     * @param levelSeed  seed misturada à da ilha; o lugar achado fica guardado para ela
     */
    @Nullable
    public synchronized BlockPos findPosition(LevelAccessor level, long levelSeed) {
        if (OnePieceWorld.isActive()) {
            Footprint schem = loadSchematic();
            net.mcreator.voidcentury.support.LocationLookup.LocationResult location = net.mcreator.voidcentury.support.LocationLookup.find(this.name);
            BlockPos target = location == null ? null : location.spawnPos();
            if (schem != null && target != null) {
                // Centers the structure on the belt target and aligns the corner to the 16-block
                // grid. The subtraction runs before the mask. For example, target x=1000 and width
                // 200 give 900, and 900 & ~0xF = 896.
                return new BlockPos(target.m_123341_() - schem.getSizeX() / 2 & ~0xF,
                        schem.getBaseY(),
                        target.m_123343_() - schem.getSizeZ() / 2 & ~0xF);
            }
        }
        // The cache is kept per level seed. A different seed triggers a fresh search.
        if (this.cachedPos != null && this.lastSeed == levelSeed) {
            return this.cachedPos;
        }


        Footprint schem = this.loadSchematic();
        if (schem == null) {
            return null;
        }

        // During generation the level is a WorldGenLevel wrapper, so the ServerLevel is taken from
        // it. The generator and RandomState come from that ServerLevel.
        ServerLevel sl = level instanceof WorldGenLevel wl ? wl.m_6018_() : (ServerLevel) level;
        ChunkGenerator generator = sl.m_7726_().m_8481_();
        RandomState randomState = sl.m_7726_().m_214994_();
        // The island's seed is mixed into the world seed. The same world therefore always yields
        // the same sequence of candidates and the same spot.
        RandomSource rand = RandomSource.m_216335_(levelSeed ^ this.seed);

        int bestX = this.center.m_123341_();
        int bestZ = this.center.m_123343_();
        // Starting at -1 means the first valid candidate, even with a score of 0, replaces the
        // center fallback.
        int bestScore = -1;

        for (int i = 0; i < MAX_ATTEMPTS; i++) {
            // Addition runs before the mask, so the corner snaps down to a multiple of 16.
            // Negative values round toward more negative numbers. For example, -9000 + 5 = -8995
            // becomes -9008.
            int x = this.area.x + rand.m_188503_(this.area.width) & ~0xF;
            int z = this.area.z + rand.m_188503_(this.area.depth) & ~0xF;

            // These cheap checks of region and neighbouring islands run before scoreSite, which
            // queries the generator's heightmap.
            if (!this.cornersInArea(level, x, z, schem) || this.overlapsAnyIsland(level, levelSeed, x, z, schem)) {
                continue;
            }

            int score = scoreSite(sl, generator, randomState, x, z, schem);
            if (score > bestScore) {
                bestScore = score;
                bestX = x;
                bestZ = z;
            }
            // Only a full pass of the grid returns MAX_VALUE. That site cannot be beaten, so the
            // search stops here.
            if (score == Integer.MAX_VALUE) {
                this.lastSeed = levelSeed;
                this.cachedPos = new BlockPos(x, schem.getBaseY(), z);
                VoidCenturyMod.LOGGER.info("[{}] esta em x={} z={} (y {}), mar aberto",
                        this.name, x, z, schem.getBaseY());
                return this.cachedPos;
            }
        }

        // The best site found is also cached when no site was fully deep. Later calls then skip
        // the 4096 attempts.
        this.lastSeed = levelSeed;
        this.cachedPos = new BlockPos(bestX, schem.getBaseY(), bestZ);
        VoidCenturyMod.LOGGER.warn("[{}] nenhum lugar so de mar em {}; o melhor foi x={} z={}",
                this.name, this.area, bestX, bestZ);
        return this.cachedPos;
    }

    /** As quatro quinas da caixa, recuadas {@code margin} blocos, precisam estar na região. */
    private boolean cornersInArea(LevelAccessor level, int x, int z, Footprint schem) {
        // The box corners are pulled inward by margin on each side. Only those inset points must
        // lie inside the sea region.
        int maxX = x + schem.getSizeX() - this.margin;
        int maxZ = z + schem.getSizeZ() - this.margin;
        return this.area.isSeaAt(level, x + this.margin, z + this.margin)
                && this.area.isSeaAt(level, maxX, z + this.margin)
                && this.area.isSeaAt(level, x + this.margin, maxZ)
                && this.area.isSeaAt(level, maxX, maxZ);
    }

    /** Zona do genitor + zonas de todas as irmãs: um lugar aqui não pode encostar em ninguém. */
    private boolean overlapsAnyIsland(LevelAccessor level, long levelSeed, int x, int z, Footprint schem) {
        if (this.parent != null && overlapsIsland(level, levelSeed, x, z, schem, this.parent)) {
            return true;
        }
        for (IslandPlacement sibling : this.children.get()) {
            if (overlapsIsland(level, levelSeed, x, z, schem, sibling)) {
                return true;
            }
        }
        return false;
    }

    /** Colisão de caixas, com 128 blocos de folga entre elas. */
    private static boolean overlapsIsland(LevelAccessor level, long levelSeed, int x, int z,
                                          Footprint schem, IslandPlacement other) {
        Footprint otherSchem = other.loadSchematic();
        // This finds the other island's position first, using its cache if filled. That island
        // runs its own search under its own lock.
        BlockPos otherPos = other.findPosition(level, levelSeed);
        // An island whose structure could not be read takes no space and blocks nothing.
        if (otherSchem == null || otherPos == null) {
            return false;
        }
        // The boxes are widened by 128 blocks on one side. The two islands must therefore keep at
        // least 128 blocks between them on x or on z.
        int gap = 128;
        return x - gap < otherPos.m_123341_() + otherSchem.getSizeX()
                && otherPos.m_123341_() - gap < x + schem.getSizeX()
                && z - gap < otherPos.m_123343_() + otherSchem.getSizeZ()
                && otherPos.m_123343_() - gap < z + schem.getSizeZ();
    }

    /**
     * Nota do lugar: 0 se uma quina ou o centro da zona for raso; senão 5 mais os pontos da
     * malha que passam antes do primeiro raso. {@code MAX_VALUE} = mar fundo por inteiro,
     * então esse vence e a procura para ali.
     */
    private static int scoreSite(ServerLevel level, ChunkGenerator generator,
                                 RandomState randomState, int x, int z, Footprint schem) {
        int seaLevel = generator.m_6337_();
        // The sampled zone is the box plus 64 blocks on each side. For width 200 the zone runs
        // from x-64 to x+264, which is 328 blocks.
        int minX = x - MARGIN;
        int minZ = z - MARGIN;
        int maxX = x + schem.getSizeX() + MARGIN;
        int maxZ = z + schem.getSizeZ() + MARGIN;

        // Antes da malha inteira: quina em terra/raso derruba o lugar sem amostrar o resto da zona.
        if (!isShallowWater(level, generator, randomState, minX, minZ, seaLevel)
                || !isShallowWater(level, generator, randomState, maxX, minZ, seaLevel)
                || !isShallowWater(level, generator, randomState, minX, maxZ, seaLevel)
                || !isShallowWater(level, generator, randomState, maxX, maxZ, seaLevel)
                || !isShallowWater(level, generator, randomState,
                        (minX + maxX) / 2, (minZ + maxZ) / 2, seaLevel)) {
            // A malha seria gasta pra nada
            return 0;
        }

        // With a 328-block zone and a step of 96, samples fall at offsets 0, 96, 192 and 288. That
        // gives 4 x 4 = 16 points, so scores range from 5 to 20, or MAX_VALUE.
        int score = 5;
        for (int sx = minX; sx <= maxX; sx += GRID_STEP) {
            for (int sz = minZ; sz <= maxZ; sz += GRID_STEP) {
                // The score counts the passing points in scan order, up to the first failing one.
                // Later points are not checked.
                if (!isShallowWater(level, generator, randomState, sx, sz, seaLevel)) {
                    return score;
                }
                score++;
            }
        }
        return Integer.MAX_VALUE;
    }

    private static boolean isShallowWater(ServerLevel level, ChunkGenerator generator,
                                          RandomState randomState, int x, int z, int seaLevel) {
        // This is true when the ocean floor height is at most seaLevel - 8. With a sea level of
        // 63, the floor must be at 55 or lower.
        return generator.m_214096_(x, z, Heightmap.Types.OCEAN_FLOOR_WG, level, randomState)
                <= seaLevel - SEA_FLOOR_CLEARANCE;
    }
}
