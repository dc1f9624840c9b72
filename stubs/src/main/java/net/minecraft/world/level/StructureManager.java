// Stand-in for net.minecraft.world.level.StructureManager (written from the mod's callers).
package net.minecraft.world.level;

/** Structure lookups during generation (the plain stand-in keeps none). */
public class StructureManager {
}
