/*
 * Structure for Elbaf: SiteStructure does the work, and this class only supplies ElbafFeature.info
 * and the ModStructures type.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/**
 * Estrutura da ilha de Elbaf, ligada a {@link ElbafFeature#info}.
 */
public class ElbafStructure extends SiteStructure {
	/**
	 * m_226607_ builds the codec from the settings-only constructor, since the class holds no
	 * fields of its own to serialize.
	 */
	public static final Codec<ElbafStructure> CODEC = m_226607_(ElbafStructure::new);

	public ElbafStructure(Structure.StructureSettings settings) {
		super(settings);
	}

	@Override
	protected IslandPlacement getSite() {
		return ElbafFeature.info;
	}

	@Override
	public StructureType<?> m_213658_() {
		return ModStructures.elbafStructure.get();
	}
}
