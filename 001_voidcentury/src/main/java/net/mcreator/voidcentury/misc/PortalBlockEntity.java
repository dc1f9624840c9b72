package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Written from its callers (SpikeFieldSpawner, no part holds it): the block entity of a petal shell. It keeps the
 * block the shell replaced, the blocks taken from above it and beside it, and the field that placed it; restore()
 * puts them all back.
 */
public class PortalBlockEntity extends BlockEntity {
    /** A block taken from one side of the shell. */
    public record DirectedState(Direction direction, BlockState state) {
    }

    private BlockState original;
    private final List<BlockState> supports = new ArrayList<>();
    private final List<DirectedState> sides = new ArrayList<>();
    private UUID ownerId;

    public PortalBlockEntity(BlockPos pos, BlockState state) {
        super(net.mcreator.voidcentury.support.ModBlocks.PORTAL_BLOCK_ENTITY.get(), pos, state);
    }

    public void setup(BlockState original, List<BlockState> supports, List<DirectedState> sides, UUID ownerId) {
        this.original = original;
        this.supports.clear();
        this.supports.addAll(supports);
        this.sides.clear();
        this.sides.addAll(sides);
        this.ownerId = ownerId;
        m_6596_();
    }

    public UUID getOwnerId() {
        return ownerId;
    }

    /** Puts back the replaced block, the blocks above it (lowest first) and those beside it. */
    public void restore() {
        Level level = m_58904_();
        BlockPos pos = m_58899_();
        if (level == null || original == null) return;
        level.m_7731_(pos, original, 3);
        for (int i = 0; i < supports.size(); i++)
            level.m_7731_(pos.m_6630_(i + 1), supports.get(i), 3);
        for (DirectedState side : sides)
            level.m_7731_(pos.m_121945_(side.direction()), side.state(), 3);
    }
}
