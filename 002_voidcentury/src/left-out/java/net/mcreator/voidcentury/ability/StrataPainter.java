package net.mcreator.voidcentury.ability;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

/**
 * Preenche o vao debaixo do chao da construcao com terra, areia, pedra e
 * minerios.
 *
 * Tudo e deterministico por coordenada e semente, entao o mesmo piso fica
 * identico em qualquer servidor.
 */
public final class StrataPainter {
	private static final int MIN_CORE_DEPTH = 3; //abaixo disso e terra
	private static final int SHELL_DEPTH = 4; //camadas de areia na borda

	private StrataPainter() {
	}

	/**
	 * Repinta as colunas deste chunk que caem dentro da construcao e cujo bloco
	 * logo abaixo do nivel do mar e chao.
	 */
	public static void decorateSurface(WorldGenLevel level, Schematic def,
									   int chunkX, int chunkZ, int startX, int startZ) {
		ChunkAccess chunk = level.m_6325_(startX >> 4, startZ >> 4);
		int seaLevel = level.m_6018_().m_5736_();
		int minY = chunk.m_141937_();
		long seed = level.m_7328_();
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		// Index is localX + localZ * 16, one flag per column in the chunk.
		boolean[] faced = new boolean[256];

		for (int localX = 0; localX < 16; localX++) {
			for (int localZ = 0; localZ < 16; localZ++) {
				// Chunk coordinates here are relative to the construction; columns past its width
				// or depth stay unmarked.
				if (chunkX * 16 + localX >= def.getWidth() || chunkZ * 16 + localZ >= def.getDepth())
					continue;
				// All columns are marked before any filling, so the shore test in the second pass
				// sees the complete pattern.
				faced[localX + localZ * 16] = isSurfaceBlock(chunk.m_8055_(
						cursor.m_122178_(startX + localX, seaLevel - 1, startZ + localZ)));
			}
		}

		for (int localX = 0; localX < 16; localX++) {
			for (int localZ = 0; localZ < 16; localZ++) {
				if (!faced[localX + localZ * 16])
					continue;
				int column = startX + localX;
				int row = startZ + localZ;

				// desce ate o primeiro ar ou agua, depois ate o fim desse vao
				int top = seaLevel - 1;
				while (top > minY && !isReplaceable(chunk.m_8055_(cursor.m_122178_(column, top, row))))
					top--;
				int depth = top;
				while (depth > minY && isReplaceable(chunk.m_8055_(cursor.m_122178_(column, depth, row))))
					depth--;
				// Skips columns that reach the bottom of the world or have no gap below the solid
				// ground.
				if (depth <= minY || top <= depth)
					continue; //sem vao a preencher

				// Neighbours outside this chunk are not checked, so chunk borders never count as
				// shore.
				boolean shore = hasExposedNeighbor(faced, localX, localZ);
				// Layer is the distance below top, e.g. top 61, y 58 gives layer 3.
				for (int y = top; y > depth; y--)
					chunk.m_6978_(cursor.m_122178_(column, y, row),
							pickBlockState(top - y, y, shore, seed, cursor), false);
			}
		}
	}

	/** Blocos de chao que marcam a coluna para ser preenchida. */
	private static boolean isSurfaceBlock(BlockState state) {
		return state.m_204336_(BlockTags.f_144274_) || state.m_204336_(BlockTags.f_13029_)
				|| state.m_204336_(BlockTags.f_13061_) || state.m_60713_(Blocks.f_49994_)
				|| state.m_60713_(Blocks.f_50129_) || state.m_60713_(Blocks.f_50062_);
	}

	/** Ar ou agua. */
	private static boolean isReplaceable(BlockState state) {
		return state.m_60795_() || state.m_60713_(Blocks.f_49990_);
	}

	/** Coluna com algum vizinho no chunk que nao foi marcado. */
	private static boolean hasExposedNeighbor(boolean[] faced, int localX, int localZ) {
		return localX > 0 && !faced[localX - 1 + localZ * 16]
				|| localX < 15 && !faced[localX + 1 + localZ * 16]
				|| localZ > 0 && !faced[localX + (localZ - 1) * 16]
				|| localZ < 15 && !faced[localX + (localZ + 1) * 16];
	}

	/** Na borda, areia e depois arenito; dentro, terra e depois pedra com minerios. */
	private static BlockState pickBlockState(int layer, int y, boolean shore, long seed, BlockPos pos) {
		if (shore)
			return (layer < SHELL_DEPTH ? Blocks.f_49992_ : Blocks.f_50062_).m_49966_();
		if (layer < MIN_CORE_DEPTH)
			return Blocks.f_50493_.m_49966_();
		// The deep variants are chosen below y 0, not below sea level.
		boolean belowSeaLevel = y < 0;
		// sorteio fixo por posicao e semente
		int roll = (int) ((Mth.m_14057_(pos) ^ seed) >>> 16 & 0xFFFFL) % 10000;
		Block strata = pickStrata(roll, y, belowSeaLevel);
		return (strata != null ? strata : (belowSeaLevel ? Blocks.f_152550_ : Blocks.f_50069_)).m_49966_();
	}

	/**
	 * Minerios do nucleo, sorteados em decimos de milesimo. Abaixo de y 0 usa as
	 * variantes do fundo; o ultimo so aparece abaixo de y 20. null = pedra lisa.
	 */
	private static Block pickStrata(int roll, int y, boolean belowSeaLevel) {
		// Each step subtracts one band's share in ten-thousandths; the bands total 406, so about
		// 4% of core blocks become ore.
		roll -= 150;
		if (roll < 0)
			return belowSeaLevel ? Blocks.f_152469_ : Blocks.f_49997_; //1,5%
		roll -= 100;
		if (roll < 0)
			return belowSeaLevel ? Blocks.f_152468_ : Blocks.f_49996_; //1%
		roll -= 80;
		if (roll < 0)
			return belowSeaLevel ? Blocks.f_152506_ : Blocks.f_152505_; //0,8%
		roll -= 30;
		if (roll < 0)
			return belowSeaLevel ? Blocks.f_152473_ : Blocks.f_50173_; //0,3%
		roll -= 25;
		if (roll < 0)
			return belowSeaLevel ? Blocks.f_152467_ : Blocks.f_49995_; //0,25%
		roll -= 15;
		if (roll < 0)
			return belowSeaLevel ? Blocks.f_152472_ : Blocks.f_50059_; //0,15%
		if (y < 20) {
			roll -= 6;
			if (roll < 0)
				return belowSeaLevel ? Blocks.f_152474_ : Blocks.f_50089_; //0,06%
		}
		return null; // pedra lisa
	}
}
