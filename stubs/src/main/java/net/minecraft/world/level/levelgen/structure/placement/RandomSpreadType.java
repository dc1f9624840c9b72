// Stand-in for net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType (written from the mod's callers).
package net.minecraft.world.level.levelgen.structure.placement;

import net.minecraft.util.RandomSource;

/** How the start is spread inside its region: evenly, or leaning to the middle. */
public enum RandomSpreadType {
    LINEAR,
    TRIANGULAR;

    /** An offset in [0, bound). */
    public int evaluate(RandomSource random, int bound) {
        return this == LINEAR ? random.m_188503_(bound) : (random.m_188503_(bound) + random.m_188503_(bound)) / 2;
    }
}
