/*
 * Defines the Marineford ocean site, which has no reference site of its own, and spawns one Akainu
 * envoy in the chunk handed to the overriding center. That method walks the chunk's 16x16 columns
 * by Manhattan distance from its middle and, per column, uses standing to climb from sea level for
 * a floor with two air blocks above. center(ServerLevel) rebuilds the building's plan centre from
 * the same anchor and world seed the generator uses, for code outside generation.
 */
package net.mcreator.voidcentury.feature.structure;

import com.mojang.serialization.Codec;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.entity.AkainuEnvoyEntity;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Marineford como {@link OceanFeature}: carrega o edificio do arquivo e, no
 * chunk central, planta o enviado Akainu.
 */
public class Marineford extends OceanFeature {

	private static final String PATH = "/data/voidcentury/structures/marineford.vcbp";
	private static final long SALT = 84942948748869L;
	private static final BlockPos FALLBACK = new BlockPos(-2400, 0, 1200);
	private static final int WATER_TOP = 50;

	public static final OceanSite SITE = new OceanSite(
			"marineford", PATH, SALT, FALLBACK, null, WATER_TOP);

	public Marineford(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	@Override
	protected OceanSite site() {
		return SITE;
	}

	public static Blueprint blueprint() {
		return SITE.blueprint();
	}

	public static BlockPos anchor(LevelAccessor level, long worldSeed) {
		return SITE.anchor(level, worldSeed);
	}

	/**
	 * Centro do edificio em planta, na cota da ancora, calculado pela mesma
	 * ancora que o gerador usa. {@code null} sem construcao ou ancora.
	 */
	public static BlockPos center(ServerLevel level) {
		Blueprint bp = SITE.blueprint();
		// The anchor is only looked up when a blueprint exists; a null from either step returns
		// null.
		BlockPos anchor = bp == null ? null : SITE.anchor(level, level.m_7328_());
		if (anchor == null)
			return null;
		// Anchor (100, 50, 200) and size 41x?x30 give (120, 50, 215).
		return new BlockPos(anchor.m_123341_() + bp.sizeX() / 2,
				anchor.m_123342_(),
				anchor.m_123343_() + bp.sizeZ() / 2);
	}

	/**
	 * Planta o enviado Akainu no ponto de pe mais perto do meio deste chunk
	 * (distancia em planta).
	 */
	@Override
	protected void center(WorldGenLevel level, Blueprint bp, int originX, int originZ) {
		int sea = level.m_6018_().m_5736_();
		// Top block y of the building: baseY 40 and sizeY 30 give 69.
		int roofLevel = bp.baseY() + bp.sizeY() - 1;
		BlockPos stand = null;
		int best = Integer.MAX_VALUE;
		// Distancia de Manhattan ao centro do chunk.
		for (int x = 0; x < 16; x++)
			for (int z = 0; z < 16; z++) {
				int distance = Math.abs(x - 8) + Math.abs(z - 8);
				// Columns no closer than the best found skip the vertical scan; on ties the first
				// found in x-then-z order wins.
				if (distance >= best)
					continue;
				BlockPos that = standing(level, originX + x, originZ + z, sea, roofLevel);
				if (that != null) {
					stand = that;
					best = distance;
				}
			}
		if (stand == null) {
			VoidCenturyMod.LOGGER.warn("[marineford] sem chao para o Akainu em {},{}", originX, originZ);
			return;
		}
		// If the entity type yields no entity, nothing is spawned and nothing is logged.
		AkainuEnvoyEntity envoy = VoidCenturyModEntities.AKAINU_ENVOY.get().m_20615_(level.m_6018_());
		if (envoy == null)
			return;
		// Adding 0.5 puts the envoy in the middle of the block, with yaw and pitch 0.
		envoy.m_7678_(stand.m_123341_() + 0.5, stand.m_123342_(), stand.m_123343_() + 0.5, 0, 0);
		level.m_7967_(envoy);
		VoidCenturyMod.LOGGER.info("[marineford] Akainu esta em {}", stand);
	}

	/**
	 * Primeira cota, subindo a partir do mar, com chao solido e seco embaixo e
	 * dois blocos de ar por cima; {@code null} se nao houver abaixo do teto.
	 */
	private static BlockPos standing(WorldGenLevel level, int x, int z, int sea, int roofLevel) {
		BlockPos.MutableBlockPos scan = new BlockPos.MutableBlockPos();
		// Heights run from sea + 1 to roofLevel - 2, so the head block stays below the roof level:
		// sea 62 and roofLevel 69 test 63 through 67.
		for (int potentialY = sea + 1; potentialY < roofLevel - 1; potentialY++) {
			scan.m_122178_(x, potentialY - 1, z);
			// The block under the feet must pass both checks, not air and holding no fluid, or
			// this height is skipped.
			if (level.m_8055_(scan).m_60795_() || !level.m_6425_(scan).m_76178_())
				continue;
			scan.m_122178_(x, potentialY, z);
			// The feet block must be air.
			if (!level.m_8055_(scan).m_60795_())
				continue;
			scan.m_122178_(x, potentialY + 1, z);
			// The head block must be air too; the first height that passes is returned, so the
			// lowest spot wins.
			if (level.m_8055_(scan).m_60795_())
				return new BlockPos(x, potentialY, z);
		}
		return null;
	}
}
