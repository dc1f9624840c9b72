// Stand-in for net.minecraft.world.level.block.state.BlockState (written from the mod's callers).
package net.minecraft.world.level.block.state;

public class BlockState {
}
