// Stand-in for net.minecraft.world.level.levelgen.structure.Structure (written from the mod's callers).
package net.minecraft.world.level.levelgen.structure;

public class Structure {
    public static class GenerationContext {
    }
    public static class GenerationStub {
    }
    public static class StructureSettings {
    }
}
