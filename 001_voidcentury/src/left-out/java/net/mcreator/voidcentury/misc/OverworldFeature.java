package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Базовая фича, которая строит крупный объект по частям — по одному чанку за вызов.
 *
 * Размещение задаёт {@link StructureConfig}, размеры региона — {@link StructureSize}.
 * Подкласс обязан реализовать только {@link #getPlacement()};
 * остальные хуки по умолчанию ничего не делают или возвращают значения по умолчанию
 * и могут быть переопределены.
 */
public abstract class OverworldFeature extends Feature<NoneFeatureConfiguration> {

    /** Высота поверхности, используемая в измерении VOID_DIM_SIXTH. */
    private static final int seaLevel = 62;

    protected OverworldFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    // ─── переопределяемые поведения ─────────────────────────────

    /** Размещение фичи. Обязательно реализовать. */
    protected abstract StructureConfig getPlacement();

    /**
     * Выполняется один раз — для чанка, содержащего центр фичи.
     *
     * @param region  размеры региона фичи
     * @param chunkMinX, chunkMinZ  мировые координаты угла этого чанка
     */
    protected void prepareChunk(WorldGenLevel level, StructureSize region, int chunkMinX, int chunkMinZ) {
        // стандартно ничего не делаем
    }

    /**
     * Вызывается для каждого чанка региона после его заполнения.
     *
     * @param region  размеры региона фичи
     * @param chunkX, chunkZ  координаты чанка внутри региона (в чанках)
     * @param chunkMinX, chunkMinZ  мировые координаты угла этого чанка
     */
    protected void populateChunk(WorldGenLevel level, StructureSize region,
                                  int chunkX, int chunkZ, int chunkMinX, int chunkMinZ) {
        // стандартно ничего не добавляем
    }

    /** Включает генерацию слоёв через {@link ColumnGenerator}. */
    protected boolean isEnabled() {
        return true;
    }

    /** Флаг, передаваемый в {@link ColumnGenerator}. */
    protected boolean requiresTopFill() {
        return false;
    }

    /**
     * Координаты центра фичи (в блоках) относительно угла региона.
     * {@link #prepareChunk} вызывается в чанке, содержащем эту точку.
     * По умолчанию берётся середина региона.
     */
    protected int[] centerOf(StructureSize region) {
        // Integer halving, for example 50 × 33 gives 25, 16.
        return new int[]{region.sizeX() / 2, region.sizeZ() / 2};
    }

    // ─── общий цикл генерации ───────────────────────────────────

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        // Фича размещается только в Overworld.
        if (level.m_6018_().m_46472_() != Level.f_46428_) return false;

        StructureConfig placement = getPlacement();
        StructureSize region = placement.region();
        // A null region means nothing is placed and the call reports false.
        if (region == null) return false;

        BlockPos origin = placement.locate(level, level.m_7328_());
        // A null origin means no instance is placed.
        if (origin == null) return false;

        return generateInChunk(level, context.m_159777_(), origin);
    }

    /**
     * Генерирует часть фичи, попадающую в чанк позиции {@code chunkStart}.
     *
     * @param level      уровень мира
     * @param chunkStart позиция внутри текущего чанка
     * @param origin     мировые координаты угла региона фичи
     * @return {@code false}, если региона нет или чанк лежит вне его
     */
    public boolean generateInChunk(WorldGenLevel level, BlockPos chunkStart, BlockPos origin) {
        StructureSize region = getPlacement().region();
        if (region == null) return false;

        StructureConfig placement = getPlacement();
        // Rounds down to a multiple of 16, negatives included: -5 gives -16.
        int chunkMinX = chunkStart.m_123341_() >> 4 << 4;
        int chunkMinZ = chunkStart.m_123343_() >> 4 << 4;
        // Subtraction binds tighter than >>, so this is the chunk offset from the origin. It
        // rounds toward negative infinity, so chunks west or north of the origin come out negative
        // and are rejected.
        int localX = chunkMinX - origin.m_123341_() >> 4;
        int localZ = chunkMinZ - origin.m_123343_() >> 4;
        // width() and depth() are in chunks. If the origin isn't chunk-aligned, the chunk
        // containing it gives a negative offset. For example, origin 40 and chunkMinX 32 give -1.
        if (localX < 0 || localZ < 0 || localX >= region.width() || localZ >= region.depth()) {
            return false;
        }

        // В измерении VOID_DIM_SIXTH используется фиксированная высота,
        // в остальных — уровень моря измерения.
        int surfaceY = level.m_6018_().m_46472_() == VoidDimensions.VOID_DIM_SIXTH
                ? seaLevel
                : level.m_6018_().m_5736_();
        region.fillChunk(level, localX, localZ, chunkMinX, chunkMinZ,
                placement.fillState(), surfaceY);

        if (isEnabled()) {
            ColumnGenerator.generateColumnLayers(level, region, localX, localZ, chunkMinX, chunkMinZ,
                    requiresTopFill());
        }

        int[] center = centerOf(region);
        // Centre blocks are turned into chunk indices. For example, a centre of 25 lands in chunk
        // 1, so only that chunk prepares, after filling and column layers.
        if (localX == center[0] >> 4 && localZ == center[1] >> 4) {
            prepareChunk(level, region, chunkMinX, chunkMinZ);
        }
        // Runs for every chunk, after prepareChunk when both apply.
        populateChunk(level, region, localX, localZ, chunkMinX, chunkMinZ);
        // True for any chunk inside the region, even if no block changed.
        return true;
    }
}
