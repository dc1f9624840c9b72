// Stand-in for net.minecraft.world.level.levelgen.GenerationStep (the world-generation steps).
package net.minecraft.world.level.levelgen;

public class GenerationStep {
    /** The carving passes of chunk generation. */
    public enum Carving {
        AIR,
        LIQUID
    }
}
