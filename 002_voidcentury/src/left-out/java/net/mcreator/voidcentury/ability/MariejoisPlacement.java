/*
 * Pins the Mariejois structure to a single chunk. The spread values passed to the superclass are
 * overridden by the chunk-picking method, which ignores the seed and offsets. It always returns
 * the chunk holding the building corner from MariejoisFeature, so the corner follows the One Piece
 * map when that world is active.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.Vec3i;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

/** Posicionamento fixo do Mariejois. */
public class MariejoisPlacement extends RandomSpreadStructurePlacement {
    public static final Codec<MariejoisPlacement> CODEC = Codec.unit(MariejoisPlacement::new);

    /**
     * Same x/z offsets that MariejoisFeature.getSpawnPos adds to the corner (180, 420).
     */
    private static final Vec3i OFFSET = new Vec3i(180, 0, 420);

    public MariejoisPlacement() {
        super(OFFSET,
                StructurePlacement.FrequencyReductionMethod.DEFAULT,
                1.0f, 19783, Optional.empty(), 32, 8,
                RandomSpreadType.LINEAR);
    }

    // Sempre o chunk do canto da construcao, qualquer que seja o seed
    @Override
    public ChunkPos m_227008_(long seed, int offsetX, int offsetZ) {
        // The shift by 4 turns block coordinates into chunk coordinates, for example -1392 >> 4 =
        // -87 and 2672 >> 4 = 167.
        return new ChunkPos(MariejoisFeature.getBaseX() >> 4, MariejoisFeature.getBaseZ() >> 4);
    }

    @Override
    public StructurePlacementType<?> m_203443_() {
        return ModStructures.marieJoisPlacement.get();
    }
}
