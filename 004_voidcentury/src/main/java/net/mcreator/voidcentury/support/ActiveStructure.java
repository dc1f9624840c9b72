/*
 * Structure that reports one placeholder piece covering the footprint of the SchematicFeature held
 * by gammaSchematicFar. A stub is made only when a server is running, the entry exists, and the
 * context's generator belongs to the entry's dimension. The chunk being checked must also hold the
 * entry's base position. The bounding box runs from that base across the template's full size.
 */
package net.mcreator.voidcentury.support;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ActiveStructure extends Structure {
	public static final Codec<ActiveStructure> codec = m_226607_(ActiveStructure::new);

	public ActiveStructure(StructureSettings settings) {
		super(settings);
	}

	/**
	 * Gives null when the registry object holds anything but a SchematicFeature;
	 * CenteredSpreadPlacement uses the same lookup.
	 */
	static SchematicFeature getActiveEntry() {
		return FeatureRegistry.gammaSchematicFar.get() instanceof SchematicFeature active ? active : null;
	}

	@Override
	public Optional<GenerationStub> m_214086_(GenerationContext context) {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		SchematicFeature active = getActiveEntry();
		if (server == null || active == null) return Optional.empty();
		ServerLevel level = server.m_129880_(active.getDimension());
		// The identity comparison limits stubs to the generator of the entry's own dimension.
		if (level == null || context.f_226622_() != level.m_7726_().m_8481_()) return Optional.empty();

		Footprint template = active.getSchematic();
		if (template == null) return Optional.empty();
		BlockPos origin = active.getBasePos();
		// Only the single chunk that contains the base position yields a stub.
		if (context.f_226628_().f_45578_ != origin.m_123341_() >> 4
				|| context.f_226628_().f_45579_ != origin.m_123343_() >> 4) return Optional.empty();

		// The box is inclusive at both ends, hence the -1: a 64-wide template at x 0 covers 0..63.
		BoundingBox box = new BoundingBox(
				origin.m_123341_(), origin.m_123342_(), origin.m_123343_(),
				origin.m_123341_() + template.getSizeX() - 1,
				origin.m_123342_() + template.getHeight() - 1,
				origin.m_123343_() + template.getSizeZ() - 1);
		return Optional.of(new GenerationStub(origin, pieces -> pieces.m_142679_(new PlaceholderPiece(box))));
	}

	@Override
	public StructureType<?> m_213658_() {
		return StructureRegistry.activeStructure.get();
	}
}
