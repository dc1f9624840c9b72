// Stand-in for net.mcreator.minepiece.entity.ProjectileSlashEntity (written from the mod's callers).
package net.mcreator.minepiece.entity;

public class ProjectileSlashEntity {
}
