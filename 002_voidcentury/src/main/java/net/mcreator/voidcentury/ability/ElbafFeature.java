/*
 * Pastes the Elbaf island through AbstractTemplateFeature. In onPlaceArea it spawns two mobs, each
 * only in the single chunk that contains its fixed offset: Harald, and a chained Loki. info places
 * the island in the wide New World region and takes a supplier of the Egghead, Dressrosa and Whole
 * Cake placements.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.support.Footprint;
import com.mojang.serialization.Codec;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * A ilha de Elbaf: cola a construcao e faz nascer o Harald e o Loki preso.
 */
public class ElbafFeature extends net.mcreator.voidcentury.support.AbstractTemplateFeature {
	private static final String schematicPath = "/data/voidcentury/structures/elbaf.vcbp";
	private static final long seed = 76193831405151L;
	private static final BlockPos origin = new BlockPos(-9600, 0, 3800);
	private static final int surfaceY = 62;
	public static final int mobY = 176;
	/** Posicao do Harald dentro da construcao (x, y, z). */
	private static final int[] haraldSpawn = {101, 180, 400};

	/**
	 * Because a supplier is used, those three info fields are read only when it is called, not
	 * while this class initializes.
	 */
	public static final IslandPlacement info = new IslandPlacement("elbaf", IslandPlacement.SeaRegion.WIDE_NEW_WORLD,
			schematicPath, seed, origin, surfaceY, 0, () -> new IslandPlacement[]{EggheadFeature.info,
			DressrosaFeature.DRESSROSA, WholeCakeFeature.wholeCakeSettings});

	public ElbafFeature(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	@Override
	protected IslandPlacement getLocation() {
		return info;
	}

	// posicao do Loki dentro da construcao (x, y, z)
	private static final int[] lokiSpawn = {398, 83, 331};

	// cada mob nasce so no chunk que contem a posicao dele
	@Override
	protected void onPlaceArea(WorldGenLevel level, Footprint bounds, int chunkX, int chunkZ, int startX, int startZ) {
		// Loki's chunk is (398 >> 4, 331 >> 4) = (24, 20). This check runs apart from Harald's, so
		// spawning Loki never skips Harald.
		if (chunkX == lokiSpawn[0] >> 4 && chunkZ == lokiSpawn[2] >> 4)
			spawnLoki(level, new BlockPos(startX + (lokiSpawn[0] & 15), lokiSpawn[1], startZ + (lokiSpawn[2] & 15)));
		// Harald's chunk is (101 >> 4, 400 >> 4) = (6, 25), and the local offsets are 101 & 15 = 5
		// and 400 & 15 = 0.
		if (chunkX != haraldSpawn[0] >> 4 || chunkZ != haraldSpawn[2] >> 4)
			return;
		AnimatedMonster monster = BbMobs.harald.get().m_20615_(level.m_6018_());
		if (monster == null) {
			return;
		}
		BlockPos pos = new BlockPos(startX + (haraldSpawn[0] & 15), haraldSpawn[1], startZ + (haraldSpawn[2] & 15));
		monster.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, -90F, 0F);
		monster.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
		monster.m_21530_(); // nao some por distancia
		level.m_7967_(monster);
		VoidCenturyMod.LOGGER.info("[elbaf] Harald esta em {}", pos);
	}

	private static void spawnLoki(WorldGenLevel level, BlockPos pos) {
		LokiEntity loki = BbMobs.loki.get().m_20615_(level.m_6018_());
		if (loki == null) {
			return;
		}
		loki.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 180F, 0F);
		// Head and body rotation are also set to 180, matching the yaw passed to m_7678_.
		loki.m_5616_(180F);
		loki.m_5618_(180F);
		loki.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
		// chain() runs before the entity is added to the level.
		loki.chain();
		level.m_7967_(loki);
		VoidCenturyMod.LOGGER.info("[elbaf] Loki preso em {}", pos);
	}
}
