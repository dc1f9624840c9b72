/*
 * Picks, for each world seed, the block corner where a file-loaded construction is placed, and
 * loads that construction once on first use. findSite draws up to MAX_ATTEMPTS chunk-aligned
 * points from the Region rectangle. It drops points whose four box corners fail the region test or
 * that come within 128 blocks of the parent locator's site, scores the rest by sampling generator
 * floor heights, and keeps the highest. The child's search calls the parent's findSite, so the
 * parent's site is resolved and cached first. getTemplate and findSite are both synchronized and
 * share this instance's cache fields.
 */
package net.mcreator.voidcentury.client;

import java.io.IOException;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

/**
 * Acha o lugar onde uma construcao fica no mapa para a semente dada: sorteia pontos na regiao e fica com o
 * de MAIOR PONTUACAO (onde a construcao so cruza mar aberto). Tambem carrega a construcao do arquivo.
 */
public final class ConstructionLocator {

    /**
     * Upper bound on sampled points; when no point reaches Integer.MAX_VALUE the loop runs all of
     * them, and each costs several height queries.
     */
    private static final int MAX_ATTEMPTS = 4096;
    /**
     * Blocks of sea that scoreSite also demands on every side of the box, so a site needs water
     * beyond the construction itself.
     */
    static final int SEARCH_MARGIN = 64;
    /**
     * Spacing of the grid scoreSite walks; for example, a 200-wide box spans 328 blocks with both
     * margins, giving grid lines at offsets 0, 96, 192 and 288.
     */
    private static final int STEP = 96;

    /**
     * Regioes onde a construcao pode ser sorteada.
     */
    public enum Region {
        /**
         * The four numbers are the sampling rectangle's min X, min Z, X extent and Z extent;
         * contains decides eligibility separately, so a sample inside this rectangle can still be
         * rejected.
         */
        GRAND_LINE(-9000, 0, 14000, 4000),
        NEW_WORLD(-14000, 0, 24000, 4000);

        final int x;
        final int z;
        final int width;
        final int depth;

        Region(int x, int z, int width, int depth) {
            this.x = x;
            this.z = z;
            this.width = width;
            this.depth = depth;
        }

        /**
         * Only GRAND_LINE uses inGrandLine; every other constant falls through to inNewWorld.
         */
        boolean contains(LevelAccessor level, int posX, int posZ) {
            return this == GRAND_LINE ? ClashEligibility.inGrandLine(level, posX, posZ)
                    : ClashEligibility.inNewWorld(level, posX, posZ);
        }
    }

    private final String name;
    private final Region region;
    private final String path;
    private final long seed;
    private final int margin;
    private final BlockPos origin;
    private final ConstructionLocator parent;

    /**
     * Null until getTemplate runs, and stays null if the load failed.
     */
    private StructureBounds template;
    /**
     * Set before the load is tried, so a failing file is read once and later calls get null
     * without retrying.
     */
    private boolean loaded;
    private long cachedSeed;
    /**
     * Cache of the last findSite result: a null cachedSite means nothing is cached, and a
     * different seed starts a fresh search that overwrites both fields.
     */
    private BlockPos cachedSite;

    public ConstructionLocator(String name, String path, long seed, BlockPos origin, ConstructionLocator parent,
                               int margin) {
        // The constructor without a region defaults to GRAND_LINE.
        this(name, Region.GRAND_LINE, path, seed, origin, parent, margin);
    }

    public ConstructionLocator(String name, Region region, String path, long seed, BlockPos origin,
                               ConstructionLocator parent, int margin) {
        this.name = name;
        this.region = region;
        this.path = path;
        this.seed = seed;
        this.origin = origin;
        this.parent = parent;
        this.margin = margin;
    }

    public int getMargin() {
        return this.margin;
    }

    public synchronized StructureBounds getTemplate() {
        if (this.loaded)
            return this.template;
        this.loaded = true;
        try {
            this.template = StructureBounds.load(this.path);
            VoidCenturyMod.LOGGER.info("[{}] construcao carregada: {} x {}", this.name,
                    this.template.getWidth(), this.template.getLength());
        } catch (IOException ex) {
            VoidCenturyMod.LOGGER.error("[" + this.name + "] nao consegui ler a construcao", ex);
        }
        return this.template;
    }

    /**
     * Canto da construcao para a semente dada. Sorteia lugares na regiao, pula os que batem na caixa do pai e
     * fica com o melhor; se nenhum servir, usa a posicao fixa. Guarda o resultado em cache por semente.
     */
    public synchronized BlockPos findSite(LevelAccessor level, long worldSeed) {
        if (this.cachedSite != null && this.cachedSeed == worldSeed)
            return this.cachedSite;
        StructureBounds template = getTemplate();
        if (template == null)
            return null;
        // A WorldGenLevel is unwrapped to its server level; any other accessor is cast directly,
        // so it must already be a ServerLevel.
        ServerLevel server = level instanceof WorldGenLevel wgl ? wgl.m_6018_() : (ServerLevel) level;
        ChunkGenerator generator = server.m_7726_().m_8481_();
        RandomState random = server.m_7726_().m_214994_();
        // XOR with this locator's own seed gives each construction a different sequence from the
        // same world seed, while the same pair always repeats the same samples.
        RandomSource source = RandomSource.m_216335_(worldSeed ^ this.seed);
        int bestX = this.origin.m_123341_();
        int bestZ = this.origin.m_123343_();
        // Starts below 0 so the first sample passing both filters wins even with a score of 0; if
        // none passes, the fixed origin's X and Z are kept.
        int bestScore = -1;
        for (int i = 0; i < MAX_ATTEMPTS; i++) {
            // Addition binds before &, so the sum is rounded down to a multiple of 16 and the
            // corner stays chunk-aligned; for example, -9000 + 5 = -8995 becomes -9008.
            int x = this.region.x + source.m_188503_(this.region.width) & ~15;
            int z = this.region.z + source.m_188503_(this.region.depth) & ~15;
            if (!fitsRegion(level, x, z, template))
                continue;
            // This may call the parent's findSite, which takes the parent's lock while this one's
            // is held.
            if (overlapsParent(level, worldSeed, x, z, template))
                continue;
            int score = scoreSite(server, generator, random, x, z, template);
            if (score > bestScore) {
                bestScore = score;
                bestX = x;
                bestZ = z;
            }
            // A full-sea score cannot be beaten, so the search stops early and caches this point.
            if (score == Integer.MAX_VALUE) {
                this.cachedSeed = worldSeed;
                // The Y always comes from the template base, never from origin.
                this.cachedSite = new BlockPos(x, template.getBaseY(), z);
                VoidCenturyMod.LOGGER.info("[{}] esta em x={} z={} (y {}), mar aberto", this.name, x, z,
                        template.getBaseY());
                return this.cachedSite;
            }
        }
        this.cachedSeed = worldSeed;
        this.cachedSite = new BlockPos(bestX, template.getBaseY(), bestZ);
        VoidCenturyMod.LOGGER.warn("[{}] nenhum lugar so de mar em {}; o melhor foi x={} z={}", this.name,
                this.region, bestX, bestZ);
        return this.cachedSite;
    }

    /** Confere se os quatro cantos da caixa estao dentro da regiao. */
    private boolean fitsRegion(LevelAccessor level, int x, int z, StructureBounds template) {
        int farX = x + template.getWidth();
        int farZ = z + template.getLength();
        return this.region.contains(level, x, z)
                && this.region.contains(level, farX, z)
                && this.region.contains(level, x, farZ)
                && this.region.contains(level, farX, farZ);
    }

    /** Confere se este lugar choca (com folga de 128 blocos) com a caixa do pai. */
    private boolean overlapsParent(LevelAccessor level, long worldSeed, int x, int z, StructureBounds template) {
        if (this.parent == null)
            return false;
        StructureBounds parentTemplate = this.parent.getTemplate();
        BlockPos parentSite = this.parent.findSite(level, worldSeed);
        if (parentTemplate == null || parentSite == null)
            return false;
        int gap = 128;
        // Overlap test on X and Z with both boxes padded by gap; for example, with the parent at
        // x=0 and width 300 and a child width of 100, X overlaps for any x from -227 to 427.
        return x - gap < parentSite.m_123341_() + parentTemplate.getWidth()
                && parentSite.m_123341_() - gap < x + template.getWidth()
                && z - gap < parentSite.m_123343_() + parentTemplate.getLength()
                && parentSite.m_123343_() - gap < z + template.getLength();
    }

    /** Avalia uma area: 0 se algum canto ou o meio nao for mar; maxima so se toda a grade em volta for mar. */
    private static int scoreSite(ServerLevel level, ChunkGenerator generator, RandomState random,
                                 int x, int z, StructureBounds template) {
        int sea = generator.m_6337_();
        int minX = x - SEARCH_MARGIN;
        int minZ = z - SEARCH_MARGIN;
        int maxX = x + template.getWidth() + SEARCH_MARGIN;
        int maxZ = z + template.getLength() + SEARCH_MARGIN;
        // The four padded corners and the middle are checked first; any failure gives 0, which
        // ranks below every partly-sea site.
        if (!isOceanFloor(level, generator, random, minX, minZ, sea)
                || !isOceanFloor(level, generator, random, maxX, minZ, sea)
                || !isOceanFloor(level, generator, random, minX, maxZ, sea)
                || !isOceanFloor(level, generator, random, maxX, maxZ, sea)
                || !isOceanFloor(level, generator, random, (minX + maxX) / 2, (minZ + maxZ) / 2, sea))
            return 0;
        // Partial scores start at 5 and add one per grid point found to be sea, in X-then-Z order,
        // until the first that is not; on a 4 by 4 grid a site scores 5 to 20 unless the whole
        // grid passes.
        int score = 5;
        // The grid starts at the padded min corner and may stop short of maxX or maxZ, which the
        // corner checks already covered.
        for (int gx = minX; gx <= maxX; gx += STEP) {
            for (int gz = minZ; gz <= maxZ; gz += STEP) {
                if (!isOceanFloor(level, generator, random, gx, gz, sea))
                    return score;
                score++;
            }
        }
        return Integer.MAX_VALUE;
    }

    /** Fundo do mar pela altura do gerador: pelo menos 8 blocos abaixo do nivel do mar. */
    private static boolean isOceanFloor(ServerLevel level, ChunkGenerator generator, RandomState random,
                                        int x, int z, int sea) {
        // For example, with sea at 63 a column passes only when its OCEAN_FLOOR_WG height is 55 or
        // lower.
        return generator.m_214096_(x, z, Heightmap.Types.OCEAN_FLOOR_WG, level, random) <= sea - 8;
    }

}
