// Stand-in for net.minecraft.world.level.StructureManager (written from the mod's callers).
package net.minecraft.world.level;

public class StructureManager {
}
