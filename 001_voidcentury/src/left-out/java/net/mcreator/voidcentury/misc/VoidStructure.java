/*
 * Structure class whose codec is built from structure settings alone by a base-class helper. Its
 * placement is the fixed config held by MarinefordFeature, and its type is the first entry
 * supplied by PlacementTypes.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public class VoidStructure extends TemplateStructure {
    public static final Codec<VoidStructure> CODEC = m_226607_(VoidStructure::new);

    public VoidStructure(Structure.StructureSettings settings) {
        super(settings);
    }

    @Override
    protected TemplateStructure.StructureConfig getPlacement() {
        return MarinefordFeature.STRUCTURE;
    }

    @Override
    public StructureType<?> m_213658_() {
        return PlacementTypes.firstStructureType.get();
    }
}
