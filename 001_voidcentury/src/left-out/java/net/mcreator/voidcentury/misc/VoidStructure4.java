/*
 * Declares a TemplateStructure whose placement locator is ElbaphStructure's and whose type comes
 * from the registry's sixthStructureType; CODEC creates instances from structure settings.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public class VoidStructure4 extends TemplateStructure {

    public static final Codec<VoidStructure4> CODEC = m_226607_(VoidStructure4::new);

    public VoidStructure4(Structure.StructureSettings settings) {
        super(settings);
    }

    @Override
    protected StructureLocator getPlacement() {
        // Borrows ElbaphStructure's placement rather than defining a new one.
        return ElbaphStructure.STRUCTURE_TYPE;
    }

    public StructureType<?> m_213658_() {
        return StructureRegistry.sixthStructureType.get();
    }
}
