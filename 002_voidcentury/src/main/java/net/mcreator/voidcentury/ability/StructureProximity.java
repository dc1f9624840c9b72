/*
 * Checks one chunk against six fixed island sites. It rebuilds the list on each call and loads
 * each site's schematic and position afresh. A site counts when its footprint, widened by MARGIN
 * blocks on every side, overlaps the chunk's block range in x and z; height is ignored.
 */
package net.mcreator.voidcentury.ability;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Tells whether a structure from another namespace would start in an Overworld
 * chunk within 96 blocks of one of the mod's island sites.
 */
public final class StructureProximity {
	private static final int MARGIN = 96;

	private StructureProximity() {}

	private static IslandPlacement[] getSites() {
		return new IslandPlacement[] {
				net.mcreator.voidcentury.support.MarineFordStructure.INFO, net.mcreator.voidcentury.support.ImpelDownStructure.INFO, EggheadFeature.info,
				DressrosaFeature.DRESSROSA, WholeCakeFeature.wholeCakeSettings, ElbafFeature.info };
	}

	public static boolean isNearSite(ChunkGenerator generator, Holder<Structure> structure, ChunkPos chunk) {
		// The mod's own structures never count. A holder without a key is treated as foreign and
		// checked.
		if (structure.m_203543_().map(key -> key.m_135782_().m_135827_().equals("voidcentury")).orElse(false))
			return false;
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		ServerLevel level = server == null ? null : server.m_129783_();
		// Only the Overworld's generator is checked; any other generator, or no server, gives
		// false.
		if (level == null || level.m_7726_().m_8481_() != generator) return false;
		int minX = chunk.m_45604_();
		int minZ = chunk.m_45605_();
		int maxX = chunk.m_45608_();
		int maxZ = chunk.m_45609_();
		for (IslandPlacement site : getSites()) {
			net.mcreator.voidcentury.support.Footprint schematic = site.loadSchematic();
			BlockPos position = schematic == null ? null : site.findPosition(level, level.m_7328_());
			if (position == null) continue;
			// Touching ranges count as overlap: a site at x 1000 with width 200 reaches 1296, so a
			// chunk whose minimum x is 1296 matches.
			if (maxX >= position.m_123341_() - MARGIN && minX <= position.m_123341_() + schematic.getSizeX() + MARGIN
					&& maxZ >= position.m_123343_() - MARGIN && minZ <= position.m_123343_() + schematic.getSizeZ() + MARGIN)
				return true;
		}
		return false;
	}
}
