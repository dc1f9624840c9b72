/*
 * Adds no placement logic of its own: TemplateStructure does the work, and this subclass only
 * supplies WholeCakeFeature.CONFIG as its locator and StructureRegistry.fifthStructureType as its
 * type.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/** Template structure whose placement comes from {@link WholeCakeFeature#CONFIG}. */
public class CustomStructure extends TemplateStructure {
    /**
     * The codec rebuilds instances from the structure settings alone, through the constructor.
     */
    public static final Codec<CustomStructure> CODEC = m_226607_(CustomStructure::new);

    public CustomStructure(Structure.StructureSettings settings) {
        super(settings);
    }

    @Override
    protected StructureLocator getLocator() {
        return WholeCakeFeature.CONFIG;
    }

    @Override
    public StructureType<?> m_213658_() {
        return StructureRegistry.fifthStructureType.get();
    }
}
