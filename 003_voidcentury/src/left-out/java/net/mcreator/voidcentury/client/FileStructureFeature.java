/*
 * Places a template loaded from a file at a fixed chunk-aligned corner in one chosen dimension,
 * one chunk per call. m_142674_ turns the call position into a chunk index relative to the corner
 * and copies that chunk of the template. With walls enabled it also accepts the ring of chunks one
 * step outside and writes a one-block perimeter there. The template is loaded lazily once, and
 * getOrigin, getCenter and getBounds derive world positions from the same corner and template.
 */
package net.mcreator.voidcentury.client;

import com.mojang.serialization.Codec;

import java.io.IOException;

import net.mcreator.voidcentury.VoidCenturyMod;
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
 * Coloca uma construcao salva em arquivo (.vcbp) numa posicao fixa do mapa. Engatilhada nos chunks que a
 * construcao cobre.
 */
public class FileStructureFeature extends Feature<NoneFeatureConfiguration> {

	private final String label;
	private final String path;
	private final ResourceKey<Level> dimension;
	private final int cornerX;
	private final int cornerZ;
	/**
	 * When true, the feature also builds the perimeter ring and acts on chunks around the box.
	 */
	private final boolean walls;

	private StructureBounds template;
	/**
	 * Set before loading, so a failed read is not retried and template stays null.
	 */
	private boolean loaded;

	public FileStructureFeature(Codec<NoneFeatureConfiguration> codec, String label, String path,
			ResourceKey<Level> dimension, int cornerX, int cornerZ) {
		this(codec, label, path, dimension, cornerX, cornerZ, false);
	}

	public FileStructureFeature(Codec<NoneFeatureConfiguration> codec, String label, String path,
			ResourceKey<Level> dimension, int cornerX, int cornerZ, boolean walls) {
		super(codec);
		// Chunk alignment makes chunk corner minus corner an exact multiple of 16, so the shifts
		// in m_142674_ give whole chunk indices.
		if ((cornerX & 15) != 0 || (cornerZ & 15) != 0)
			throw new IllegalArgumentException(label + ": o canto precisa ser multiplo de 16");
		this.label = label;
		this.path = path;
		this.dimension = dimension;
		this.cornerX = cornerX;
		this.cornerZ = cornerZ;
		this.walls = walls;
	}

	public synchronized StructureBounds loadTemplate() {
		if (loaded)
			return template;
		loaded = true;
		try {
			template = StructureBounds.load(path);
			VoidCenturyMod.LOGGER.info("[{}] construcao carregada: {} x {}, em y {}", label, template.getWidth(),
					template.getLength(), template.getBaseY());
		} catch (IOException ex) {
			VoidCenturyMod.LOGGER.error("[" + label + "] nao consegui ler a construcao", ex);
		}
		return template;
	}

	/** Canto onde a construcao comeca (menor X e Z, na altura da base). */
	public BlockPos getOrigin() {
		StructureBounds t = loadTemplate();
		// Without a template the Y falls back to 0.
		return new BlockPos(cornerX, t == null ? 0 : t.getBaseY(), cornerZ);
	}

	/** Centro da construcao em X/Z, na camada mais alta. */
	public BlockPos getCenter() {
		StructureBounds t = loadTemplate();
		if (t == null)
			return new BlockPos(cornerX, 0, cornerZ);
		// Halves round down; for example, width 33 gives an X offset of 16.
		return new BlockPos(cornerX + t.getWidth() / 2, t.getBaseY() + t.getHeight() - 1, cornerZ + t.getLength() / 2);
	}

	public ResourceKey<Level> getDimension() {
		return dimension;
	}

	/** Caixa da construcao no mundo. */
	public AABB getBounds() {
		StructureBounds t = loadTemplate();
		// Returns null when the file could not be read, so callers must check.
		if (t == null)
			return null;
		// The maximum corner sits one past the last block on each axis.
		return new AABB(cornerX, t.getBaseY(), cornerZ, cornerX + t.getWidth(), t.getBaseY() + t.getHeight(),
				cornerZ + t.getLength());
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.m_159774_();
		if (level.m_6018_().m_46472_() != dimension)
			return false;
		StructureBounds t = loadTemplate();
		if (t == null)
			return false;
		BlockPos pos = context.m_159777_();
		int cx = (pos.m_123341_() >> 4) << 4;
		int cz = (pos.m_123343_() >> 4) << 4;
		// The arithmetic shift floors, so chunks before the corner get negative indices; for
		// example, cornerX 32 and call X -5 give cx -16 and lx -3.
		int lx = (cx - cornerX) >> 4;
		int lz = (cz - cornerZ) >> 4;
		boolean inside = lx >= 0 && lz >= 0 && lx < t.getChunksX() && lz < t.getChunksZ();
		if (!walls) {
			if (!inside)
				return false;
			t.placeChunk(level, lx, lz, cx, cz);
			return true;
		}
		// modo muralha: tambem trata os chunks do anel de 1 bloco em volta da construcao
		if (lx < -1 || lz < -1 || lx > t.getChunksX() || lz > t.getChunksZ())
			return false;
		if (inside)
			t.placeChunk(level, lx, lz, cx, cz);
		// Runs in every accepted chunk, inner ones too, but only columns on the ring are written.
		buildWalls(level, t, cx, cz);
		return true;
	}

	/** Fecha o anel de 1 bloco que fica logo fora da construcao. */
	private void buildWalls(WorldGenLevel level, StructureBounds t, int chunkX, int chunkZ) {
		int minX = cornerX - 1;
		int maxX = cornerX + t.getWidth();
		int minZ = cornerZ - 1;
		int maxZ = cornerZ + t.getLength();
		// Writes go straight to this one chunk, so only its 16 by 16 columns are touched;
		// neighbouring chunks close their own part of the ring when their call comes.
		ChunkAccess chunk = level.m_6325_(chunkX >> 4, chunkZ >> 4);
		// Wall height is the template's vertical span clamped to the chunk's two height bounds; an
		// empty span writes nothing.
		int from = Math.max(t.getBaseY(), chunk.m_141937_());
		int to = Math.min(t.getBaseY() + t.getHeight(), chunk.m_151558_());
		if (from >= to)
			return;
		BlockState wall = Blocks.f_50375_.m_49966_();
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int dx = 0; dx < 16; dx++) {
			int x = chunkX + dx;
			for (int dz = 0; dz < 16; dz++) {
				int z = chunkZ + dz;
				// Ring columns include the four corners, where x and z both sit on an edge.
				boolean frente = (x == minX || x == maxX) && z >= minZ && z <= maxZ;
				boolean lado = (z == minZ || z == maxZ) && x >= minX && x <= maxX;
				if (!frente && !lado)
					continue;
				for (int y = from; y < to; y++) {
					pos.m_122178_(x, y, z);
					chunk.m_6978_(pos, wall, false);
				}
			}
		}
	}
}
