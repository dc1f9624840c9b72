// Stand-in for net.minecraft.world.entity.ai.goal.MeleeAttackGoal (written from the mod's callers).
package net.minecraft.world.entity.ai.goal;

public class MeleeAttackGoal {
}
