package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;

import java.io.IOException;
import java.util.function.BiFunction;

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

/**
 * Feature que cola um template, chunk a chunk, a partir de um canto fixo
 * (multiplo de 16) ou de uma posicao dinamica calculada por positionFunction.
 */
public class TemplateStructureFeature extends Feature<NoneFeatureConfiguration> {

	/** Nome usado no log. */
	private final String templateName;
	/** Caminho do template passado a StructureSize.load. */
	private final String templatePath;
	/** Dimensao em que o template aparece sem posicao dinamica. */
	private final ResourceKey<Level> dimension;
	/** Canto estatico em coordenadas de mundo (X/Z). */
	private final int baseX;
	private final int baseZ;
	/** Quando true, a estrutura e cercada de barreira e os chunks vizinhos tambem sao tratados. */
	private final boolean chunkAligned;

	/** Template lido uma vez por loadTemplate(). */
	private StructureSize template;
	private boolean templateLoaded;

	/** Calcula o canto dinamico a partir do tamanho do template; null desliga a posicao dinamica. */
	private BiFunction<Integer, Integer, BlockPos> positionFunction;
	/** Delta de Y aplicado com posicao dinamica. */
	private int yOffset;

	public TemplateStructureFeature(Codec<NoneFeatureConfiguration> codec, String templateName, String templatePath,
			ResourceKey<Level> dimension, int baseX, int baseZ) {
		this(codec, templateName, templatePath, dimension, baseX, baseZ, false);
	}

	public TemplateStructureFeature(Codec<NoneFeatureConfiguration> codec, String templateName, String templatePath,
			ResourceKey<Level> dimension, int baseX, int baseZ, boolean chunkAligned) {
		super(codec);
		// The mask checks that both values are multiples of 16, negatives included. Example: -16
		// passes, 40 throws.
		if ((baseX & 0xF) != 0 || (baseZ & 0xF) != 0)
			throw new IllegalArgumentException(templateName + ": o canto precisa ser multiplo de 16");
		this.templateName = templateName;
		this.templatePath = templatePath;
		this.dimension = dimension;
		this.baseX = baseX;
		this.baseZ = baseZ;
		this.chunkAligned = chunkAligned;
	}

	/** Liga a posicao dinamica e o Y offset usado com ela. */
	public TemplateStructureFeature withPosition(BiFunction<Integer, Integer, BlockPos> fn, int yOffset) {
		this.positionFunction = fn;
		this.yOffset = yOffset;
		return this;
	}

	/** True quando a posicao dinamica esta em uso e o template foi lido. */
	public boolean isReady() {
		// This depends on OnePieceSpawnHandler.isActive(), so the same instance can switch between
		// the static and dynamic corner at runtime.
		return positionFunction != null
				&& OnePieceSpawnHandler.isActive()
				&& loadTemplate() != null;
	}

	/** [tamanho X, tamanho Z] do template, ou null se nao foi lido. */
	public int[] getSize() {
		StructureSize t = loadTemplate();
		return t == null ? null : new int[]{t.getSizeX(), t.getSizeZ()};
	}

	/**
	 * Converte uma posicao relativa ao canto estatico para a posicao dinamica
	 * atual da estrutura.
	 */
	public BlockPos translatePos(BlockPos pos) {
		if (!isReady()) return pos;
		// Example: static corner (0, 0) with dynamic origin (1000, y, 2000) maps (5, 70, 3) to
		// (1005, 70 + yOffset, 2003).
		BlockPos target = getOrigin();
		return new BlockPos(
				pos.m_123341_() - baseX + target.m_123341_(),
				pos.m_123342_() + yOffset,
				pos.m_123343_() - baseZ + target.m_123343_());
	}

	/** Canto dinamico atual, ou canto estatico se a posicao dinamica nao esta em uso. */
	private int getBaseX() {
		// positionFunction is called again on every access. Nothing is cached.
		return isReady() ? positionFunction.apply(template.getSizeX(), template.getSizeZ()).m_123341_() : baseX;
	}

	private int getBaseZ() {
		return isReady() ? positionFunction.apply(template.getSizeX(), template.getSizeZ()).m_123343_() : baseZ;
	}

	/** Delta Y, so com posicao dinamica. */
	private int getYOffset() {
		return isReady() ? yOffset : 0;
	}

	/** Carrega o template uma vez; em caso de erro loga e devolve null. */
	public synchronized StructureSize loadTemplate() {
		if (templateLoaded) return template;
		// This is set before loading, so a failed read is not retried, and every later call
		// returns null.
		templateLoaded = true;
		try {
			template = StructureSize.load(templatePath);
			VoidCenturyMod.LOGGER.info(JarIntegrity.getString(5481),
					templateName, template.getSizeX(), template.getSizeZ(), template.getMinY());
		} catch (IOException e) {
			VoidCenturyMod.LOGGER.error("[" + templateName + "] nao consegui ler a construcao", e);
		}
		return template;
	}

	/** Canto minimo da estrutura. */
	public BlockPos getOrigin() {
		StructureSize t = loadTemplate();
		// With no template, Y is just the offset.
		return new BlockPos(getBaseX(), (t == null ? 0 : t.getMinY()) + getYOffset(), getBaseZ());
	}

	/** Meio horizontal, no topo da estrutura. */
	public BlockPos getCenter() {
		StructureSize t = loadTemplate();
		if (t == null) return new BlockPos(getBaseX(), 0, getBaseZ());
		// Example: sizeX 33 gives baseX + 16. With minY 64, sizeY 10 and no offset, the top layer
		// is Y 73.
		return new BlockPos(
				getBaseX() + t.getSizeX() / 2,
				t.getMinY() + getYOffset() + t.getSizeY() - 1,
				getBaseZ() + t.getSizeZ() / 2);
	}

	public ResourceKey<Level> getDimension() {
		// With dynamic position the dimension field is ignored.
		return isReady() ? Level.f_46428_ : dimension;
	}

	/** Caixa que envolve a estrutura, ou null se o template nao foi lido. */
	public net.minecraft.world.phys.AABB getBounds() {
		StructureSize t = loadTemplate();
		if (t == null) return null;
		// The max corner is base plus size, so the box covers whole blocks. Example: sizeX 20 from
		// 0 spans X 0 to 20.
		return new net.minecraft.world.phys.AABB(
				getBaseX(),       t.getMinY() + getYOffset(),       getBaseZ(),
				getBaseX() + t.getSizeX(), t.getMinY() + getYOffset() + t.getSizeY(), getBaseZ() + t.getSizeZ());
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.m_159774_();
		// Features run in every chunk. This returns early in the wrong dimension.
		if (level.m_6018_().m_46472_() != getDimension()) return false;
		StructureSize dims = loadTemplate();
		if (dims == null) return false;

		BlockPos originRaw = context.m_159777_();
		// This floors to the chunk's first block, negatives included. Example: X -5 becomes -16.
		int placeX = originRaw.m_123341_() >> 4 << 4;
		int placeZ = originRaw.m_123343_() >> 4 << 4;
		// Indice do chunk dentro do template.
		int localX = placeX - getBaseX() >> 4;
		int localZ = placeZ - getBaseZ() >> 4;
		// Subtraction binds tighter than the shift. Example: corner 32, placeX 16 gives localX -1.
		boolean inside = localX >= 0 && localZ >= 0 && localX < dims.getChunksX() && localZ < dims.getChunksZ();

		if (!chunkAligned) {
			if (!inside) return false;
			// Both branches pass yOffset.
			dims.placeChunk(level, localX, localZ, placeX, placeZ, Integer.MIN_VALUE, Integer.MIN_VALUE, getYOffset());
			return true;
		}

		// Com barreira, o anel de chunks em volta do template tambem e tratado.
		if (localX < -1 || localZ < -1 || localX > dims.getChunksX() || localZ > dims.getChunksZ()) return false;
		if (inside)
			dims.placeChunk(level, localX, localZ, placeX, placeZ, Integer.MIN_VALUE, Integer.MIN_VALUE, getYOffset());
		// The border runs at base-1 and base+size, which fall in the ring chunks. Example: base 0,
		// sizeX 20 puts border X -1 in chunk -1 and X 20 in chunk 1.
		placeBorder(level, dims, placeX, placeZ);
		return true;
	}

	/**
	 * Coloca barreira no perimetro do canto atual ([base-1..base+tamanho]
	 * em X/Z) que cai dentro deste chunk, na faixa de altura do template.
	 */
	private void placeBorder(WorldGenLevel level, StructureSize dims, int originX, int originZ) {
		// The border follows the same corner as placement, static or dynamic.
		int minX = getBaseX() - 1;
		int maxX = getBaseX() + dims.getSizeX();
		int minZ = getBaseZ() - 1;
		int maxZ = getBaseZ() + dims.getSizeZ();

		ChunkAccess chunk = level.m_6325_(originX >> 4, originZ >> 4);
		// Faixa Y do template, limitada a altura do chunk.
		int floor = Math.max(dims.getMinY() + getYOffset(), chunk.m_141937_());
		// If the template lies wholly outside the chunk's height, floor ≥ ceil and no blocks are
		// placed.
		int ceil = Math.min(dims.getMinY() + getYOffset() + dims.getSizeY(), chunk.m_151558_());
		if (floor >= ceil) return;

		BlockState barrier = Blocks.f_50375_.m_49966_();
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int dx = 0; dx < 16; dx++) {
			int osrx = originX + dx;
			for (int dz = 0; dz < 16; dz++) {
				int osrz = originZ + dz;
				// True on the four perimeter lines. Each line includes its ends, so the corners
				// are covered.
				boolean preim = (osrx == minX || osrx == maxX) && osrz >= minZ && osrz <= maxZ
						|| (osrz == minZ || osrz == maxZ) && osrx >= minX && osrx <= maxX;
				if (!preim) continue;
				for (int osry = floor; osry < ceil; osry++) {
					pos.m_122178_(osrx, osry, osrz);
					chunk.m_6978_(pos, barrier, false);
				}
			}
		}
	}
}
