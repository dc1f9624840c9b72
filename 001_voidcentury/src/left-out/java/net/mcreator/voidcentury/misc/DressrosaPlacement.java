/*
 * Structure placement fixed to DressrosaFeature.DRESSROSA through the anchored superclass; the
 * unit codec rebuilds it with no fields, and its type comes from
 * StructureRegistry.fourthPlacementType.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

public class DressrosaPlacement extends AnchoredStructurePlacement {
    public static final Codec<DressrosaPlacement> CODEC = Codec.unit(
            DressrosaPlacement::new);

    public DressrosaPlacement() {
        super(DressrosaFeature.DRESSROSA);
    }

    @Override
    public StructurePlacementType<?> m_203443_() {
        return StructureRegistry.fourthPlacementType.get();
    }
}
