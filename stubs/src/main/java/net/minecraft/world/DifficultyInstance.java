// Stand-in for net.minecraft.world.DifficultyInstance (written from the mod's callers).
package net.minecraft.world;

public class DifficultyInstance {
}
