// Stand-in for net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement (written from the mod's callers).
package net.minecraft.world.level.levelgen.structure.placement;

import java.util.Optional;

import net.minecraft.core.Vec3i;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;

/**
 * Starts spread on a grid of regions spacing chunks wide: one candidate chunk per region, at a
 * seeded offset below spacing minus separation.
 */
public class RandomSpreadStructurePlacement extends StructurePlacement {
    private static final StructurePlacementType<RandomSpreadStructurePlacement> TYPE = () -> input -> null;

    private final int spacing;
    private final int separation;
    private final RandomSpreadType spreadType;

    public RandomSpreadStructurePlacement(Vec3i locateOffset, FrequencyReductionMethod frequencyReductionMethod, float frequency, int salt,
            Optional<ExclusionZone> exclusionZone, int spacing, int separation, RandomSpreadType spreadType) {
        super(locateOffset, frequencyReductionMethod, frequency, salt, exclusionZone);
        if (spacing <= separation) throw new IllegalArgumentException("Spacing has to be larger than separation");
        this.spacing = spacing;
        this.separation = separation;
        this.spreadType = spreadType;
    }

    public int spacing() {
        return spacing;
    }

    public int separation() {
        return separation;
    }

    public RandomSpreadType spreadType() {
        return spreadType;
    }

    /** The candidate start chunk of the region holding the chunk. */
    public ChunkPos m_227008_(long seed, int chunkX, int chunkZ) {
        int regionX = Math.floorDiv(chunkX, spacing);
        int regionZ = Math.floorDiv(chunkZ, spacing);
        long regionSeed = seed + salt() + regionX * 0x9E3779B97F4A7C15L + regionZ * 0xC2B2AE3D27D4EB4FL;
        RandomSource random = RandomSource.m_216335_(regionSeed);
        int range = spacing - separation;
        return new ChunkPos(regionX * spacing + spreadType.evaluate(random, range), regionZ * spacing + spreadType.evaluate(random, range));
    }

    @Override
    public StructurePlacementType<?> m_203443_() {
        return TYPE;
    }
}
