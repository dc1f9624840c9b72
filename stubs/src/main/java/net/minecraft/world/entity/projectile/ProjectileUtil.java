// Stand-in for net.minecraft.world.entity.projectile.ProjectileUtil (written from the mod's callers).
package net.minecraft.world.entity.projectile;

public class ProjectileUtil {
}
