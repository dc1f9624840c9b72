/*
 * Marks where the Mariejois building sits, without placing any blocks itself. It emits a stub only
 * in the chunk holding the building corner, and only if the template loaded; otherwise it returns
 * empty. The stub adds one piece whose box covers the template footprint and height, while
 * MariejoisFeature pastes the actual blocks.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/**
 * Estrutura do Mariejois: marca a caixa da construcao, que e colada pela
 * feature.
 */
public class MariejoisStructure extends Structure {
    public static final Codec<MariejoisStructure> CODEC = m_226607_(MariejoisStructure::new);

    public MariejoisStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    public Optional<GenerationStub> m_214086_(GenerationContext context) {
        Schematic template = MariejoisFeature.getTemplate();
        // So nasce no chunk do canto da construcao.
        if (template == null
                || context.f_226628_().f_45578_ != (MariejoisFeature.getBaseX() >> 4)
                || context.f_226628_().f_45579_ != (MariejoisFeature.getBaseZ() >> 4)) return Optional.empty();

        // Same bottom Y that MariejoisFeature.getBounds and replaceBlocks use, so the box lines up
        // with the pasted blocks.
        int baseY = template.getMinY() + MariejoisFeature.getGroundY();
        // BoundingBox is inclusive, so each max is start + size - 1; a width of 16 starting at
        // -1392 ends at -1377.
        BoundingBox box = new BoundingBox(
                MariejoisFeature.getBaseX(), baseY, MariejoisFeature.getBaseZ(),
                MariejoisFeature.getBaseX() + template.getWidth() - 1,
                baseY + template.getHeight() - 1,
                MariejoisFeature.getBaseZ() + template.getLength() - 1);

        // The stub position is the corner at getFeatureY (heightOffset plus the ground offset),
        // not the bottom of the box.
        return Optional.of(new GenerationStub(
                new BlockPos(MariejoisFeature.getBaseX(), MariejoisFeature.getFeatureY(),
                        MariejoisFeature.getBaseZ()),
                builder -> builder.m_142679_(new MarinefordPiece(box))));
    }

    @Override
    public StructureType<?> m_213658_() {
        return ModStructures.marieJoisStructure.get();
    }
}
