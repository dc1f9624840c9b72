package net.mcreator.voidcentury.support;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

/**
 * Preenche o vão oco (ar ou água) logo abaixo da superfície no nível do mar,
 * coluna a coluna, dentro da área do template.
 */
public final class TerrainFiller {

	private static final int MIN_DEPTH = 3;
	private static final int MID_DEPTH = 4;

	private TerrainFiller() {}

	/**
	 * Preenche abaixo da superfície nos 16x16 do chunk (chunkX, chunkZ) do
	 * template, cujo canto no mundo é (originX, originZ).
	 */
	public static void fillBelowSurface(WorldGenLevel level, Footprint tpl, int chunkX, int chunkZ,
			int originX, int originZ) {
		// The chunk is fetched from originX/originZ, so those must lie inside the chunk being
		// filled.
		ChunkAccess chunk = level.m_6325_(originX >> 4, originZ >> 4);
		// Scans from one block below sea level.
		int top = level.m_6018_().m_5736_() - 1;
		int minBuild = chunk.m_141937_();
		long h = level.m_7328_();
		BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
		boolean[] surfaceAt = new boolean[256];
		for (int lx = 0; lx < 16; lx++) {
			for (int lz = 0; lz < 16; lz++) {
				int wx = chunkX * 16 + lx;
				int wz = chunkZ * 16 + lz;
				// Columns past the template's size stay false and are never filled.
				if (wx >= tpl.getSizeX() || wz >= tpl.getSizeZ())
					continue;
				BlockState s = chunk.m_8055_(p.m_122178_(originX + lx, top, originZ + lz));
				surfaceAt[lx + lz * 16] = isSurfaceBlock(s);
			}
		}
		for (int lx = 0; lx < 16; lx++) {
			for (int lz = 0; lz < 16; lz++) {
				if (!surfaceAt[lx + lz * 16])
					continue;
				int y = top;
				while (y > minBuild && !isHollow(chunk.m_8055_(p.m_122178_(originX + lx, y, originZ + lz))))
					y--;
				int floorY = y;
				// First skip solid blocks down to the gap, then skip the gap down to solid ground;
				// the gap is what gets filled.
				while (y > minBuild && isHollow(chunk.m_8055_(p.m_122178_(originX + lx, y, originZ + lz))))
					y--;
				int solidTop = y;
				// Nothing is filled if no gap was found or the scan hit the build floor.
				if (solidTop <= minBuild || floorY <= solidTop)
					continue;
				boolean edge = hasExposedSide(surfaceAt, lx, lz);
				for (int j = floorY; j > solidTop; j--) {
					int relY = floorY - j;
					p.m_122178_(originX + lx, j, originZ + lz);
					chunk.m_6978_(p, pickBlock(relY, j, edge, h, p), false);
				}
			}
		}
	}

	/**
	 * Edges of the 16x16 array do not count as exposed, because neighbours in other chunks are not
	 * seen.
	 */
	private static boolean hasExposedSide(boolean[] s, int lx, int lz) {
		return (lx > 0 && !s[(lx - 1) + lz * 16])
				|| (lx < 15 && !s[(lx + 1) + lz * 16])
				|| (lz > 0 && !s[lx + (lz - 1) * 16])
				|| (lz < 15 && !s[lx + (lz + 1) * 16]);
	}

	private static boolean isHollow(BlockState s) {
		return s.m_60795_() || s.m_60713_(Blocks.f_49990_);
	}

	private static boolean isSurfaceBlock(BlockState s) {
		return s.m_204336_(BlockTags.f_144274_) || s.m_204336_(BlockTags.f_13029_)
				|| s.m_204336_(BlockTags.f_13061_) || s.m_60713_(Blocks.f_49994_)
				|| s.m_60713_(Blocks.f_50129_) || s.m_60713_(Blocks.f_50062_);
	}

	/**
	 * Bloco da coluna pela profundidade abaixo do topo do vão. Bordas expostas
	 * recebem uma camada rasa e outra funda; o interior recebe MIN_DEPTH
	 * camadas de cobertura e depois rocha, com chance de minério pela posição
	 * e pela seed.
	 */
	private static BlockState pickBlock(int relY, int y, boolean edge, long h, BlockPos p) {
		if (edge)
			return (relY < MID_DEPTH ? Blocks.f_49992_ : Blocks.f_50062_).m_49966_();
		if (relY < MIN_DEPTH)
			return Blocks.f_50493_.m_49966_();
		boolean deep = y < 0;
		// Position hash mixed with the world seed, so the result repeats for the same place and
		// seed; kept to 0..9999.
		int roll = (int) (((Mth.m_14057_(p) ^ h) >>> 16) & 0xFFFFL) % 10000;
		Block ore = pickOre(roll, y, deep);
		if (ore != null)
			return ore.m_49966_();
		return (deep ? Blocks.f_152550_ : Blocks.f_50069_).m_49966_();
	}

	/** Minério por peso sobre 10000 rolagens; o último só abaixo de y 20.
		Null quando não sai minério. */
	private static Block pickOre(int roll, int y, boolean deep) {
		// Weights 150, 100, 80, 30, 25, 15 and 6 are cumulative, so a roll of 260 lands in the
		// third band.
		int r = roll - 150;
		if (r < 0)
			return deep ? Blocks.f_152469_ : Blocks.f_49997_;
		r -= 100;
		if (r < 0)
			return deep ? Blocks.f_152468_ : Blocks.f_49996_;
		r -= 80;
		if (r < 0)
			return deep ? Blocks.f_152506_ : Blocks.f_152505_;
		r -= 30;
		if (r < 0)
			return deep ? Blocks.f_152473_ : Blocks.f_50173_;
		r -= 25;
		if (r < 0)
			return deep ? Blocks.f_152467_ : Blocks.f_49995_;
		r -= 15;
		if (r < 0)
			return deep ? Blocks.f_152472_ : Blocks.f_50059_;
		if (y < 20) {
			r -= 6;
			if (r < 0)
				return deep ? Blocks.f_152474_ : Blocks.f_50089_;
		}
		return null;
	}
}
