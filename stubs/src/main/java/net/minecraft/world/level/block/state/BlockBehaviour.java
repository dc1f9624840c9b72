// Stand-in for net.minecraft.world.level.block.state.BlockBehaviour (written from the mod's callers).
package net.minecraft.world.level.block.state;

public class BlockBehaviour {
    public static class Properties {
    }
}
