// Stand-in for net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal (written from the mod's callers).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

/** Wandering through the air, keeping out of water. */
public class WaterAvoidingRandomFlyingGoal extends WaterAvoidingRandomStrollGoal {
    public WaterAvoidingRandomFlyingGoal(PathfinderMob mob, double speedModifier) {
        // Adds nothing; like its parent, never starts.
        super(mob, speedModifier);
    }
}
