// Stand-in for net.minecraft.world.entity.animal.Animal (written from the mod's callers).
package net.minecraft.world.entity.animal;

public class Animal {
}
