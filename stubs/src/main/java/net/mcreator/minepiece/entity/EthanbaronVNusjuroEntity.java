// Stand-in for net.mcreator.minepiece.entity.EthanbaronVNusjuroEntity (written from the mod's callers).
package net.mcreator.minepiece.entity;

public class EthanbaronVNusjuroEntity {
}
