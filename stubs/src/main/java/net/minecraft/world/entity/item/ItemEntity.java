// Stand-in for net.minecraft.world.entity.item.ItemEntity (written from the mod's callers).
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A dropped stack lying in the level. */
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private boolean unlimitedLifetime;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        // Position and stack only; Minecraft also adds small random motion and spin.
        setPos(x, y, z);
        this.item = stack;
    }

    public ItemStack getItem() {
        return item;
    }

    /** The dropped stack. */
    public ItemStack m_32055_() {
        return item;
    }

    public void setItem(ItemStack stack) {
        this.item = stack;
    }

    /** Makes the drop invulnerable. */
    public void m_146915_(boolean invulnerable) {
        m_20331_(invulnerable);
    }

    /** Marks the drop to never despawn. */
    public void m_149678_() {
        unlimitedLifetime = true;
    }

    public boolean hasUnlimitedLifetime() {
        return unlimitedLifetime;
    }
}
