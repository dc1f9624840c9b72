// Stand-in for net.minecraft.world.entity.AgeableMob (written from the mod's callers).
package net.minecraft.world.entity;

public class AgeableMob {
}
