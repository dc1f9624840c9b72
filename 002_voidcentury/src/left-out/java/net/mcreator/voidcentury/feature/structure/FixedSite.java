/*
 * Draws a building from a Blueprint at a fixed, chunk-aligned corner in one dimension, one chunk
 * slice per placement call. Each call checks the dimension, loads the blueprint once, turns the
 * chunk origin into a slice index relative to the corner and asks the blueprint to place that
 * slice. With railing on, the ring of chunks around the footprint also runs, so a barrier wall one
 * block outside the building gets built. corner, middle and box give other code the same geometry,
 * with fallbacks when no blueprint loaded.
 */
package net.mcreator.voidcentury.feature.structure;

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
 * Um edificio colado num ponto fixo do mundo.
 *
 * <p>A feature roda em cada chunk e decide internamente se ele pertence ao
 * site; se pertence, desenha a fatia correspondente do edificio.
 */
public class FixedSite extends Feature<NoneFeatureConfiguration> {

	private final String name;
	private final String path;
	private final ResourceKey<Level> dimension;
	private final int cornerX, cornerZ;
	private final boolean railing;

	/** Carregado na primeira chamada. */
	private Blueprint blueprint;
	/**
	 * Set before the load attempt, so a failed load is never retried and blueprint stays null from
	 * then on.
	 */
	private boolean tried;

	public FixedSite(Codec<NoneFeatureConfiguration> codec, String name, String path,
					ResourceKey<Level> dimension, int cornerX, int cornerZ) {
		this(codec, name, path, dimension, cornerX, cornerZ, false);
	}

	/** Com {@code railing}, cerca o perimetro do edificio com barreiras. */
	public FixedSite(Codec<NoneFeatureConfiguration> codec, String name, String path,
					ResourceKey<Level> dimension, int cornerX, int cornerZ, boolean railing) {
		super(codec);
		// The corner must sit on a chunk boundary so each blueprint slice lines up with exactly
		// one chunk: cornerX 32 gives 32 & 15 = 0 and passes, 40 gives 8 and throws.
		if ((cornerX & 15) != 0 || (cornerZ & 15) != 0)
			throw new IllegalArgumentException(name + ": o canto precisa ser multiplo de 16");
		this.name = name;
		this.path = path;
		this.dimension = dimension;
		this.cornerX = cornerX;
		this.cornerZ = cornerZ;
		this.railing = railing;
	}

	/** {@code null} se o arquivo faltar ou vier ruim: o site fica mudo, o mundo nao cai. */
	public synchronized Blueprint blueprint() {
		// The method is synchronized, so only the first caller runs the load and every later
		// caller reads the cached result, null included.
		if (tried)
			return blueprint;
		tried = true;
		try {
			blueprint = Blueprint.load(path);
			VoidCenturyMod.LOGGER.info("[{}] construcao carregada: {} x {}, em y {}", name, blueprint.sizeX(),
					blueprint.sizeZ(), blueprint.baseY());
		} catch (IOException e) {
			VoidCenturyMod.LOGGER.error("[" + name + "] nao consegui ler a construcao", e);
		}
		return blueprint;
	}

	/** Canto de menor x e z, na cota base. */
	public BlockPos corner() {
		Blueprint b = blueprint();
		// Without a blueprint the corner is still returned, with y 0.
		return new BlockPos(cornerX, b == null ? 0 : b.baseY(), cornerZ);
	}

	/** Centro da construcao em planta, na cota do bloco mais alto. */
	public BlockPos middle() {
		Blueprint b = blueprint();
		if (b == null)
			return new BlockPos(cornerX, 0, cornerZ);
		// Integer halves of the size: corner (32, _, 64), baseY 60 and size 40x10x30 give (52, 69,
		// 79).
		return new BlockPos(cornerX + b.sizeX() / 2, b.baseY() + b.sizeY() - 1, cornerZ + b.sizeZ() / 2);
	}

	/** A dimensao em que este site mora. */
	public ResourceKey<Level> dimension() {
		return dimension;
	}

	/** Volume do edificio, ou {@code null} sem construcao. */
	public AABB box() {
		Blueprint b = blueprint();
		if (b == null)
			return null;
		// The max edges are corner plus size, so the box covers whole blocks: sizeX 40 from 32
		// spans 32 to 72.
		return new AABB(cornerX, b.baseY(), cornerZ, cornerX + b.sizeX(), b.baseY() + b.sizeY(), cornerZ + b.sizeZ());
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.m_159774_();
		// Other dimensions return before the blueprint is touched, so they never trigger a load.
		if (level.m_6018_().m_46472_() != dimension)
			return false;
		Blueprint b = blueprint();
		if (b == null)
			return false;
		BlockPos origin = context.m_159777_();
		// Rounds down to the chunk start, negatives included: x -5 gives -5 >> 4 = -1, then -16.
		int originX = origin.m_123341_() >> 4 << 4, originZ = origin.m_123343_() >> 4 << 4;
		// Indice da fatia do edificio que cai neste chunk.
		int cx = (originX - cornerX) >> 4;
		int cz = (originZ - cornerZ) >> 4;
		// A chunk west or north of the corner gets a negative index, and one past the footprint
		// gets an index at or beyond chunksX/chunksZ; both fail here.
		boolean inside = cx >= 0 && cz >= 0 && cx < b.chunksX() && cz < b.chunksZ();
		if (!railing) {
			if (!inside)
				return false;
			b.placeChunk(level, cx, cz, originX, originZ);
			return true;
		}
		// A cerca fica um bloco fora do edificio, entao o anel de chunks vizinhos
		// tambem participa.
		if (cx < -1 || cz < -1 || cx > b.chunksX() || cz > b.chunksZ())
			return false;
		// Ring chunks with index -1 or chunksX/chunksZ get only the railing, no slice.
		if (inside)
			b.placeChunk(level, cx, cz, originX, originZ);
		railing(level, b, originX, originZ);
		return true;
	}

	/**
	 * Ergue barreiras em volta do edificio, um bloco fora de cada lado, na parte
	 * que cai neste chunk, da cota base ate o topo do edificio.
	 */
	private void railing(WorldGenLevel level, Blueprint b, int originX, int originZ) {
		// The walls sit one block past the footprint on every side: cornerX 32 and sizeX 40 give
		// west 31 and east 72.
		int west = cornerX - 1, east = cornerX + b.sizeX();
		int north = cornerZ - 1, south = cornerZ + b.sizeZ();
		ChunkAccess chunk = level.m_6325_(originX >> 4, originZ >> 4);
		// The height is clamped to the chunk's build range; if the building lies wholly outside
		// it, bottom >= top and nothing is placed.
		int bottom = Math.max(b.baseY(), chunk.m_141937_());
		int top = Math.min(b.baseY() + b.sizeY(), chunk.m_151558_());
		if (bottom >= top)
			return;
		BlockState barrier = Blocks.f_50375_.m_49966_();
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int ox = 0; ox < 16; ox++) {
			int x = originX + ox;
			for (int oz = 0; oz < 16; oz++) {
				int z = originZ + oz;
				// A column is wall if it lies on the west or east line between north and south, or
				// on the north or south line between west and east, so corners are covered.
				boolean wall = (x == west || x == east) && z >= north && z <= south
						|| (z == north || z == south) && x >= west && x <= east;
				if (!wall)
					continue;
				// Blocks are written straight into this chunk, only for columns inside it, so
				// neighbouring chunks draw their own part of the wall.
				for (int y = bottom; y < top; y++)
					chunk.m_6978_(pos.m_122178_(x, y, z), barrier, false);
			}
		}
	}
}
