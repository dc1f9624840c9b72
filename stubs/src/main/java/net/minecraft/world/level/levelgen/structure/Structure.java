// Stand-in for net.minecraft.world.level.levelgen.structure.Structure (written from the mod's callers).
package net.minecraft.world.level.levelgen.structure;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

public abstract class Structure {
    protected final StructureSettings settings;

    protected Structure(StructureSettings settings) {
        this.settings = settings;
    }

    /** A codec making the structure from its settings (the stand-in decodes default settings). */
    public static <S extends Structure> Codec<S> m_226607_(Function<StructureSettings, S> factory) {
        return input -> factory.apply(input instanceof StructureSettings s ? s : new StructureSettings(HolderSet.copyOf(List.of())));
    }

    /** The biomes the structure may start in. */
    public HolderSet<Biome> m_226559_() {
        return settings.biomes();
    }

    /** Where (and with which pieces) the structure starts in the context's chunk, if it does. */
    public abstract Optional<GenerationStub> m_214086_(GenerationContext context);

    public abstract StructureType<?> m_213658_();

    public record StructureSettings(HolderSet<Biome> biomes) {
    }

    /** What a structure start is decided from. */
    public record GenerationContext(RegistryAccess registryAccess, ChunkGenerator f_226622_, RandomState randomState,
            long seed, ChunkPos f_226628_, LevelHeightAccessor heightAccessor) {
    }

    /** A start position and the pieces to build there. */
    public static class GenerationStub {
        private final BlockPos position;
        private final Consumer<StructurePiecesBuilder> generator;

        public GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
            this.position = position;
            this.generator = generator;
        }

        public BlockPos position() {
            return position;
        }

        public StructurePiecesBuilder getPiecesBuilder() {
            StructurePiecesBuilder builder = new StructurePiecesBuilder();
            generator.accept(builder);
            return builder;
        }
    }
}
