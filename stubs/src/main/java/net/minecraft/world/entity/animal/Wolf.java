// Stand-in for net.minecraft.world.entity.animal.Wolf (written from the mod's callers).
package net.minecraft.world.entity.animal;

public class Wolf {
}
