// Stand-in for net.minecraft.core.BlockPos (written from the mod's callers).
// SCAFFOLD by H1 (only what H1's stand-ins call; the owner's version replaces this file)
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public static BlockPos m_274561_(double x, double y, double z) { return new BlockPos(); }
    public static class MutableBlockPos {
    }
}
