package net.mcreator.voidcentury.client;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Coloca uma construcao no mundo principal, chunk por chunk, no lugar achado pelo localizador. Cada
 * construcao concreta so diz qual localizador usa e o que colocar alem dos blocos.
 */
public abstract class ConstructionFeatureBase extends Feature<NoneFeatureConfiguration> {

	protected ConstructionFeatureBase(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	/** Localizador da construcao. */
	protected abstract ConstructionLocator getLocator();

	/** Entidades/itens alem dos blocos. Chamado uma vez, no chunk do centro. */
	protected void placeExtras(WorldGenLevel level, StructureBounds template, int chunkX, int chunkZ) {
	}

	/** Chamado em cada chunk da construcao, depois dos blocos dele. */
	protected void placeInterior(WorldGenLevel level, StructureBounds template, int lx, int lz,
									int chunkX, int chunkZ) {
	}

	/** Bloco central em relacao ao canto, em X e Z locais (dentro da construcao). Padrao: o meio da caixa. */
	protected int[] getCenterOffsets(StructureBounds template) {
		return new int[]{template.getWidth() / 2, template.getLength() / 2};
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.m_159774_();
		// Only the overworld is handled. Other dimensions return false.
		if (level.m_6018_().m_46472_() != Level.f_46428_)
			return false;
		ConstructionLocator locator = getLocator();
		StructureBounds template = locator.getTemplate();
		if (template == null)
			return false;
		// Cached per seed inside the locator, so only the first call is expensive.
		BlockPos origin = locator.findSite(level, level.m_7328_());
		if (origin == null)
			return false;
		BlockPos pos = context.m_159777_();
		int chunkX = (pos.m_123341_() >> 4) << 4;
		int chunkZ = (pos.m_123343_() >> 4) << 4;
		// The site's X and Z are multiples of 16 (masked with ~15 in findSite), so this index is
		// exact.
		int lx = (chunkX - origin.m_123341_()) >> 4;
		int lz = (chunkZ - origin.m_123343_()) >> 4;
		// Chunk fora da construcao: nada a fazer
		if (lx < 0 || lz < 0 || lx >= template.getChunksX() || lz >= template.getChunksZ())
			return false;
		template.placeChunkWithMargin(level, lx, lz, chunkX, chunkZ, locator.getMargin(), level.m_6018_().m_5736_());
		int[] offsets = getCenterOffsets(template);
		// The chunk holding the centre block gets the extras. A centre of 40 is chunk index 2.
		if (lx == offsets[0] >> 4 && lz == offsets[1] >> 4)
			placeExtras(level, template, chunkX, chunkZ);
		// Runs after the blocks of this chunk have been placed.
		placeInterior(level, template, lx, lz, chunkX, chunkZ);
		return true;
	}
}
