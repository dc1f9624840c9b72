package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.feature.world.OnePieceWorld;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

/**
 * Camada-base do overworld: preenche as colunas de um corredor no eixo X, configurado por largura e altura.
 */
public final class BaseLayerFiller {

    /** Centro do corredor no eixo X. */
    public static final int BASE_Y = -2000;

    private static final int DEFAULT_SPAN = 2000; // redLineWidth default
    private static final int DEFAULT_HEIGHT = 199;
    private static final int UNIT = 1;

    private BaseLayerFiller() {
    }

    /**
     * Largura do corredor, lida da config (redLineWidth); usa o padrao se a config ainda nao carregou (get antes do load levanta IllegalStateException).
     */
    public static int getSpan() {
        try {
            return VoidCenturyConfig.redLineWidth.get();
        } catch (IllegalStateException e) {
            return DEFAULT_SPAN;
        }
    }

    /** Topo da camada, lido da config (redLineTop); com fallback como getSpan. */
    public static int getHeight() {
        try {
            return VoidCenturyConfig.redLineTop.get();
        } catch (IllegalStateException e) {
            return DEFAULT_HEIGHT;
        }
    }

    /** Extremo MENOR do corredor: centro BASE_Y menos metade da largura */
    public static int getLowerBound() {
        // With the default span 2000 this gives -3000; upper is -1000. Odd spans lose one block to
        // integer division.
        return -2000 - getSpan() / 2;
    }

    /** Extremo MAIOR do corredor: centro BASE_Y mais metade da largura. */
    public static int getUpperBound() {
        return -2000 + getSpan() / 2;
    }

    /**
     * {@code true} enquanto largura e altura sao os DEFAULTS.
     */
    public static boolean isDefault() {
        return getSpan() == DEFAULT_SPAN && getHeight() == DEFAULT_HEIGHT;
    }

    /**
     * {@code true} se a camada-base entra em jogo: mundo One Piece ativo ou config diferente dos defaults.
     */
    public static boolean isActive() {
        return OnePieceWorld.isActive() || !isDefault();
    }

    /**
     * Preenche de Y=1 ate {@link #getHeight()} as colunas do chunk que ficam dentro do corredor entre {@link #getLowerBound()} e {@link #getUpperBound()}. Dentro de Mariejois o preenchimento
     * para logo abaixo da feature. No mundo One Piece usa {@link #fillFloorLayered}.
     *
     * @return {@code true} se escreveu a base
     */
    public static boolean fillFloor(WorldGenLevel level, BlockPos feet) {
        if (level.m_6018_().m_46472_() != Level.f_46428_) return false; // overworld only
        if (OnePieceWorld.isActive()) return fillFloorLayered(level, feet);
        // Masking the low four bits gives the chunk's first block; e.g. x=-17 gives -32.
        int minX = feet.m_123341_() & ~15;
        int minZ = feet.m_123343_() & ~15;
        int lower = getLowerBound(), upper = getUpperBound();
        // Capped below the world's top so writes stay inside the chunk.
        int top = Math.min(getHeight(), level.m_151558_() - 1);
        // chunk fora do corredor: nada a fazer antes de tocar no chunk
        if (minX + 15 < lower || minX >= upper) return false;
        ChunkAccess chunk = level.m_46865_(feet);
        BlockState floor = Blocks.f_50301_.m_49966_();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // Inside Mariejois columns stop one block under the feature's Y.
        int ivankov = MariejoisFeature.getFeatureY() - 1;
        for (int dx = 0; dx < 16; dx++) {
            int x = minX + dx;
            if (x < lower || x >= upper) continue;
            // dentro de Mariejois a camada para abaixo da feature
            for (int dz = 0; dz < 16; dz++) {
                int z = minZ + dz;
                int camadas = MariejoisFeature.isInside(x, z) ? Math.min(top, ivankov) : top;
                for (int y = 1; y <= camadas; y++)
                    chunk.m_6978_(cursor.m_122178_(x, y, z), floor, false);
            }
        }
        return true;
    }

    /**
     * Variante do mundo One Piece: nas colunas aceitas por {@link BeltCheck}, preenche a base ate {@link #getHeight()} e transforma em ar todo bloco acima dela.
     *
     * @return {@code true} se substituiu ao menos uma coluna
     */
    private static boolean fillFloorLayered(WorldGenLevel level, BlockPos feet) {
        int minX = feet.m_123341_() & ~15, minZ = feet.m_123343_() & ~15;
        int top = Math.min(getHeight(), level.m_151558_() - 1), ivankov = MariejoisFeature.getFeatureY() - 1;
        ChunkAccess chunk = level.m_46865_(feet);
        BlockState bedrock = Blocks.f_50301_.m_49966_(), ar = Blocks.f_50016_.m_49966_();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        boolean wrote = false;
        for (int dx = 0; dx < 16; dx++)
            for (int dz = 0; dz < 16; dz++) {
                int x = minX + dx, z = minZ + dz;
                // Here the corridor bounds are not used; BeltCheck alone decides which columns
                // change.
                if (!BeltCheck.contains(x, z)) continue; // coluna fora da area: intocada
                int camadas = MariejoisFeature.isInside(x, z) ? Math.min(top, ivankov) : top;
                for (int y = 1; y <= camadas; y++)
                    chunk.m_6978_(cursor.m_122178_(x, y, z), bedrock, false); // camada-base
                // Everything above the base up to the build limit is cleared, so any terrain above
                // it in those columns is removed.
                for (int y = camadas + 1; y < level.m_151558_(); y++) // o que nao e ar vira ar
                    if (!chunk.m_8055_(cursor.m_122178_(x, y, z)).m_60795_())
                        chunk.m_6978_(cursor, ar, false);
                // Set for any accepted column, even when top is below 1 and nothing was placed.
                wrote = true;
            }
        return wrote;
    }
}
