/*
 * Decides whether a chunk lies near any site in a fixed list of site types. isInStructureArea
 * skips structures whose key namespace matches one lookup value and needs a running server whose
 * overworld generator is the one passed in. It then tests each site's footprint, widened by
 * SEARCH_RADIUS on every side, against the chunk's block bounds. The first site that overlaps
 * returns true.
 */
package net.mcreator.voidcentury.support;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class StructureChecker {
	/**
	 * Margin in blocks added on all four sides of each site's footprint before the overlap test.
	 */
	private static final int SEARCH_RADIUS = 96;

	private StructureChecker() {
	}

	private static SiteType[] getStructureLocations() {
		return new SiteType[]{MarineFordStructure.INFO, ImpelDownStructure.INFO, RuinSite.INFO, ShrineSite.INFO, GraveSite.INFO, PositionFinder.SITE};
	}

	// True when the chunk lies within SEARCH_RADIUS of one of the sites in the overworld generator.
	public static boolean isInStructureArea(ChunkGenerator generator, Holder<Structure> holder, ChunkPos pos) {
		// A structure whose registry key namespace equals lookup(3) is never reported as blocked;
		// a holder without a key counts as not matching.
		if (holder.m_203543_().map(key -> key.m_135782_().m_135827_().equals(StringDecoder.lookup(3))).orElse(false)) return false;
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		ServerLevel level = server == null ? null : server.m_129783_();
		// The generator is compared by identity, so only the running overworld's own generator is
		// checked; any other generator, or a missing server, gives false.
		if (level == null || level.m_7726_().m_8481_() != generator) return false;

		int minX = pos.m_45604_(), minZ = pos.m_45605_(), maxX = pos.m_45608_(), maxZ = pos.m_45609_();
		for (SiteType location : getStructureLocations()) {
			StructureTemplate template = location.getTemplate();
			// Sites with no template are skipped before findOrigin runs; findOrigin gets the level
			// and its seed.
			BlockPos origin = template == null ? null : location.findOrigin(level, level.m_7328_());
			// Closed-range overlap on both axes: an origin x of 1000 and width 200 give 904..1296,
			// so a chunk spanning 880..895 fails because maxX 895 is below 904.
			if (origin != null && maxX >= origin.m_123341_() - SEARCH_RADIUS && minX <= origin.m_123341_() + template.getWidth() + SEARCH_RADIUS
					&& maxZ >= origin.m_123343_() - SEARCH_RADIUS && minZ <= origin.m_123343_() + template.getLength() + SEARCH_RADIUS) return true;
		}
		return false;
	}
}
