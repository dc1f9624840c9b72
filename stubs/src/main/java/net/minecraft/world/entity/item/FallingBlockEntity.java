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
}
