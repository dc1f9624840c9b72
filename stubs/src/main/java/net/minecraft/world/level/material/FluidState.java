// Stand-in for net.minecraft.world.level.material.FluidState (written from the mod's callers).
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public class FluidState {
    /** No fluid. */
    public static final FluidState EMPTY = new Fluid(0, true).defaultFluidState();
    /** Water (a source block). */
    public static final FluidState WATER = new Fluid(5, false).defaultFluidState();

    private final Fluid type;
    private final boolean source;

    FluidState(Fluid type, boolean source) {
        this.type = type;
        this.source = source;
    }

    public Fluid m_76152_() {
        return type;
    }

    public boolean m_76178_() {
        return this == EMPTY;
    }

    public boolean m_76170_() {
        return source;
    }

    /** Tag check: the stand-in has one real fluid (water), so any fluid counts. */
    public boolean m_205070_(TagKey<Fluid> tag) {
        // The tag is ignored, while the game checks whether the fluid is in the tag, so lava would
        // fail a water tag.
        return !m_76178_();
    }
}
