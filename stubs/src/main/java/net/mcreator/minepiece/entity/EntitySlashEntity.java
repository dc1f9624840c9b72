// Stand-in for net.mcreator.minepiece.entity.EntitySlashEntity (written from the mod's callers).
package net.mcreator.minepiece.entity;

public class EntitySlashEntity {
}
