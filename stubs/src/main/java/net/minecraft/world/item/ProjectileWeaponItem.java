// Stand-in for net.minecraft.world.item.ProjectileWeaponItem (written from the mod's callers).
package net.minecraft.world.item;

/** A weapon that shoots projectiles (bows, crossbows). */
public abstract class ProjectileWeaponItem extends Item {
    /**
     * Declares no abstract members, unlike Minecraft's, which needs projectile predicates and a
     * range.
     */
    public ProjectileWeaponItem(Item.Properties properties) {
        super(properties);
    }
}
