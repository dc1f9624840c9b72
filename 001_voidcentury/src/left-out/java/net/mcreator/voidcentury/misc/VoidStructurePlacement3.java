/*
 * Structure placement anchored to MarinefordFeature.STRUCTURE. It has no settings of its own, so
 * its codec is a unit codec that builds a fresh instance, and its type comes from
 * StructureRegistry.firstPlacementType.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

public class VoidStructurePlacement3 extends AnchoredStructurePlacement {

    public static final Codec<VoidStructurePlacement3> CODEC =
            Codec.unit(VoidStructurePlacement3::new);

    public VoidStructurePlacement3() {
        super(MarinefordFeature.STRUCTURE);
    }

    @Override
    public StructurePlacementType<?> m_203443_() {
        return StructureRegistry.firstPlacementType.get();
    }
}
