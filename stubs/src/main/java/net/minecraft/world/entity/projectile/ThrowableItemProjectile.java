// Stand-in for net.minecraft.world.entity.projectile.ThrowableItemProjectile (written from the mod's callers): a thrown projectile shown as an item.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public abstract class ThrowableItemProjectile extends ThrowableProjectile {
    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, double x, double y, double z, Level level) {
        super(type, x, y, z, level);
    }

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) {
        super(type, shooter, level);
    }

    /** getDefaultItem */
    protected abstract Item m_7881_();

    /** getItem: the item it is shown as (its default item) */
    public net.minecraft.world.item.ItemStack m_7846_() {
        // A new stack of the default item is made on every call; Minecraft returns the stack
        // stored with setItem when one is set.
        return new net.minecraft.world.item.ItemStack(m_7881_());
    }
}
