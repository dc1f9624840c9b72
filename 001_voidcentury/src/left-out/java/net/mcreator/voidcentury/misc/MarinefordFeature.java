package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Worldgen feature for the Marineford structure; spawns one mob near
 * the chunk centre.
 */
public class MarinefordFeature extends OverworldFeature {

    private static final String structurePath = "/data/voidcentury/structures/marineford.vcbp";
    private static final long structureSeed = 84942948748869L;

    private static final BlockPos structureOrigin = new BlockPos(-2400, 0, 1200);
    private static final int surfaceY = 62;

    public static final StructureLocator STRUCTURE = new StructureLocator(
            JarIntegrity.getString(928), JarIntegrity.getString(5489),
            structureSeed, structureOrigin, null, surfaceY);

    public MarinefordFeature(Codec<NoneFeatureConfiguration> codec) { super(codec); }

    @Override
    protected StructureLocator getPlacement() { return STRUCTURE; }

    /** Dimensions of the structure. */
    public static StructureSize getBounds() { return STRUCTURE.getSize(); }

    /** World position of the structure for the given seed. */
    public static BlockPos getStructurePos(LevelAccessor levelAccessor, long overworldSeed) {
        return STRUCTURE.locate(levelAccessor, overworldSeed);
    }

    /**
     * Returns the horizontal centre of the structure at its origin height,
     * or null if its size or position cannot be determined.
     */
    public static BlockPos findStructureEntrance(ServerLevel level) {
        StructureSize size = STRUCTURE.getSize();
        // A null size skips the lookup, so both cases return null.
        BlockPos origin = size == null ? null : STRUCTURE.locate(level, level.m_7328_());
        if (origin == null)
            return null;

        // Integer division: a width of 31 gives an offset of 15.
        return new BlockPos(origin.m_123341_() + size.width() / 2, origin.m_123342_(), origin.m_123343_() + size.depth() / 2);
    }

    @Override
    protected void prepareChunk(WorldGenLevel level, StructureSize size, int chunkX, int chunkZ) {
        int seaLevel = level.m_6018_().m_5736_();
        // Top layer of the structure. For example, yOffset 10 and height 30 give 39.
        int maxY = size.yOffset() + size.height() - 1;

        // Pick the open spot closest to the chunk centre.
        BlockPos bestSpawn = null;
        int bestDist = Integer.MAX_VALUE;
        // chunkX and chunkZ are used here as block coordinates, with offsets 0 to 15 added.
        for (int dx = 0; dx < 16; dx++) {
            for (int dz = 0; dz < 16; dz++) {
                int dist = Math.abs(dx - 8) + Math.abs(dz - 8);
                // Columns no closer than the best so far are skipped without scanning. After a hit
                // at dx = dz = 8 (distance 0), every later column is skipped. Ties keep the first
                // column found.
                if (dist >= bestDist)
                    continue;

                BlockPos spawn = findOpenSpace(level, chunkX + dx, chunkZ + dz, seaLevel, maxY);
                if (spawn != null) {
                    bestDist = dist;
                    bestSpawn = spawn;
                }
            }
        }

        if (bestSpawn == null) {
            VoidCenturyMod.LOGGER.warn(JarIntegrity.getString(5487), chunkX, chunkZ);
            return;
        }

        // The entity is created in the ServerLevel behind the worldgen level.
        IndestructibleMobEntity entity = (IndestructibleMobEntity) ((EntityType<?>) EntityRegistry2.creatureEntity.get()).m_20615_(level.m_6018_());
        if (entity == null) {
            return;
        }

        entity.m_7678_(bestSpawn.m_123341_() + 0.5, bestSpawn.m_123342_(), bestSpawn.m_123343_() + 0.5, 0f, 0f);
        level.m_7967_(entity);

        VoidCenturyMod.LOGGER.info(JarIntegrity.getString(5488), bestSpawn);
    }

    /**
     * Scans upward from above minY to below maxY and returns the first position
     * whose block below is not air and holds no fluid, and which has air in it
     * and in the block above.
     */
    private static BlockPos findOpenSpace(WorldGenLevel level, int x, int z, int minY, int maxY) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // y runs from minY + 1 to maxY - 2, so the head check at y + 1 stays below maxY. For
        // example, minY 62 and maxY 100 give y from 63 to 98.
        for (int y = minY + 1; y < maxY - 1; y++) {
            pos.m_122178_(x, y - 1, z);
            if (level.m_8055_(pos).m_60795_() || !level.m_6425_(pos).m_76178_()) {
                continue; // floor is air or in liquid, skip
            }

            pos.m_122178_(x, y, z);
            if (!level.m_8055_(pos).m_60795_()) {
                continue; // feet position is blocked
            }

            pos.m_122178_(x, y + 1, z);
            if (!level.m_8055_(pos).m_60795_()) {
                continue; // head position is blocked
            }

            return new BlockPos(x, y, z);
        }

        return null;
    }
}
