// Stand-in for net.minecraft.world.level.block.entity.BlockEntity (written from the mod's callers).
package net.minecraft.world.level.block.entity;

import net.minecraft.nbt.CompoundTag;

/** A plain block entity: keeps the data loaded into it and whether it was marked changed. */
public class BlockEntity {
    private CompoundTag data = new CompoundTag();
    private BlockEntityType<?> type;
    private net.minecraft.world.level.block.state.BlockState blockState;
    protected net.minecraft.world.level.Level f_58857_;

    /**
     * Not in Minecraft; type and state stay null, position ZERO.
     */
    public BlockEntity() {
    }

    public BlockEntity(BlockEntityType<?> type, net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    /** getLevel */
    public net.minecraft.world.level.Level m_58904_() {
        return f_58857_;
    }

    /** setLevel */
    public void m_142339_(net.minecraft.world.level.Level level) {
        this.f_58857_ = level;
    }

    /** getType */
    public BlockEntityType<?> m_58903_() {
        return type;
    }

    /** getBlockState */
    public net.minecraft.world.level.block.state.BlockState m_58900_() {
        return blockState;
    }
    private boolean changed;

    /** Loads the saved data. */
    public void m_142466_(CompoundTag tag) {
        this.data = tag;
    }

    /** saveAdditional: writes the block entity's own data (nothing here). */
    protected void m_183515_(CompoundTag tag) {
    }

    /** Marks the block entity changed (to be saved). */
    public void m_6596_() {
        // Only sets the flag; Minecraft's setChanged also tells the level so the chunk gets saved.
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
