// Stand-in for net.minecraft.world.entity.item.FallingBlockEntity (written from the mod's callers).
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A block falling as an entity. */
public class FallingBlockEntity extends Entity {
    /** Ticks it has fallen. */
    public int f_31942_;
    /** Whether it drops its block as an item when it can't land. */
    public boolean f_31943_ = true;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    private static final EntityType<FallingBlockEntity> TYPE = EntityType.Builder.<FallingBlockEntity>m_20704_(FallingBlockEntity::new,
            net.minecraft.world.entity.MobCategory.MISC).m_20699_(0.98F, 0.98F).m_20712_("falling_block");
    private net.minecraft.world.level.block.state.BlockState blockState = net.minecraft.world.level.block.Blocks.f_50069_.m_49966_();
    private boolean cancelDrop;

    /** fall: the block at pos leaves its place (air) and falls as an entity from the block's centre */
    public static FallingBlockEntity m_201971_(Level level, net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(TYPE, level);
        // Stored as given; Minecraft strips waterlogging first.
        entity.blockState = state;
        entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        // Always air here; Minecraft leaves the block's fluid, such as water from a waterlogged
        // block.
        level.m_46597_(pos, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_());
        level.m_7967_(entity);
        return entity;
    }

    /** getBlockState */
    public net.minecraft.world.level.block.state.BlockState m_31980_() {
        return blockState;
    }

    /** disableDrop */
    public void m_272001_() {
        cancelDrop = true;
    }

    public boolean standInDropDisabled() {
        return cancelDrop;
    }
}
