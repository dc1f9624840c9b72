// Stand-in for net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal (written from the mod's callers).
package net.minecraft.world.entity.ai.goal;

public class WaterAvoidingRandomStrollGoal {
}
