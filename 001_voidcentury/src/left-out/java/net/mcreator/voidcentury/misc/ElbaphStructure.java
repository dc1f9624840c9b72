/*
 * Places the Elbaph structure through StructureConfig and fills it with mobs. During chunk
 * population one chunk gets a chained LokiEntity guardian and another gets an
 * AnimatedMonsterEntity, each at fixed in-chunk offsets. Static helpers locate the structure again
 * at runtime to give a spawn point and the guardian's centre. spawnIfAbsent uses that centre to
 * re-create the guardian when no chained one is near. findSurfaceY scans a fixed height band for a
 * standable surface.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ElbaphStructure extends OverworldFeature {
    private static final String STRUCTURE_PATH = "/data/voidcentury/structures/elbaph.vcbp";
    private static final long SEED = 76193831405151L;
    private static final BlockPos ORIGIN = new BlockPos(-9600, 0, 3800);
    private static final int BASE_Y = 62;

    public static final int MIN_SURFACE_Y = 330;
    private static final int MAX_SCAN_Y = 380;

    /**
     * Walks y from 380 down to 329 and tests the block at y - 1 each time. The first block that
     * m_60795_ rejects decides the result: it must not be in BlockTags.f_13035_, must have a
     * sturdy upward face, and the position at y must hold no fluid. Any failed check gives
     * Integer.MIN_VALUE, and so does a band where every block is skipped. A found y always lies in
     * 329..380.
     */
    public static int findSurfaceY(LevelReader world, int x, int z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, MAX_SCAN_Y, z);
        for (int y = MAX_SCAN_Y; y >= MIN_SURFACE_Y - 1; y--) {
            pos.m_142448_(y - 1);
            BlockState below = world.m_8055_(pos);
            if (below.m_60795_()) continue;
            if (below.m_204336_(BlockTags.f_13035_) || !below.m_60783_(world, pos, Direction.UP)) return Integer.MIN_VALUE;
            pos.m_142448_(y);
            return world.m_6425_(pos).m_76178_() ? y : Integer.MIN_VALUE;
        }
        return Integer.MIN_VALUE;
    }

    private static final int[] MOB_SPAWN_POS = {254, 406, 800};
    private static final int[] OFFSET = {801, 66, 1542};

    public static BlockPos getSpawnPos(ServerLevel world) {
        // Locates only when the config has a biome key. The result's y is the fixed 66 from
        // OFFSET, not an offset from the origin.
        BlockPos origin = STRUCTURE_TYPE.getBiomeKey() == null ? null : STRUCTURE_TYPE.locate(world, world.m_7328_());
        return origin == null ? null : new BlockPos(origin.m_123341_() + OFFSET[0], OFFSET[1], origin.m_123343_() + OFFSET[2]);
    }

    public static final StructureConfig STRUCTURE_TYPE = new StructureConfig(JarIntegrity.getString(933), StructureConfig.SizeType.WIDE_NEW_WORLD, JarIntegrity.getString(5478), SEED, ORIGIN, BASE_Y, 0, () -> new StructureConfig[]{EggheadStructureFeature.STRUCTURE_DEFINITION, DressrosaFeature.DRESSROSA, WholeCakeFeature.CONFIG}).withRange(8192, -100000);

    public ElbaphStructure(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    protected StructureConfig getPlacement() {
        return STRUCTURE_TYPE;
    }

    private static final int[] PLACEMENT_POS = {817, 80, 585};

    @Override
    protected void populateChunk(WorldGenLevel level, StructureSize structureSize, int chunkX, int chunkZ, int x, int z) {
        // Splits PLACEMENT_POS into chunk and in-chunk parts. 817 >> 4 = 51 and 585 >> 4 = 36 pick
        // the chunk, while 817 & 0xF = 1 and 585 & 0xF = 9 are added to x and z, at height 80.
        if (chunkX == (PLACEMENT_POS[0] >> 4) && chunkZ == (PLACEMENT_POS[2] >> 4)) {
            spawnGuardian(level, new BlockPos(x + (PLACEMENT_POS[0] & 0xF), PLACEMENT_POS[1], z + (PLACEMENT_POS[2] & 0xF)));
        }
        // MOB_SPAWN_POS is split the same way: chunk 15, 50, in-chunk offsets 14 and 0, at height
        // 406.
        if (chunkX == (MOB_SPAWN_POS[0] >> 4) && chunkZ == (MOB_SPAWN_POS[2] >> 4)) {
            AnimatedMonsterEntity mob = (AnimatedMonsterEntity) ((EntityType) EntityRegistry.ANIMATED_MONSTER.get()).m_20615_(level.m_6018_());
            if (mob == null) return;

            BlockPos pos = new BlockPos(x + (MOB_SPAWN_POS[0] & 0xF), MOB_SPAWN_POS[1], z + (MOB_SPAWN_POS[2] & 0xF));
            mob.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, -90F, 0F);
            mob.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
            mob.m_21530_();
            level.m_7967_(mob);

            VoidCenturyMod.LOGGER.info(JarIntegrity.getString(5476), pos);
        }
    }

    public static Vec3 getCenter(ServerLevel world) {
        BlockPos origin = STRUCTURE_TYPE.getBiomeKey() == null ? null : STRUCTURE_TYPE.locate(world, world.m_7328_());
        // Adds the same PLACEMENT_POS offsets that populateChunk uses for the guardian, plus 0.5
        // to reach the block centre.
        return origin == null ? null : new Vec3(origin.m_123341_() + PLACEMENT_POS[0] + 0.5, PLACEMENT_POS[1], origin.m_123343_() + PLACEMENT_POS[2] + 0.5);
    }

    public static void spawnIfAbsent(ServerLevel world) {
        Vec3 center = getCenter(world);
        // Returns early when the structure is not located or the centre block fails m_46805_. It
        // also returns when any LokiEntity passing isChained is inside the box grown 32 blocks on
        // each side of the centre.
        if (center == null || !world.m_46805_(BlockPos.m_274446_(center))) return;
        if (!world.m_6443_(LokiEntity.class, new AABB(center, center).m_82400_(32), LokiEntity::isChained).isEmpty()) return;
        spawnGuardian(world, BlockPos.m_274446_(center));
    }

    /**
     * Takes WorldGenLevel so that chunk population and spawnIfAbsent, whose ServerLevel is one,
     * can both call it. The guardian faces 180 degrees and chain() runs before it is added.
     */
    private static void spawnGuardian(WorldGenLevel world, BlockPos pos) {
        LokiEntity loki = (LokiEntity) ((EntityType) EntityRegistry.LOKI.get()).m_20615_(world.m_6018_());
        if (loki == null) return;

        loki.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 180F, 0F);
        loki.m_5616_(180F);
        loki.m_5618_(180F);
        loki.m_6518_(world, world.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
        loki.chain();
        world.m_7967_(loki);

        VoidCenturyMod.LOGGER.info(JarIntegrity.getString(5477), pos);
    }
}
