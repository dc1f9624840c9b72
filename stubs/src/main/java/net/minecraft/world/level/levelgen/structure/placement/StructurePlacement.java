// Stand-in for net.minecraft.world.level.levelgen.structure.placement.StructurePlacement (written from the mod's callers).
package net.minecraft.world.level.levelgen.structure.placement;

public class StructurePlacement {
    public static class FrequencyReductionMethod {
    }
}
