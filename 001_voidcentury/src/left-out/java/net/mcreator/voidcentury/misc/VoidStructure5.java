/*
 * Ties a template structure to a shared static placement definition and to the registry's third
 * structure type.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/**
 * Template structure whose placement settings come from
 * {@link EggheadStructureFeature}.
 */
public class VoidStructure5 extends TemplateStructure {

    /**
     * The codec needs only StructureSettings, since placement comes from the static definition and
     * not from serialized data.
     */
    public static final Codec<VoidStructure5> CODEC = m_226607_(VoidStructure5::new);

    public VoidStructure5(Structure.StructureSettings settings) {
        super(settings);
    }

    @Override
    protected StructureConfig getPlacement() {
        return EggheadStructureFeature.STRUCTURE_DEFINITION;
    }

    @Override
    public StructureType<?> m_213658_() {
        return StructureRegistry.thirdStructureType.get();
    }
}
