package net.mcreator.voidcentury.feature.structure;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * A structure that only marks where an {@link OceanSite}'s blueprint lies. It draws nothing by
 * itself; its single piece is a marker covering the blueprint's footprint.
 */
public abstract class SiteStructure extends Structure {

	protected SiteStructure(Structure.StructureSettings settings) {
		super(settings);
	}

	protected abstract OceanSite site();

	@Override
	public Optional<Structure.GenerationStub> m_214086_(Structure.GenerationContext context) {
		// Without a server the site cannot be found and nothing is marked.
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null)
			return Optional.empty();

		ServerLevel overworld = server.m_129783_();
		OceanSite site = site();
		Blueprint blueprint = site.blueprint();
		// Uses the overworld seed, matching the placement and feature.
		BlockPos anchor = site.anchor(overworld, overworld.m_7328_());
		if (blueprint == null || anchor == null)
			return Optional.empty();

		// Marked exactly once, in the chunk holding the anchor, with a box the size of the whole
		// blueprint.
		if (context.f_226628_().f_45578_ != anchor.m_123341_() >> 4
				|| context.f_226628_().f_45579_ != anchor.m_123343_() >> 4)
			return Optional.empty();

		// The box includes both ends, hence the -1: a 200 block blueprint at x = 0 covers 0 to
		// 199.
		BoundingBox box = new BoundingBox(anchor.m_123341_(), anchor.m_123342_(), anchor.m_123343_(),
				anchor.m_123341_() + blueprint.sizeX() - 1, anchor.m_123342_() + blueprint.sizeY() - 1,
				anchor.m_123343_() + blueprint.sizeZ() - 1);
		return Optional.of(new Structure.GenerationStub(anchor,
				builder -> builder.m_142679_(new MarinefordMarker(box))));
	}

}
