// Stand-in for net.minecraft.world.level.block.entity.BlockEntity (written from the mod's callers).
package net.minecraft.world.level.block.entity;

import net.minecraft.nbt.CompoundTag;

/** A plain block entity: keeps the data loaded into it and whether it was marked changed. */
public class BlockEntity {
    private CompoundTag data = new CompoundTag();
    private boolean changed;

    /** Loads the saved data. */
    public void m_142466_(CompoundTag tag) {
        this.data = tag;
    }

    /** Marks the block entity changed (to be saved). */
    public void m_6596_() {
        this.changed = true;
    }

    /** Stand-in only: the data last loaded. */
    public CompoundTag data() {
        return data;
    }

    /** Stand-in only: whether it was marked changed. */
    public boolean changed() {
        return changed;
    }

    /** Where the block entity stands. */
    protected net.minecraft.core.BlockPos f_58858_ = net.minecraft.core.BlockPos.ZERO;

    public net.minecraft.core.BlockPos m_58899_() {
        return f_58858_;
    }
}
