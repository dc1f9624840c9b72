// Stand-in for net.minecraft.world.level.block.StairBlock (written from the mod's callers).
package net.minecraft.world.level.block;

public class StairBlock {
}
