/*
 * Hands the Whole Cake settings from WholeCakeFeature to SiteStructure through getSite. Its codec
 * is built from the structure-settings constructor, and it reports the graveSite structure type
 * from StructureRegistry.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public class WholeCakeStructure extends SiteStructure {
    public static final Codec<WholeCakeStructure> codec = m_226607_(WholeCakeStructure::new);

    public WholeCakeStructure(Structure.StructureSettings settings) {
        super(settings);
    }

    @Override
    protected IslandPlacement getSite() {
        return WholeCakeFeature.wholeCakeSettings;
    }

    @Override
    public StructureType<?> m_213658_() {
        return net.mcreator.voidcentury.support.StructureRegistry.graveSite.get();
    }
}
