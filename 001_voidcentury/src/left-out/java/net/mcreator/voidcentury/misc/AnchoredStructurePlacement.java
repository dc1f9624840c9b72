package net.mcreator.voidcentury.misc;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Random-spread placement whose potential structure chunk is the anchor that
 * the given {@link StructureConfig} finds in the overworld. Falls back to the
 * regular spread when there is no running server or no anchor.
 */
public abstract class AnchoredStructurePlacement extends RandomSpreadStructurePlacement {
	private static final int SPACING = 32;
	/**
	 * Used only by the fallback spread. It is kept below SPACING, as the random spread requires.
	 */
	private static final int SEPARATION = 8;
	private static final int SALT = 19782;

	private final StructureConfig anchor;

	protected AnchoredStructurePlacement(StructureConfig anchor) {
		super(
			anchorOffset(anchor),
			StructurePlacement.FrequencyReductionMethod.DEFAULT,
			1.0F,
			SALT,
			Optional.empty(),
			SPACING, SEPARATION,
			RandomSpreadType.LINEAR
		);
		this.anchor = anchor;
	}

	/** Half the config's region size on X and Z, or zero when it has none. */
	private static Vec3i anchorOffset(StructureConfig anchor) {
		ChunkRegion r = anchor.getRegion();
		if (r == null) return Vec3i.f_123288_;
		// Integer halves, e.g. a 16 by 15 region gives (8, 0, 7).
		return new Vec3i(r.getSizeX() / 2, 0, r.getSizeZ() / 2);
	}

	/** Returns the chunk of the anchor found with the overworld's seed. */
	@Override
	public ChunkPos m_227008_(long seed, int generatorX, int generatorZ) {
		// When an anchor exists, seed and grid cell are ignored, so every cell reports the same
		// chunk.
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null) return super.m_227008_(seed, generatorX, generatorZ);

		// The anchor is always looked up in the overworld with the overworld seed, whatever level
		// is being generated.
		ServerLevel level = server.m_129783_();
		BlockPos pos = anchor.findAnchor(level, level.m_7328_());
		if (pos == null) return super.m_227008_(seed, generatorX, generatorZ);
		// Shifting right by 4 floors block to chunk coordinates, negatives included: x = -1 gives
		// chunk -1, x = 33 gives chunk 2.
		return new ChunkPos(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
	}
}
