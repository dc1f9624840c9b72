// Stand-in for net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal (written from the mod's callers).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

/** Wandering that keeps out of water. */
public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        // No water avoidance; inherits the never-starting check.
        super(mob, speedModifier);
    }
}
