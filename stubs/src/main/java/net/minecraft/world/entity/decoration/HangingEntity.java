// Stand-in for net.minecraft.world.entity.decoration.HangingEntity (written from the mod's callers).
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** An entity hung on a block face: its block and facing are stored; it survives wherever it is placed. */
public abstract class HangingEntity extends Entity {
    /** The block it hangs at. */
    protected BlockPos f_31698_ = BlockPos.ZERO;
    /** The way it faces. */
    protected Direction f_31699_ = Direction.SOUTH;

    protected HangingEntity(EntityType<? extends HangingEntity> type, Level level) {
        super(type, level);
    }

    protected HangingEntity(EntityType<? extends HangingEntity> type, Level level, BlockPos pos) {
        this(type, level);
        this.f_31698_ = pos;
        // Centred on the block here; Minecraft positions it when the facing is set.
        this.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
    }

    /** setDirection */
    protected void m_6022_(Direction facing) {
        // Minecraft also rejects vertical facings, sets the yaw and recalculates the box.
        this.f_31699_ = facing;
    }

    /** getPos */
    public BlockPos m_31748_() {
        return f_31698_;
    }

    /** survives: no block support is simulated, so it always holds. */
    public boolean m_7088_() {
        return true;
    }

    /** getWidth (pixels) */
    public abstract int m_7076_();

    /** getHeight (pixels) */
    public abstract int m_7068_();

    /** dropItem */
    public abstract void m_5553_(Entity breaker);

    /** playPlacementSound */
    public abstract void m_7084_();
}
