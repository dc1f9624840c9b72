// Stand-in for net.mcreator.minepiece.entity.AokijiEntity (written from the mod's callers).
package net.mcreator.minepiece.entity;

public class AokijiEntity {
}
