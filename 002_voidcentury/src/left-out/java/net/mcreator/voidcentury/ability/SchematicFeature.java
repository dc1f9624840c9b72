package net.mcreator.voidcentury.ability;

import com.mojang.serialization.Codec;

import java.io.IOException;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.phys.AABB;

/**
 * Feature generica que cola uma construcao .vcbp no mundo, chunk a chunk, a
 * partir de uma origem fixa ou de uma funcao de origem.
 */
public class SchematicFeature extends Feature<NoneFeatureConfiguration> {
	private final String name;
	private final String schematicPath;
	private final ResourceKey<Level> dimension;
	private final int originX;
	private final int originZ;
	private final boolean includeEdges;
	private Schematic schematic;
	private boolean loaded;
	private java.util.function.BiFunction<Integer, Integer, BlockPos> originFunction;
	private int yOffset;

	/**
	 * @param originX multiplo de 16: a origem tem que cair fronteira de chunk
	 * @param originZ idem
	 */
	public SchematicFeature(Codec<NoneFeatureConfiguration> codec, String name, String schematicPath,
							ResourceKey<Level> dimension, int originX, int originZ) {
		this(codec, name, schematicPath, dimension, originX, originZ, false);
	}

	/**
	 * @param includeEdges inclui os chunks de borda e ergue paredes em volta
	 * da caixa da construcao
	 */
	public SchematicFeature(Codec<NoneFeatureConfiguration> codec, String name, String schematicPath,
							ResourceKey<Level> dimension, int originX, int originZ, boolean includeEdges) {
		super(codec);
		// Chunk offsets are computed with >> 4, so an unaligned corner would shift the
		// construction inside each chunk.
		if ((originX & 15) != 0 || (originZ & 15) != 0)
			throw new IllegalArgumentException(name + ": o canto precisa ser multiplo de 16");
		this.name = name;
		this.schematicPath = schematicPath;
		this.dimension = dimension;
		this.originX = originX;
		this.originZ = originZ;
		this.includeEdges = includeEdges;
	}

	/**
	 * Define a funcao que da a origem a partir da largura e da profundidade da
	 * construcao, e o deslocamento em y. So vale com o OnePieceWorld ativo.
	 */
	public SchematicFeature setOriginFunction(java.util.function.BiFunction<Integer, Integer, BlockPos> originFunction, int yOffset) {
		this.originFunction = originFunction;
		this.yOffset = yOffset;
		return this;
	}

	public boolean isReady() {
		return originFunction != null && net.mcreator.voidcentury.feature.world.OnePieceWorld.isActive()
				&& loadSchematic() != null;
	}

	public int[] getSize() {
		Schematic loaded = loadSchematic();
		return loaded == null ? null : new int[]{loaded.getWidth(), loaded.getDepth()};
	}

	public net.minecraft.core.BlockPos translate(net.minecraft.core.BlockPos pos) {
		if (!isReady()) return pos;
		BlockPos origin = getOrigin();
		return new BlockPos(pos.m_123341_() - originX + origin.m_123341_(),
				pos.m_123342_() + yOffset,
				pos.m_123343_() - originZ + origin.m_123343_());
	}

	private int getOriginX() {
		// With an origin function active, the origin depends on the schematic size and is
		// recomputed on every call.
		return isReady() ? originFunction.apply(schematic.getWidth(), schematic.getDepth()).m_123341_() : originX;
	}

	private int getOriginZ() {
		return isReady() ? originFunction.apply(schematic.getWidth(), schematic.getDepth()).m_123343_() : originZ;
	}

	private int getYOffset() {
		return isReady() ? yOffset : 0;
	}

	/** Carrega o arquivo da construcao uma vez so. */
	public synchronized Schematic loadSchematic() {
		if (loaded)
			return schematic;
		loaded = true;
		try {
			schematic = Schematic.load(schematicPath);
			VoidCenturyMod.LOGGER.info("[{}] construcao carregada: {} x {}, em y {}", name, schematic.getWidth(),
					schematic.getDepth(), schematic.getMinY());
		} catch (IOException e) {
			VoidCenturyMod.LOGGER.error("[" + name + "] nao consegui ler a construcao", e);
		}
		return schematic;
	}

	/** @return o canto minimo absoluto da construcao (origem + minimos do schematic) */
	public BlockPos getOrigin() {
		Schematic loaded = loadSchematic();
		return new BlockPos(getOriginX(), loaded == null ? 0 : loaded.getMinY() + getYOffset(), getOriginZ());
	}

	/** @return o centro da obra, no topo dela */
	public BlockPos getCenter() {
		Schematic loaded = loadSchematic();
		if (loaded == null)
			return new BlockPos(getOriginX(), 0, getOriginZ());
		return new BlockPos(getOriginX() + loaded.getWidth() / 2, loaded.getMinY() + getYOffset() + loaded.getHeight() - 1,
				getOriginZ() + loaded.getDepth() / 2);
	}

	/** @return a dimensao dona da ilha (a obra so cola la). */
	public ResourceKey<Level> getDimension() {
		// When ready, the island always goes to the overworld whatever dimension was given.
		return isReady() ? Level.f_46428_ : dimension;
	}

	/** @return a caixa completa da construcao */
	public AABB getBounds() {
		Schematic loaded = loadSchematic();
		if (loaded == null)
			return null;
		int minY = loaded.getMinY() + getYOffset();
		return new AABB(getOriginX(), minY, getOriginZ(), getOriginX() + loaded.getWidth(),
				minY + loaded.getHeight(), getOriginZ() + loaded.getDepth());
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.m_159774_();
		// so cola na dimensao dona da ilha
		if (level.m_6018_().m_46472_() != this.getDimension())
			return false;
		Schematic loaded = loadSchematic();
		if (loaded == null)
			return false; // erro no arquivo ja foi logado

		BlockPos pos = context.m_159777_();
		// Rounds down to the chunk corner; >> also rounds negative coordinates toward minus
		// infinity.
		int alignedX = pos.m_123341_() >> 4 << 4;
		int alignedZ = pos.m_123343_() >> 4 << 4;
		int chunkOffsetX = (alignedX - this.getOriginX()) >> 4;
		int chunkOffsetZ = (alignedZ - this.getOriginZ()) >> 4;
		boolean overlap = chunkOffsetX >= 0 && chunkOffsetZ >= 0 && chunkOffsetX < loaded.getChunksX()
				&& chunkOffsetZ < loaded.getChunksZ();
		if (!includeEdges) {
			if (!overlap)
				return false;
			// In this branch only the construction's own chunks are placed and the y offset is
			// applied.
			loaded.placeChunk(level, chunkOffsetX, chunkOffsetZ, alignedX, alignedZ, Integer.MIN_VALUE,
					Integer.MIN_VALUE, this.getYOffset());
			return true;
		}
		// With edges, one ring of chunks around the construction is accepted so the walls, one
		// block outside, can be placed.
		if (chunkOffsetX < -1 || chunkOffsetZ < -1 || chunkOffsetX > loaded.getChunksX()
				|| chunkOffsetZ > loaded.getChunksZ())
			return false;
		if (overlap)
			loaded.placeChunk(level, chunkOffsetX, chunkOffsetZ, alignedX, alignedZ, Integer.MIN_VALUE,
					Integer.MIN_VALUE, this.getYOffset());
		placeWalls(level, loaded, alignedX, alignedZ);
		return true;
	}

	/** Ergue paredes em volta da caixa, um bloco fora dela, nas colunas deste chunk. */
	private void placeWalls(WorldGenLevel level, Schematic loaded, int alignedX, int alignedZ) {
		// Walls use the same origin as the placed construction, including the origin function.
		int minX = this.getOriginX() - 1;
		int maxX = this.getOriginX() + loaded.getWidth();
		int minZ = this.getOriginZ() - 1;
		int maxZ = this.getOriginZ() + loaded.getDepth();
		net.minecraft.world.level.chunk.ChunkAccess chunk = level.m_6325_(alignedX >> 4, alignedZ >> 4);
		// Wall height is clipped to the chunk's build range; nothing is placed when they do not
		// overlap.
		int bottom = Math.max(loaded.getMinY() + this.getYOffset(), chunk.m_141937_());
		int top = Math.min(loaded.getMinY() + this.getYOffset() + loaded.getHeight(), chunk.m_151558_());
		if (bottom >= top)
			return;
		net.minecraft.world.level.block.state.BlockState wall = net.minecraft.world.level.block.Blocks.f_50375_
				.m_49966_();
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int dx = 0; dx < 16; dx++) {
			int x = alignedX + dx;
			for (int dz = 0; dz < 16; dz++) {
				int z = alignedZ + dz;
				// Marks only the one-block ring, corners included, e.g. width 32 at originX 0
				// gives walls at x -1 and x 32.
				boolean edge = (x == minX || x == maxX) && z >= minZ && z <= maxZ
						|| (z == minZ || z == maxZ) && x >= minX && x <= maxX;
				if (!edge)
					continue;
				for (int y = bottom; y < top; y++) {
					pos.m_122178_(x, y, z);
					chunk.m_6978_(pos, wall, false);
				}
			}
		}
	}
}
