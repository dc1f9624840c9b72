package net.mcreator.voidcentury.feature.structure;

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
 * Places a structure where an {@link OceanSite} sits for this world seed. The real position is
 * chosen by {@link OceanSite#anchor}; this only points the structure system at that same spot,
 * falling back to the ordinary random spread when no server or anchor is available.
 */
public abstract class SitePlacement extends RandomSpreadStructurePlacement {

	/**
	 * Spacing and separation only matter for the random spread used as a fallback.
	 */
	private static final int SPACING = 32;
	private static final int SEPARATION = 8;
	private static final int SALT = 19782;

	private final OceanSite site;

	protected SitePlacement(OceanSite site) {
		// The locate offset points locate at the blueprint's middle, not its corner.
		super(center(site), StructurePlacement.FrequencyReductionMethod.DEFAULT, 1, SALT, Optional.empty(), SPACING,
				SEPARATION, RandomSpreadType.LINEAR);
		this.site = site;
	}

	/** The locate offset: the middle of the blueprint, or zero if it could not be loaded. */
	private static Vec3i center(OceanSite site) {
		Blueprint blueprint = site.blueprint();
		return blueprint == null ? Vec3i.f_123288_ : new Vec3i(blueprint.sizeX() / 2, 0, blueprint.sizeZ() / 2);
	}

	/** Instead of a random chunk in the grid cell, the chunk holding the site's anchor. */
	@Override
	public ChunkPos m_227008_(long seed, int signX, int signZ) {
		// Without a running server there is no overworld to search, so the normal grid is used.
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null)
			return super.m_227008_(seed, signX, signZ);

		ServerLevel overworld = server.m_129783_();
		BlockPos anchor = site.anchor(overworld, overworld.m_7328_());
		if (anchor == null)
			return super.m_227008_(seed, signX, signZ);

		// The same chunk the structure checks when it marks itself, so both agree.
		return new ChunkPos(anchor.m_123341_() >> 4, anchor.m_123343_() >> 4);
	}

}
