/*
 * Passes the shared Whole Cake settings to SiteSpreadPlacement and reports the graveSitePlacement
 * type. The class has no fields, so its codec is a unit codec that creates a fresh instance.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

public class WholeCakePlacement extends SiteSpreadPlacement {
    public static final Codec<WholeCakePlacement> codec = Codec.unit(WholeCakePlacement::new);

    public WholeCakePlacement() {
        super(WholeCakeFeature.wholeCakeSettings);
    }

    @Override
    public StructurePlacementType<?> m_203443_() {
        return net.mcreator.voidcentury.support.StructureRegistry.graveSitePlacement.get();
    }
}
