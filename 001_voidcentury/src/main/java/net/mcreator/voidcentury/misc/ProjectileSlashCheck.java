/*
 * isSlashProjectile is false for null and otherwise compares the entity's type with the host's
 * registered slash type by reference, fetching that type again on every call.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.init.MinepieceModEntities;
import net.minecraft.world.entity.Entity;

/**
 * Tells the host mod's flying slash apart, for the block-destroy limit: an entity is a slash
 * projectile when its type is exactly the host's projectile slash type (not a subclass of it
 * registered under another type).
 */
public final class ProjectileSlashCheck {

	private ProjectileSlashCheck() {
	}

	public static boolean isSlashProjectile(Entity entity) {
		return entity != null && entity.m_6095_() == MinepieceModEntities.PROJECTILE_SLASH.get();
	}
}
