// Stand-in for net.mcreator.minepiece.entity.GunkoEntity (written from the mod's callers).
package net.mcreator.minepiece.entity;

public class GunkoEntity {
}
