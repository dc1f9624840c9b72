/*
 * Places the Marineford construction at the site its locator picks and spawns one Akainu in the
 * construction's center chunk. The locator has no parent, so its site is resolved without any
 * overlap test. placeExtras looks through that chunk's columns for a standing spot nearest its
 * middle using findFloor, then spawns the entity there. The static LOCATOR is also the parent of
 * the Impel Down locator, and findCenter gives other code the construction's middle.
 */
package net.mcreator.voidcentury.client;

import com.mojang.serialization.Codec;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Coloca a Marineford no lugar achado pelo {@link ConstructionLocator} e poe o Akainu perto do centro da base.
 * Resto do comportamento em {@link ConstructionFeatureBase}.
 */
public class MarineFordFeature extends ConstructionFeatureBase {
	private static final String path = "/data/voidcentury/structures/marineford.vcbp";
	private static final long seed = 84942948748869L;
	private static final BlockPos origin = new BlockPos(-2400, 0, 1200);
	private static final int margin = 50;
	/**
	 * A null parent means findSite never runs an overlap check for this construction.
	 */
	public static final ConstructionLocator LOCATOR = new ConstructionLocator("marineford", path, seed, origin,
			null, margin);

	public MarineFordFeature(Codec<NoneFeatureConfiguration> codec) {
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

	/** Centro em X/Z da estrutura, já resolvido pra esse mundo. */
	public static BlockPos findCenter(ServerLevel level) {
		StructureBounds t = LOCATOR.getTemplate();
		// The template is checked first so that t is non-null whenever site is.
		BlockPos site = t == null ? null : LOCATOR.findSite(level, level.m_7328_());
		if (site == null)
			return null;
		// Y is the site's Y, which is the template base, not the top layer.
		return new BlockPos(site.m_123341_() + t.getWidth() / 2, site.m_123342_(), site.m_123343_() + t.getLength() / 2);
	}

	@Override
	protected void placeExtras(WorldGenLevel level, StructureBounds t, int chunkX, int chunkZ) {
		// chunkX and chunkZ are the block corner of the chunk, so the search below covers only
		// this chunk.
		int seaLevel = level.m_6018_().m_5736_();
		int originY = t.getBaseY();
		// Upper search limit: the template's top layer.
		int maxHeight = originY + t.getHeight() - 1;
		BlockPos baseCenter = null;
		int baseScore = Integer.MAX_VALUE;
		for (int dx = 0; dx < 16; dx++) {
			for (int dz = 0; dz < 16; dz++) {
				// Manhattan distance from column (8, 8); findFloor runs only when it would beat
				// the current best, so after a spot at distance 0 no other column is scanned, and
				// ties keep the first in dx-then-dz order.
				int score = Math.abs(dx - 8) + Math.abs(dz - 8);
				if (score < baseScore) {
					BlockPos place = findFloor(level, chunkX + dx, chunkZ + dz, seaLevel, maxHeight);
					if (place != null) {
						baseScore = score;
						baseCenter = place;
					}
				}
			}
		}
		if (baseCenter == null) {
			VoidCenturyMod.LOGGER.warn("[marineford] sem chao para o Akainu em {},{}", chunkX, chunkZ);
			return;
		}
		// The entity is created against the server level, then added through the generation level.
		AkainuEntity akainu = (AkainuEntity) ((EntityType<?>) ModEntities.AKAINU.get()).m_20615_(level.m_6018_());
		if (akainu == null)
			return;
		// Adding 0.5 centers the entity on the block; yaw and pitch are 0.
		akainu.m_7678_(baseCenter.m_123341_() + 0.5D, baseCenter.m_123342_(), baseCenter.m_123343_() + 0.5D, 0.0F, 0.0F);
		level.m_7967_(akainu);
		VoidCenturyMod.LOGGER.info("[marineford] Akainu esta em {}", baseCenter);
	}

	/** Primeiro ponto do chao seco onde cabe uma pessoa, do nivel do mar para cima, abaixo do topo da base. */
	private static BlockPos findFloor(WorldGenLevel level, int x, int z, int seaLevel, int maxY) {
		BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
		// Returns the lowest y where block y-1 fails m_60795_ and its fluid passes m_76178_, while
		// blocks y and y+1 pass m_60795_; for example, sea 63 and maxY 139 scan y from 64 to 137.
		for (int y = seaLevel + 1; y < maxY - 1; y++) {
			p.m_122178_(x, y - 1, z);
			if (level.m_8055_(p).m_60795_() || !level.m_6425_(p).m_76178_())
				continue;
			p.m_122178_(x, y, z);
			if (!level.m_8055_(p).m_60795_())
				continue;
			p.m_122178_(x, y + 1, z);
			if (!level.m_8055_(p).m_60795_())
				continue;
			return new BlockPos(x, y, z);
		}
		return null;
	}
}
