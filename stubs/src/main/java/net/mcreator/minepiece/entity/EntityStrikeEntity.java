// Stand-in for net.mcreator.minepiece.entity.EntityStrikeEntity (written from the mod's callers).
package net.mcreator.minepiece.entity;

public class EntityStrikeEntity {
}
