// Stand-in for net.minecraft.world.level.levelgen.structure.BoundingBox (written from the mod's callers).
package net.minecraft.world.level.levelgen.structure;

public class BoundingBox {
}
