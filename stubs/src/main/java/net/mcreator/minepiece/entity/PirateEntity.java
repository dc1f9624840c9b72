// Stand-in for net.mcreator.minepiece.entity.PirateEntity (written from the mod's callers).
package net.mcreator.minepiece.entity;

public class PirateEntity {
}
