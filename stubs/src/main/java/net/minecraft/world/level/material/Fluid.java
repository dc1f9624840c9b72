// Stand-in for net.minecraft.world.level.material.Fluid (written from the mod's callers).
package net.minecraft.world.level.material;

import net.minecraft.world.level.LevelReader;

public class Fluid {
    private final int tickDelay;
    private final FluidState defaultState;

    public Fluid(int tickDelay, boolean empty) {
        this.tickDelay = tickDelay;
        this.defaultState = new FluidState(this, !empty);
    }

    /** Ticks between two spreads of this fluid. */
    public int m_6718_(LevelReader level) {
        // The level is ignored here, while in the game lava's delay changes with the dimension.
        return tickDelay;
    }

    public FluidState defaultFluidState() {
        return defaultState;
    }
}
