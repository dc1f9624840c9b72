// Stand-in for net.minecraft.world.level.block.SlabBlock (written from the mod's callers).
package net.minecraft.world.level.block;

public class SlabBlock {
}
