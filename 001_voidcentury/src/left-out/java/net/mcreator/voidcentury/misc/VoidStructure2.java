/*
 * A template-based structure whose placement settings come from DressrosaFeature.DRESSROSA and
 * which reports the registered fourth structure type.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public class VoidStructure2 extends TemplateStructure {
    /**
     * The codec rebuilds the structure from its settings through the constructor.
     */
    public static final Codec<VoidStructure2> CODEC = m_226607_(VoidStructure2::new);

    public VoidStructure2(Structure.StructureSettings settings) {
        super(settings);
    }

    @Override
    protected StructureConfig getPlacement() {
        return DressrosaFeature.DRESSROSA;
    }

    @Override
    public StructureType<?> m_213658_() {
        return StructureRegistry.fourthStructureType.get();
    }
}
