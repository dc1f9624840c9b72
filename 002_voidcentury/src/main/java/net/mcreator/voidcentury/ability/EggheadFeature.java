/*
 * Pastes the Egghead island through AbstractTemplateFeature and spawns two mobs during generation.
 * Each onPlaceChunk call spawns an Emeth on the lowest usable floor that findSurface finds above
 * sea level in that chunk. onPlaceArea spawns a Vegapunk only in the chunk holding its fixed
 * offset.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.support.Footprint;
import com.mojang.serialization.Codec;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * A ilha Egghead: cola a construcao e faz nascer o Emeth e o Vegapunk.
 */
public class EggheadFeature extends net.mcreator.voidcentury.support.AbstractTemplateFeature {
	private static final String schematicPath = "/data/voidcentury/structures/egghead.vcbp";
	private static final long seed = 19500144873783630L;
	private static final BlockPos origin = new BlockPos(6000, 0, 1800);
	private static final int surfaceY = 62;
	private static final int spawnOffsetY = 165;
	// posicao do Vegapunk dentro da construcao (x, y, z)
	private static final int[] vegapunkSpawn = {204, 247, 250};

	public static final IslandPlacement info = new IslandPlacement("egghead", IslandPlacement.SeaRegion.NEW_WORLD,
			schematicPath, seed, origin, null, surfaceY);

	public EggheadFeature(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	@Override
	protected IslandPlacement getLocation() {
		return info;
	}

	@Override
	protected int[] getCenterOffset(Footprint bounds) {
		// x is half the width. z is half the depth plus spawnOffsetY, clamped to the last row.
		// Example: a depth of 300 gives min(299, 150 + 165) = 299.
		return new int[]{bounds.getSizeX() / 2, Math.min(bounds.getSizeZ() - 1, bounds.getSizeZ() / 2 + spawnOffsetY)};
	}

	// o Emeth nasce no chao mais baixo deste chunk
	@Override
	protected void onPlaceChunk(WorldGenLevel level, Footprint bounds, int startX, int startZ) {
		int seaLevel = level.m_6018_().m_5736_();
		// Top block row of the footprint; each column scan starts here and walks down.
		int topY = bounds.getBaseY() + bounds.getHeight() - 1;
		BlockPos pos = null;
		for (int dx = 0; dx < 16; dx++) {
			for (int dz = 0; dz < 16; dz++) {
				BlockPos candidate = findSurface(level, startX + dx, startZ + dz, seaLevel, topY);
				// The strict < keeps the lowest floor, and on a tie the first column scanned wins.
				if (candidate != null && (pos == null || candidate.m_123342_() < pos.m_123342_())) {
					pos = candidate;
				}
			}
		}
		// With no usable floor in the chunk, nothing spawns and a warning is logged.
		if (pos == null) {
			VoidCenturyMod.LOGGER.warn("[egghead] sem chao para o Emeth em {},{}", startX, startZ);
			return;
		}
		// A null creation skips the spawn without logging.
		DormantGiantEntity giant = BbMobs.emeth.get().m_20615_(level.m_6018_());
		if (giant == null) {
			return;
		}
		giant.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 180F, 0F);
		giant.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
		level.m_7967_(giant);
		VoidCenturyMod.LOGGER.info("[egghead] Emeth esta em {}", pos);
	}

	// o Vegapunk nasce so no chunk que contem a posicao dele
	@Override
	protected void onPlaceArea(WorldGenLevel level, Footprint bounds, int chunkX, int chunkZ, int startX, int startZ) {
		// Chunk index of the Vegapunk offset: 204 >> 4 = 12 and 250 >> 4 = 15.
		if (chunkX != vegapunkSpawn[0] >> 4 || chunkZ != vegapunkSpawn[2] >> 4)
			return;
		AnimatedMonster monster = BbMobs.vegapunk.get().m_20615_(level.m_6018_());
		if (monster == null) {
			return;
		}
		// x and z add the in-chunk remainder (204 & 15 = 12, 250 & 15 = 10) to the chunk start. y
		// 247 is used as an absolute height.
		BlockPos pos = new BlockPos(startX + (vegapunkSpawn[0] & 15), vegapunkSpawn[1], startZ + (vegapunkSpawn[2] & 15));
		monster.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 90F, 0F);
		monster.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
		monster.m_21530_(); // nao some por distancia
		level.m_7967_(monster);
		VoidCenturyMod.LOGGER.info("[egghead] Vegapunk esta em {}", pos);
	}

	/**
	 * Scans down from topY to one above sea level, and the first non-air block decides. A block in
	 * tag BlockTags.f_13035_, one holding fluid, or one failing m_280555_ gives null; otherwise
	 * the result is the position just above it.
	 */
	private static BlockPos findSurface(WorldGenLevel level, int x, int z, int seaLevel, int topY) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, topY, z);
		for (int y = topY; y > seaLevel; y--) {
			pos.m_142448_(y);
			BlockState state = level.m_8055_(pos);
			if (state.m_60795_())
				continue;
			return state.m_204336_(BlockTags.f_13035_) || !level.m_6425_(pos).m_76178_() || !state.m_280555_()
					? null
					: new BlockPos(x, y + 1, z);
		}
		return null;
	}
}
