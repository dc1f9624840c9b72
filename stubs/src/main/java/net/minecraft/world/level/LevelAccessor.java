// Stand-in for net.minecraft.world.level.LevelAccessor (written from the mod's callers).
package net.minecraft.world.level;

public class LevelAccessor {
}
