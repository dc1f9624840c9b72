package net.mcreator.voidcentury.ability;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Uma estrutura do Void Field: pega um .vcbp, acha onde esse seed teria sua
 * ilha, e gera so o pedaco que cai em cada chunk.
 *
 * Abstrata porque cada construcao tem seu proprio jeito de spawnar mobs/blocos
 * extras em cima. O resto do fluxo (achar onde a ilha cai, gerar chunk a chunk) é igual pra todas.
 *
 * So gera no overworld.
 */
public abstract class VoidStructureFeature extends Feature<NoneFeatureConfiguration> {

    protected VoidStructureFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    protected abstract IslandPlacement getSettings();

    /** Spawna blocos/mob no chunk onde o centro da ilha caiu. Padrao: nada. */
    protected void placeBlocks(WorldGenLevel level, Schematic schematic, int originX, int originZ) {
    }

    /** Roda em todo chunk que a ilha encosta, nao so no do centro. Padrao: nada. */
    protected void placeExtras(WorldGenLevel level, Schematic schematic, int chunkX, int chunkZ,
                               int originX, int originZ) {
    }

    /** Se a superficie da ilha e decorada pelo StrataPainter. */
    protected boolean hasExtras() {
        return true;
    }

    /** A coluna central da construcao, como offset dentro do schematic. */
    protected int[] getCenterOffset(Schematic schematic) {
        return new int[]{schematic.getWidth() / 2, schematic.getLength() / 2};
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        // Keeps generation to the overworld only.
        if (level.m_6018_().m_46472_() != Level.f_46428_) return false;

        IslandPlacement site = getSettings();
        Schematic schematic = site.loadSchematic();
        if (schematic == null) return false;

        BlockPos islandPos = site.findPosition(level, level.m_7328_());
        // No position for this seed means the island is left out of this world.
        if (islandPos == null) return false; // a ilha nao existe nesse seed

        // Chunk relativo ao canto da ilha
        BlockPos pos = context.m_159777_();
        // Chunk corner in block coordinates; shifting before subtraction gives chunk offsets even
        // when the island corner is not aligned to a chunk.
        int originX = pos.m_123341_() >> 4 << 4;
        int originZ = pos.m_123343_() >> 4 << 4;
        int chunkX = (originX - islandPos.m_123341_()) >> 4;
        int chunkZ = (originZ - islandPos.m_123343_()) >> 4;

        // Stops for chunks outside the schematic's chunk grid, so nothing is pasted past its
        // edges.
        if (chunkX < 0 || chunkZ < 0 || chunkX >= schematic.getChunksX() || chunkZ >= schematic.getChunksZ()) return false;

        schematic.placeChunk(level, chunkX, chunkZ, originX, originZ,
                site.getPriority(), level.m_6018_().m_5736_());

        if (hasExtras()) {
            StrataPainter.decorateSurface(level, schematic, chunkX, chunkZ, originX, originZ);
        }

        int[] centerOffset = getCenterOffset(schematic);
        // The centre offset is turned into a chunk index, so placeBlocks runs in exactly one chunk
        // of the island.
        if (chunkX == centerOffset[0] >> 4 && chunkZ == centerOffset[1] >> 4) {
            placeBlocks(level, schematic, originX, originZ);
        }

        // Runs after the paste and decoration, in every chunk the island covers.
        placeExtras(level, schematic, chunkX, chunkZ, originX, originZ);
        return true;
    }
}
