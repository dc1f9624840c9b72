/*
 * Base for island-site placements. A subclass passes an IslandPlacement: its schematic size sets
 * the locate offset at construction, and its Overworld position, once found, replaces the random
 * chunk of every grid cell. Without a running server or a found position, the placement falls back
 * to the inherited random spread.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.support.Footprint;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Spread placement that puts the start chunk at an island site's Overworld position when one is known. */
public abstract class SiteSpreadPlacement extends RandomSpreadStructurePlacement {
	/**
	 * SPACING and SEPARATION count chunks. SALT seeds the fallback random spread.
	 */
	private static final int SPACING = 32;
	private static final int SEPARATION = 8;
	private static final int SALT = 19782;
	private final IslandPlacement site;

	protected SiteSpreadPlacement(IslandPlacement site) {
		super(centerOffset(site), FrequencyReductionMethod.DEFAULT, 1.0F, SALT, Optional.empty(), SPACING, SEPARATION, RandomSpreadType.LINEAR);
		this.site = site;
	}

	private static Vec3i centerOffset(IslandPlacement site) {
		Footprint schematic = site.loadSchematic();
		// Offset is half the footprint in x and z, so locate points at the middle. It is zero when
		// the schematic fails to load.
		return schematic == null ? Vec3i.f_123288_ : new Vec3i(schematic.getSizeX() / 2, 0, schematic.getSizeZ() / 2);
	}

	@Override
	public ChunkPos m_227008_(long worldSeed, int gridX, int gridZ) {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null) return super.m_227008_(worldSeed, gridX, gridZ);
		// The position is always looked up in the Overworld with its seed, and it is recomputed on
		// every call.
		ServerLevel level = server.m_129783_();
		BlockPos position = site.findPosition(level, level.m_7328_());
		return position == null ? super.m_227008_(worldSeed, gridX, gridZ)
				: new ChunkPos(position.m_123341_() >> 4, position.m_123343_() >> 4);
	}
}
