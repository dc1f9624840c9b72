/*
 * Structure that reports IMPEL_DOWN_STRUCTURE as its type and returns ImpelDownFeature.LOCATOR.
 * This means the same locator instance, with its per-seed cache, backs the feature, the placement
 * and this structure.
 */
package net.mcreator.voidcentury.client;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/** Estrutura do Impel Down. Ver {@link ConstructionStructure}. */
public class ImpelDownStructure extends ConstructionStructure {
	/**
	 * Codec built with m_226607_ from the settings-only constructor.
	 */
	public static final Codec<ImpelDownStructure> CODEC = m_226607_(ImpelDownStructure::new);

	public ImpelDownStructure(Structure.StructureSettings settings) {
		super(settings);
	}

	@Override
	protected ConstructionLocator getLocator() {
		return ImpelDownFeature.LOCATOR;
	}

	@Override
	public StructureType<?> m_213658_() {
		return (StructureType<?>) VoidStructureTypes.IMPEL_DOWN_STRUCTURE.get();
	}
}
