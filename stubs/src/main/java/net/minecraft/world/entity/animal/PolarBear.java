// Stand-in for net.minecraft.world.entity.animal.PolarBear (written from the mod's callers).
package net.minecraft.world.entity.animal;

public class PolarBear {
}
