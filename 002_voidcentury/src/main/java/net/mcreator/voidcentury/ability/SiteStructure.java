/*
 * Base structure for island sites, with the subclass supplying the IslandPlacement. Generation
 * looks up the site's Overworld position. Only in the chunk containing that position does it yield
 * one PlaceholderPiece spanning the schematic's size. SiteSpreadPlacement derives the same start
 * chunk from the same position.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.support.Footprint;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.server.ServerLifecycleHooks;

/** The shared start-piece logic for the mod's island sites. */
public abstract class SiteStructure extends Structure {
	protected SiteStructure(StructureSettings settings) {
		super(settings);
	}

	protected abstract IslandPlacement getSite();

	@Override
	public Optional<GenerationStub> m_214086_(GenerationContext context) {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null) return Optional.empty();
		ServerLevel level = server.m_129783_();
		IslandPlacement site = getSite();
		Footprint schematic = site.loadSchematic();
		// The position is searched even when the schematic failed to load; either value being null
		// stops generation.
		BlockPos origin = site.findPosition(level, level.m_7328_());
		if (schematic == null || origin == null) return Optional.empty();
		// Starts only when the context chunk holds the origin: origin x -20 falls in chunk -2,
		// because the shift floors.
		if (context.f_226628_().f_45578_ != origin.m_123341_() >> 4
				|| context.f_226628_().f_45579_ != origin.m_123343_() >> 4) return Optional.empty();
		// Corners are inclusive: origin y 60 with height 40 reaches y 99.
		BoundingBox bounds = new BoundingBox(origin.m_123341_(), origin.m_123342_(), origin.m_123343_(),
				origin.m_123341_() + schematic.getSizeX() - 1, origin.m_123342_() + schematic.getHeight() - 1, origin.m_123343_() + schematic.getSizeZ() - 1);
		return Optional.of(new GenerationStub(origin, builder -> builder.m_142679_(new net.mcreator.voidcentury.support.PlaceholderPiece(bounds))));
	}
}
