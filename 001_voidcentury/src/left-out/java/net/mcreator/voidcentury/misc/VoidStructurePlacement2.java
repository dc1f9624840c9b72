/*
 * Structure placement that ignores the random spread grid and always reports one chunk, taken from
 * MarieJoisFeature's base block coordinates. The codec has no fields, so every decoded instance is
 * built by the no-argument constructor and is identical.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.Vec3i;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

public class VoidStructurePlacement2 extends RandomSpreadStructurePlacement {
   public static final Codec<VoidStructurePlacement2> CODEC =
        Codec.unit(VoidStructurePlacement2::new);

    private static final Vec3i SPACING = new Vec3i(180, 0, 420);

    public VoidStructurePlacement2() {
        // Spacing is 32 chunks and separation is 8, with frequency 1.0 and salt 19783. SPACING
        // fills the parent's first argument, which is the locate offset, not the spacing.
        super(SPACING, StructurePlacement.FrequencyReductionMethod.DEFAULT, 1.0f, 19783, Optional.empty(), 32, 8, RandomSpreadType.LINEAR);
    }


    /**
     * The seed and region arguments are ignored. The shift turns block coordinates into chunk
     * coordinates, so block x 100 becomes chunk 6.
     */
    @Override
    public ChunkPos m_227008_(final long seed, final int regionX, final int regionZ) {
        // force the structure to generate at this exact coordinate
        return new ChunkPos(MarieJoisFeature.getBaseX() >> 4, MarieJoisFeature.getBaseZ() >> 4);
    }


    /**
     * Looked up from the registry on each call, so the placement type must be registered before
     * this is called.
     */
    @Override
    public StructurePlacementType<?> m_203443_() {
        return StructureRegistry.eighthPlacementType.get();
    }
}
