package net.mcreator.voidcentury.misc;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * A {@link Structure} placed wherever its {@link StructureLocator} points.
 *
 * The locator is asked for a position in the current server's overworld, relative to its shared
 * spawn position. Generation happens only in the chunk containing that position, as a single
 * {@link EmptyStructurePiece} spanning the locator's size. Returns empty when there is no server,
 * no size or no position.
 */
public abstract class TemplateStructure extends Structure {
    protected TemplateStructure(StructureSettings settings) {
        super(settings);
    }

    /** The locator that decides where this structure is placed. */
    protected abstract StructureLocator getPlacement();

    @Override
    public Optional<GenerationStub> m_214086_(GenerationContext context) {
        // With no running server there is no level to locate in, so nothing is generated.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null)
            return Optional.empty();
        // Always the overworld, whichever level is generating.
        ServerLevel level = server.m_129783_();
        StructureLocator placement = getPlacement();
        StructureSize size = placement.getSize();
        // Consulted on every chunk attempt; only the chunk containing the returned position
        // generates, so it must be the same on every call.
        BlockPos position = placement.locate(level, level.m_7328_());
        if (size == null || position == null)
            return Optional.empty();
        // Only generate in the chunk that contains the locator's position.
        if (context.f_226628_().f_45578_ != position.m_123341_() >> 4
                || context.f_226628_().f_45579_ != position.m_123343_() >> 4)
            return Optional.empty();
        // Bounds are inclusive, hence the -1: size 16x8x16 at (100, 64, -20) spans to (115, 71,
        // -5).
        final BoundingBox boundingBox = new BoundingBox(position.m_123341_(), position.m_123342_(), position.m_123343_(),
                position.m_123341_() + size.sizeX() - 1, position.m_123342_() + size.sizeY() - 1,
                position.m_123343_() + size.sizeZ() - 1);
        return Optional.of(new GenerationStub(position, builder -> builder.m_142679_(new EmptyStructurePiece(boundingBox))));
    }
}
