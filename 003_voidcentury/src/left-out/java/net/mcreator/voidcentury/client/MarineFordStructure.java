/*
 * Structure that reports MARINE_FORD_STRUCTURE as its type and returns MarineFordFeature.LOCATOR.
 * This means the same locator instance, with its per-seed cache, backs the feature, the placement
 * and this structure.
 */
package net.mcreator.voidcentury.client;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/** Estrutura da Marineford. Ver {@link ConstructionStructure}. */
public class MarineFordStructure extends ConstructionStructure {
	/**
	 * Codec built with m_226607_ from the settings-only constructor.
	 */
	public static final Codec<MarineFordStructure> CODEC = m_226607_(MarineFordStructure::new);

	public MarineFordStructure(Structure.StructureSettings settings) {
		super(settings);
	}

	@Override
	protected ConstructionLocator getLocator() {
		return MarineFordFeature.LOCATOR;
	}

	@Override
	public StructureType<?> m_213658_() {
		return (StructureType<?>) VoidStructureTypes.MARINE_FORD_STRUCTURE.get();
	}
}
