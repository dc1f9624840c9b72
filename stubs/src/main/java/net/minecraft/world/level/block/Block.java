// Stand-in for net.minecraft.world.level.block.Block (written from the mod's callers).
package net.minecraft.world.level.block;

public class Block {
}
