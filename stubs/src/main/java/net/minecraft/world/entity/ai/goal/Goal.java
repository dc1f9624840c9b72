// Stand-in for net.minecraft.world.entity.ai.goal.Goal (written from the mod's callers).
package net.minecraft.world.entity.ai.goal;

public class Goal {
    public static class Flag {
    }
}
