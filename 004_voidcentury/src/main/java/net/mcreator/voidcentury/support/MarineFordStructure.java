/*
 * Places the Marine Ford template through its static INFO record and, for each chunk placed,
 * spawns one beastCreature entity. The spawn point is the dry standing spot closest to the chunk
 * centre, found by onPlaceChunk with findStandingSpot. findCenterPos combines the loaded template
 * size with the position INFO finds for the world seed.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.ability.IslandPlacement;

import com.mojang.serialization.Codec;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Construção da Marine Ford; também coloca uma entidade no ponto livre mais
 * perto do centro de cada chunk gerado.
 */
public class MarineFordStructure extends AbstractTemplateFeature {

	private static final String SCHEMATIC_PATH = "/data/voidcentury/structures/marineford.vcbp";
	private static final long SEED = 84942948748869L;
	private static final BlockPos ORIGIN = new BlockPos(-2400, 0, 1200);
	private static final int BASE_Y = 62;

	/**
	 * Passes null as the fifth argument, while ImpelDownStructure passes this record in that slot.
	 */
	public static final IslandPlacement INFO = new IslandPlacement(StringDecoder.lookup(418),
			StringDecoder.lookup(2692), SEED, ORIGIN, null, BASE_Y);

	public MarineFordStructure(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	@Override
	protected IslandPlacement getLocation() {
		return INFO;
	}

	public static Footprint getSchematic() {
		return INFO.loadSchematic();
	}

	public static BlockPos findPos(LevelAccessor world, long worldSeed) {
		return INFO.findPosition(world, worldSeed);
	}

	/**
	 * Centro em X/Z da construção. Null sem construção ou posição.
	 */
	public static BlockPos findCenterPos(ServerLevel world) {
		// The position lookup is skipped when the template fails to load. Example: a corner at
		// (100, 64, 200) with sizes 33 by 20 gives (116, 64, 210), because 33 / 2 rounds down to
		// 16.
		Footprint s = INFO.loadSchematic();
		BlockPos p = s == null ? null : INFO.findPosition(world, world.m_7328_());
		if (p == null)
			return null;
		return new BlockPos(p.m_123341_() + s.getSizeX() / 2, p.m_123342_(),
				p.m_123343_() + s.getSizeZ() / 2);
	}

	@Override
	protected void onPlaceChunk(WorldGenLevel level, Footprint s, int chunkX, int chunkZ) {
		// Sea level bounds the search from below, and top is the highest layer of the template.
		int seaLevel = level.m_6018_().m_5736_();
		int top = s.getBaseY() + s.getHeight() - 1;
		BlockPos best = null;
		int bestDist = Integer.MAX_VALUE;
		for (int lx = 0; lx < 16; lx++) {
			for (int lz = 0; lz < 16; lz++) {
				// Manhattan distance from the column to the chunk centre (8, 8), from 0 to 16.
				int dist = Math.abs(lx - 8) + Math.abs(lz - 8);
				// Strict less-than keeps the first column found at any tie. After a hit at
				// distance 0, no later column calls findStandingSpot again.
				if (dist < bestDist) {
					// chunkX and chunkZ are added to local offsets as block coordinates, so they
					// are treated here as a world corner in blocks.
					BlockPos spot = findStandingSpot(level, chunkX + lx, chunkZ + lz, seaLevel, top);
					if (spot != null) {
						best = spot;
						bestDist = dist;
					}
				}
			}
		}
		// When no column in the chunk has a standing spot, only a warning is logged and nothing
		// spawns.
		if (best == null) {
			VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(2690), chunkX, chunkZ);
			return;
		}
		// The created entity is cast to ImmortalMob. A null result from creation ends the method
		// without spawning.
		ImmortalMob entity = (ImmortalMob) ((EntityType<?>) VoidCenturyModEntities.beastCreature.get())
				.m_20615_(level.m_6018_());
		if (entity == null)
			return;
		// Adding 0.5 centres the entity on the block's X and Z, with yaw and pitch at zero.
		entity.m_7678_(best.m_123341_() + 0.5, best.m_123342_(), best.m_123343_() + 0.5, 0.0F, 0.0F);
		level.m_7967_(entity);
		VoidCenturyMod.LOGGER.info(StringDecoder.lookup(2691), best);
	}

	/** primeiro y acima do mar com chão sólido seco e dois blocos de ar por cima. */
	private static BlockPos findStandingSpot(WorldGenLevel level, int x, int z, int seaLevel, int top) {
		BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
		// Scans upward from one block above sea level through top - 2, so the two-block air check
		// never reads above top - 1. The lowest match wins.
		for (int y = seaLevel + 1; y < top - 1; y++) {
			p.m_122178_(x, y - 1, z);
			// The floor must be non-air and hold no fluid, so a spot on water or on waterlogged
			// blocks is rejected.
			if (!level.m_8055_(p).m_60795_() && level.m_6425_(p).m_76178_()) {
				p.m_122178_(x, y, z);
				if (level.m_8055_(p).m_60795_()) {
					p.m_122178_(x, y + 1, z);
					if (level.m_8055_(p).m_60795_())
						return new BlockPos(x, y, z);
				}
			}
		}
		return null;
	}
}
