// Stand-in for net.mcreator.minepiece.entity.OarsEntity (written from the mod's callers).
package net.mcreator.minepiece.entity;

public class OarsEntity {
}
