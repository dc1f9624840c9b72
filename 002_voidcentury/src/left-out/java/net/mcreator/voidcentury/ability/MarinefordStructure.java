/*
 * Marineford structure whose site is MarinefordFeature.settings. The feature and the placement
 * share that same object, so the structure, its placement and the pasted blocks all agree on where
 * the island is.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/** Estrutura da Marineford, a partir das configuracoes da feature. */
public class MarinefordStructure extends SiteStructure {
    public static final Codec<MarinefordStructure> CODEC = m_226607_(MarinefordStructure::new);

    public MarinefordStructure(Structure.StructureSettings settings) {
        super(settings);
    }

    /**
     * A different IslandPlacement here would split the structure's location from where
     * MarinefordFeature pastes the blocks.
     */
    @Override
    protected IslandPlacement getSite() {
        return MarinefordFeature.settings;
    }

    @Override
    public StructureType<?> m_213658_() {
        return ModStructures.marinefordStructure.get();
    }
}
