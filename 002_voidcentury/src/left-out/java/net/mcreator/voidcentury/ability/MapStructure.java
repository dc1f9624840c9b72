/*
 * Start logic for the structure linked to onigashima. It yields one piece, sized to the active
 * map's schematic, and only in the chunk holding the map's origin within the map's dimension.
 * getActiveMap is shared with MapRandomPlacement, which points placement at that same chunk.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MapStructure extends Structure {
	public static final Codec<MapStructure> CODEC = m_226607_(MapStructure::new);

	public MapStructure(StructureSettings settings) {
		super(settings);
	}

	static SchematicFeature getActiveMap() {
		return ModFeatures.onigashima.get() instanceof SchematicFeature map ? map : null;
	}

	public Optional<Structure.GenerationStub> m_214086_(Structure.GenerationContext context) {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		SchematicFeature map = getActiveMap();
		// Every failed check returns an empty Optional, so no structure starts in that chunk.
		if (server == null || map == null) return Optional.empty();
		ServerLevel level = server.m_129880_(map.getDimension());
		// Comparing generator objects keeps generation to the level of the map's dimension.
		if (level == null || context.f_226622_() != level.m_7726_().m_8481_()) return Optional.empty();
		Schematic schematic = map.loadSchematic();
		if (schematic == null) return Optional.empty();
		BlockPos origin = map.getOrigin();
		if (context.f_226628_().f_45578_ != origin.m_123341_() >> 4 || context.f_226628_().f_45579_ != origin.m_123343_() >> 4)
			return Optional.empty();
		// Box corners are inclusive, hence size minus one: origin x 100 with width 64 spans 100 to
		// 163.
		BoundingBox box = new BoundingBox(origin.m_123341_(), origin.m_123342_(), origin.m_123343_(),
				origin.m_123341_() + schematic.getWidth() - 1, origin.m_123342_() + schematic.getHeight() - 1, origin.m_123343_() + schematic.getDepth() - 1);
		return Optional.of(new Structure.GenerationStub(origin, builder -> builder.m_142679_(new MarinefordPiece(box))));
	}

	public StructureType<?> m_213658_() {
		return (StructureType<?>) ModStructures.onigashimaStructure.get();
	}
}
