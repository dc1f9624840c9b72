/*
 * Places a structure start in one chunk only: the chunk holding WorldCoords' base block position,
 * and only while WorldCoords returns a chunk region. The start carries a single
 * EmptyStructurePiece whose box is sized from that region and placed at the base position.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public class VoidStructure6 extends Structure {
    public static final Codec<VoidStructure6> CODEC = m_226607_(VoidStructure6::new);

    public VoidStructure6(net.minecraft.world.level.levelgen.structure.Structure.StructureSettings settings) {
        super(settings);
    }

    public Optional<GenerationStub> m_214086_(GenerationContext context) {
        ChunkRegion region = WorldCoords.getStructure();
        // Shifting right by 4 turns block coordinates into chunk coordinates and floors negatives,
        // so base X -1 maps to chunk -1 and 31 maps to chunk 1.
        if (region != null && context.f_226628_().f_45578_ == WorldCoords.getBaseX() >> 4 && context.f_226628_().f_45579_ == WorldCoords.getBaseZ() >> 4) {
            int y = region.getYOffset() + WorldCoords.getStructureBaseY();
            // Box maxima are inclusive, hence the minus one: a region 16 wide starting at x 32
            // covers x 32 to 47.
            BoundingBox bounds = new BoundingBox(WorldCoords.getBaseX(), y, WorldCoords.getBaseZ(), WorldCoords.getBaseX() + region.getWidth() - 1, y + region.getHeight() - 1, WorldCoords.getBaseZ() + region.getDepth() - 1);
            return Optional.of(new GenerationStub(new BlockPos(WorldCoords.getBaseX(), WorldCoords.getSpawnY(), WorldCoords.getBaseZ()), (builder) -> {
                builder.m_142679_(new EmptyStructurePiece(bounds));
            }));
        } else {
            return Optional.empty();
        }
    }

    public StructureType<?> m_213658_() {
        return (StructureType)StructureRegistry.eighthStructureType.get();
    }
}
