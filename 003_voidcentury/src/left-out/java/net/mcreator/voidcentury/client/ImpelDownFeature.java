package net.mcreator.voidcentury.client;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Feature que coloca o Impel Down no lugar achado pelo {@link ConstructionLocator}.
 */
public class ImpelDownFeature extends ConstructionFeatureBase {
	private static final String path = "/data/voidcentury/structures/impeldown.vcbp";
	/**
	 * XORed with the world seed, so each structure draws a different sequence from the same world.
	 */
	private static final long seed = 314829718860L;
	private static final BlockPos origin = new BlockPos(-6000, 0, 2600);
	/**
	 * Blocks of margin passed to placeChunkWithMargin when placing.
	 */
	private static final int margin = 50;
	/** Nao fica encostado na Marineford. */
	public static final ConstructionLocator LOCATOR = new ConstructionLocator("impeldown", path, seed, origin,
			MarineFordFeature.LOCATOR, margin);

	public ImpelDownFeature(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	@Override
	protected ConstructionLocator getLocator() {
		return LOCATOR;
	}

	/** Construcao carregada do arquivo. */
	public static StructureBounds getTemplate() {
		return LOCATOR.getTemplate();
	}

	/** Onde a estrutura esta, para a semente dada. */
	public static BlockPos findSite(LevelAccessor accessor, long levelSeed) {
		return LOCATOR.findSite(accessor, levelSeed);
	}
}
