/*
 * setup fills the entity after a shell is placed. It copies the replaced state, the states above
 * it in order and the side states with their directions into its own lists, and keeps the owner
 * id. One override writes these under the keys Original, Supports, Sides and Owner, and the other
 * rebuilds them from the same keys, so they outlive a save and reload. restore then writes them
 * back into the level around the entity's position.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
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
    /**
     * Index 0 is the state one above the shell and index 1 the state two above; restore relies on
     * this order.
     */
    private final List<BlockState> supports = new ArrayList<>();
    private final List<DirectedState> sides = new ArrayList<>();
    private UUID ownerId;

    public PortalBlockEntity(BlockPos pos, BlockState state) {
        super(net.mcreator.voidcentury.support.ModBlocks.PORTAL_BLOCK_ENTITY.get(), pos, state);
    }

    public void setup(BlockState original, List<BlockState> supports, List<DirectedState> sides, UUID ownerId) {
        this.original = original;
        // Clearing first makes a second setup replace the lists rather than add to them, and the
        // caller's lists are copied rather than kept.
        this.supports.clear();
        this.supports.addAll(supports);
        this.sides.clear();
        this.sides.addAll(sides);
        this.ownerId = ownerId;
        m_6596_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // A null original is left out of the tag, reading then gives null back, and restore does
        // nothing.
        if (original != null)
            tag.m_128365_("Original", NbtUtils.m_129202_(original));
        ListTag supportList = new ListTag();
        for (BlockState state : supports)
            supportList.add(NbtUtils.m_129202_(state));
        tag.m_128365_("Supports", supportList);
        ListTag sideList = new ListTag();
        for (DirectedState side : sides) {
            // Each side is a compound of an int Direction and a State, read back in the same list
            // order.
            CompoundTag entry = new CompoundTag();
            entry.m_128405_("Direction", side.direction().m_122411_());
            entry.m_128365_("State", NbtUtils.m_129202_(side.state()));
            sideList.add(entry);
        }
        tag.m_128365_("Sides", sideList);
        if (ownerId != null)
            tag.m_128362_("Owner", ownerId);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        HolderLookup<Block> blocks = BuiltInRegistries.f_256975_.m_255303_();
        original = tag.m_128441_("Original") ? NbtUtils.m_247651_(blocks, tag.m_128469_("Original")) : null;
        supports.clear();
        // 10 is the NBT compound type, matching the compound each state was written as.
        ListTag supportList = tag.m_128437_("Supports", 10);
        for (int i = 0; i < supportList.size(); i++)
            supports.add(NbtUtils.m_247651_(blocks, supportList.m_128728_(i)));
        sides.clear();
        ListTag sideList = tag.m_128437_("Sides", 10);
        for (int i = 0; i < sideList.size(); i++) {
            CompoundTag entry = sideList.m_128728_(i);
            sides.add(new DirectedState(Direction.m_122376_(entry.m_128451_("Direction")),
                    NbtUtils.m_247651_(blocks, entry.m_128469_("State"))));
        }
        // An absent Owner loads as null rather than keeping an earlier id.
        ownerId = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
    }

    public UUID getOwnerId() {
        return ownerId;
    }

    /** Puts back the replaced block, the blocks above it (lowest first) and those beside it. */
    public void restore() {
        Level level = m_58904_();
        BlockPos pos = m_58899_();
        // Without a level or a replaced state nothing is written, supports and sides included.
        if (level == null || original == null) return;
        level.m_7731_(pos, original, 3);
        for (int i = 0; i < supports.size(); i++)
            level.m_7731_(pos.m_6630_(i + 1), supports.get(i), 3);
        for (DirectedState side : sides)
            level.m_7731_(pos.m_121945_(side.direction()), side.state(), 3);
    }
}
