// Stand-in for net.minecraft.world.level.block.HorizontalDirectionalBlock (written from the mod's callers).
package net.minecraft.world.level.block;

public class HorizontalDirectionalBlock {
}
