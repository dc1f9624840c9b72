package net.mcreator.voidcentury.ability;

import com.mojang.serialization.Codec;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Marineford.
 *
 * O Akainu ja aparece onde a estrutura gerou, entao nao depende do jogador
 * chegar perto.
 */
public class MarinefordFeature extends VoidStructureFeature {

    /**
     * Fixed world corner of the island; the placement also gets a seed and a null argument, so
     * where it really lands comes from findPosition.
     */
    private static final BlockPos origin = new BlockPos(-2400, 0, 1200);

    private static final String structurePath = "/data/voidcentury/structures/marineford.vcbp";

    private static final long seed = 84942948748869L;

    // Nivel do chao da Ilha Marineford.
    private static final int groundY = 62;

    public static final IslandPlacement settings =
            new IslandPlacement("marineford", structurePath, seed, origin, null, groundY);

    public MarinefordFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    protected IslandPlacement getSettings() {
        return settings;
    }

    /** Construcao carregada, ou null se nao carregou. */
    public static Schematic getTemplate() {
        return settings.loadSchematic();
    }

    /** Onde a ilha fica no mundo para esse seed. */
    public static BlockPos locate(LevelAccessor level, long worldSeed) {
        return settings.findPosition(level, worldSeed);
    }

    /** Ponto no centro da ilha. */
    public static BlockPos getCenter(ServerLevel level) {
        Schematic schem = settings.loadSchematic();
        // The level seed is passed so the same world always resolves to the same island position;
        // with no schematic there is no size to centre on, so it stops early.
        BlockPos pos = schem == null ? null : settings.findPosition(level, level.m_7328_());
        if (pos == null) return null;
        // Integer halves: a 51 by 40 schematic gives an offset of (25, 20) from the corner.
        return new BlockPos(
                pos.m_123341_() + schem.getWidth() / 2,
                pos.m_123342_(),
                pos.m_123343_() + schem.getLength() / 2);
    }

    /**
     * O Akainu nasce num bloco solido sem fluido, com dois blocos de ar em cima.
     * Se nao achar chao, nao nasce ninguem.
     */
    @Override
    protected void placeBlocks(WorldGenLevel level, Schematic schem, int originX, int originZ) {
        int seaLevel = level.m_6018_().m_5736_();
        // Top block row of the schematic; findSurface stops two rows below it so the head-room
        // check at y+1 stays inside the structure.
        int maxY = schem.getMinY() + schem.getHeight() - 1;

        BlockPos best = null;
        // Starts at MAX_VALUE so any column with ground wins; a later column replaces it only with
        // a strictly lower Manhattan distance to (8, 8).
        int bestScore = Integer.MAX_VALUE;
        // Prefere a coluna mais perto do centro do chunk
        for (int dx = 0; dx < 16; dx++) {
            for (int dz = 0; dz < 16; dz++) {
                int score = Math.abs(dx - 8) + Math.abs(dz - 8);
                // Columns that cannot beat the current best are skipped before the costly vertical
                // scan.
                if (score >= bestScore) continue;
                BlockPos c = findSurface(level, originX + dx, originZ + dz, seaLevel, maxY);
                if (c != null) {
                    best = c;
                    bestScore = score;
                }
            }
        }

        if (best == null) {
            VoidCenturyMod.LOGGER.warn("[marineford] sem chao para o Akainu em {},{}", originX, originZ);
            return;
        }

        // The entity is built on the server level behind the world-gen region, then added through
        // the region so it joins this chunk.
        AdmiralEntity akainu = VoidCenturyModEntities.AKAINU_ENVOY.get()
                .m_20615_(level.m_6018_());
        if (akainu == null) return;
        // The +0.5 on X and Z puts it in the middle of the block, so it does not spawn on a block
        // edge.
        akainu.m_7678_(best.m_123341_() + 0.5, best.m_123342_(), best.m_123343_() + 0.5, 0, 0);
        level.m_7967_(akainu);
        VoidCenturyMod.LOGGER.info("[marineford] Akainu esta em {}", best);
    }

    /**
     * Scans upward from one above sea level and returns the lowest y with solid, fluid-free ground
     * below and air at y and y+1; null if none.
     */
    private static BlockPos findSurface(WorldGenLevel level, int x, int z, int seaLevel, int maxY) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int y = seaLevel + 1; y < maxY - 1; y++) {
            pos.m_122178_(x, y - 1, z);
            if (level.m_8055_(pos).m_60795_()) continue;  // precisa de chao embaixo
            if (!level.m_6425_(pos).m_76178_()) continue; // o chao nao pode ter fluido
            pos.m_122178_(x, y, z);
            if (!level.m_8055_(pos).m_60795_()) continue; // precisa de ar aqui
            pos.m_122178_(x, y + 1, z);
            if (level.m_8055_(pos).m_60795_()) {
                return new BlockPos(x, y, z);
            }
        }
        return null;
    }
}
