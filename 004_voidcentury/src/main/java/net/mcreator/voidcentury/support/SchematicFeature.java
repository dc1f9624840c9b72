package net.mcreator.voidcentury.support;

import com.mojang.serialization.Codec;

import java.io.IOException;
import java.util.function.BiFunction;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.world.OnePieceWorld;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.phys.AABB;

/**
 * Feature que coloca uma construcao .vcbp no mundo.
 *
 * A posicao ou bem e travada (originX/originZ), ou e tabelada de acordo com
 * o tamanho do arquivo (withPositionFunction).
 */
public class SchematicFeature extends Feature<NoneFeatureConfiguration> {

	private final String displayName;
	private final String schematicPath;
	private final ResourceKey<Level> dimension;
	private final int originX;
	private final int originZ;
	private final boolean chunkAligned;
	private Footprint schematic;
	private boolean loaded;
	private BiFunction<Integer, Integer, BlockPos> positionFunction;
	private int yOffset;

	public SchematicFeature(Codec<NoneFeatureConfiguration> codec, String displayName, String schematicPath,
			ResourceKey<Level> dimension, int originX, int originZ) {
		this(codec, displayName, schematicPath, dimension, originX, originZ, false);
	}

	public SchematicFeature(Codec<NoneFeatureConfiguration> codec, String displayName, String schematicPath,
			ResourceKey<Level> dimension, int originX, int originZ, boolean chunkAligned) {
		super(codec);
		// Both corners must sit on a chunk boundary, since placement maps whole chunks; for
		// example -6000 passes while -6001 throws.
		if ((originX & 0xF) != 0 || (originZ & 0xF) != 0)
			throw new IllegalArgumentException(displayName + ": o canto precisa ser multiplo de 16");
		this.displayName = displayName;
		this.schematicPath = schematicPath;
		this.dimension = dimension;
		this.originX = originX;
		this.originZ = originZ;
		this.chunkAligned = chunkAligned;
	}

	public SchematicFeature withPositionFunction(BiFunction<Integer, Integer, BlockPos> positionFunction,
			int yOffset) {
		this.positionFunction = positionFunction;
		this.yOffset = yOffset;
		return this;
	}

	/** Ligado so quando a funcao de posicao existe, o interruptor esta on e a construcao foi lida. */
	public boolean isActive() {
		// All three must hold; a missing file keeps the feature at its fixed corner even when the
		// switch is on.
		return positionFunction != null && OnePieceWorld.isActive() && getSchematic() != null;
	}

	/** {lado X, lado Z} do template, seja qual for o interruptor; null sem construcao. */
	public int[] getSize() {
		Footprint s = getSchematic();
		return s == null ? null : new int[] {s.getSizeX(), s.getSizeZ()};
	}

	/** Leva uma posicao do canto fixo para o canto dado pela funcao de posicao,
		somando o deslocamento em y. Inativo, devolve a posicao intocada. */
	public BlockPos translate(BlockPos pos) {
		if (!isActive())
			return pos;
		BlockPos p = getBasePos();
		// Shifts by the offset between the two corners; with originX 0 and base X 320, X 5 becomes
		// 325.
		return new BlockPos(pos.m_123341_() - originX + p.m_123341_(), pos.m_123342_() + yOffset,
				pos.m_123343_() - originZ + p.m_123343_());
	}

	private int getOriginX() {
		// The position function is applied again on every call, so it has to give the same result
		// for the same size.
		return isActive() ? positionFunction.apply(schematic.getSizeX(), schematic.getSizeZ()).m_123341_() : originX;
	}

	private int getOriginZ() {
		return isActive() ? positionFunction.apply(schematic.getSizeX(), schematic.getSizeZ()).m_123343_() : originZ;
	}

	private int getYOffset() {
		return isActive() ? yOffset : 0;
	}

	public synchronized Footprint getSchematic() {
		if (loaded)
			return schematic;
		// The flag is set before loading, so a failed read is never retried and null is then
		// returned for good.
		loaded = true;
		try {
			schematic = Footprint.load(schematicPath);
			VoidCenturyMod.LOGGER.info(StringDecoder.lookup(2683), displayName, schematic.getSizeX(),
					schematic.getSizeZ(), schematic.getBaseY());
		} catch (IOException e) {
			VoidCenturyMod.LOGGER.error("[" + displayName + "] nao consegui ler a construcao", e);
		}
		return schematic;
	}

	/** canto de menor X/Z com o y do chao — base dos mapeamentos por chunk. */
	public BlockPos getBasePos() {
		Footprint s = getSchematic();
		return new BlockPos(getOriginX(), s == null ? 0 : s.getBaseY() + getYOffset(), getOriginZ());
	}

	/** topo do centro da construção. */
	public BlockPos getCenterPos() {
		Footprint s = getSchematic();
		if (s == null)
			return new BlockPos(getOriginX(), 0, getOriginZ());
		int gy = s.getBaseY() + getYOffset();
		return new BlockPos(getOriginX() + s.getSizeX() / 2, gy + s.getHeight() - 1, getOriginZ() + s.getSizeZ() / 2);
	}

	/** a construção só existe na dimensão da feature — o overworld quando
		ativa, senão a dimensão configurada. */
	public ResourceKey<Level> getDimension() {
		return isActive() ? Level.f_46428_ : dimension;
	}

	/** caixa ocupada pela construção; null sem construcao. */
	public AABB getBounds() {
		Footprint s = getSchematic();
		if (s == null)
			return null;
		return new AABB(getOriginX(), s.getBaseY() + getYOffset(), getOriginZ(),
				getOriginX() + s.getSizeX(), s.getBaseY() + getYOffset() + s.getHeight(), getOriginZ() + s.getSizeZ());
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.m_159774_();
		// Compares dimension keys by reference; any other dimension places nothing.
		if (level.m_6018_().m_46472_() != getDimension())
			return false;

		Footprint s = getSchematic();
		if (s == null)
			return false;

		BlockPos origin = context.m_159777_();
		// Rounds down to the chunk's lowest corner; the shift also floors negatives, so -1 becomes
		// -16.
		int chunkX = origin.m_123341_() >> 4 << 4;
		int chunkZ = origin.m_123343_() >> 4 << 4;
		// Index of this chunk inside the template; it is negative west or north of the corner.
		int relX = (chunkX - getOriginX()) >> 4;
		int relZ = (chunkZ - getOriginZ()) >> 4;
		boolean inside = relX >= 0 && relZ >= 0 && relX < s.getChunksX() && relZ < s.getChunksZ();

		if (!chunkAligned) {
			if (!inside)
				return false;
			// MIN_VALUE is passed for both of these arguments on the unaligned path.
			s.placeChunk(level, relX, relZ, chunkX, chunkZ, Integer.MIN_VALUE,
					Integer.MIN_VALUE, getYOffset());
			return true;
		}
		// Aligned mode also takes the one-chunk ring around the template so the surrounding wall
		// can be drawn there.
		if (relX < -1 || relZ < -1 || relX > s.getChunksX() || relZ > s.getChunksZ())
			return false;
		if (inside)
			s.placeChunk(level, relX, relZ, chunkX, chunkZ, Integer.MIN_VALUE, Integer.MIN_VALUE, getYOffset());
		// Runs on ring chunks too, which get only wall columns.
		fillWalls(level, s, chunkX, chunkZ);
		return true;
	}

	/** Ergue uma parede de uma coluna em volta da construcao, da altura do chao
		ate o topo, nas colunas deste chunk. */
	private void fillWalls(WorldGenLevel level, Footprint s, int chunkX, int chunkZ) {
		// Wall columns sit one block outside the template on each side; for sizeX 32 they are
		// originX-1 and originX+32.
		int minX = getOriginX() - 1, maxX = getOriginX() + s.getSizeX();
		int minZ = getOriginZ() - 1, maxZ = getOriginZ() + s.getSizeZ();
		ChunkAccess chunk = level.m_6325_(chunkX >> 4, chunkZ >> 4);
		// Clamped to the chunk's build height; an empty range draws nothing.
		int min = Math.max(s.getBaseY() + getYOffset(), chunk.m_141937_());
		int max = Math.min(s.getBaseY() + getYOffset() + s.getHeight(), chunk.m_151558_());
		if (min >= max)
			return;
		BlockState fill = Blocks.f_50375_.m_49966_();
		BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
		for (int lx = 0; lx < 16; lx++) {
			int x = chunkX + lx;
			for (int lz = 0; lz < 16; lz++) {
				int z = chunkZ + lz;
				boolean border = ((x == minX || x == maxX) && z >= minZ && z <= maxZ)
						|| ((z == minZ || z == maxZ) && x >= minX && x <= maxX);
				if (!border)
					continue;
				for (int y = min; y < max; y++) {
					p.m_122178_(x, y, z);
					chunk.m_6978_(p, fill, false);
				}
			}
		}
	}
}
