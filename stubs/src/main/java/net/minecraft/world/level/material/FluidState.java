// Stand-in for net.minecraft.world.level.material.FluidState (written from the mod's callers).
package net.minecraft.world.level.material;

public class FluidState {
}
