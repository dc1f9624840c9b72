// Stand-in for net.mcreator.minepiece.entity.MarineEntity (written from the mod's callers).
package net.mcreator.minepiece.entity;

public class MarineEntity {
}
