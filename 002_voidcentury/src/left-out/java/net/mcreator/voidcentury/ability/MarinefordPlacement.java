/*
 * Spread placement built from the same IslandPlacement as MarinefordFeature, so the placement and
 * the pasted island agree on the site; CODEC carries no data.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

/** Posicionamento da Marineford, a partir das configuracoes da feature. */
public class MarinefordPlacement extends SiteSpreadPlacement {
    public static final Codec<MarinefordPlacement> CODEC = Codec.unit(MarinefordPlacement::new);

    public MarinefordPlacement() {
        super(MarinefordFeature.settings);
    }

    @Override
    public StructurePlacementType<?> m_203443_() {
        return ModStructures.marinefordPlacement.get();
    }
}
