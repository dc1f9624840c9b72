// Stand-in for net.minecraft.world.level.material.Fluid (written from the mod's callers).
package net.minecraft.world.level.material;

public class Fluid {
}
