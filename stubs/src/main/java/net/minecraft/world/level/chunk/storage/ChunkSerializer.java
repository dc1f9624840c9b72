// Stand-in for net.minecraft.world.level.chunk.storage.ChunkSerializer (reads and writes chunks; a class the mod's mixins target; bare).
package net.minecraft.world.level.chunk.storage;

public class ChunkSerializer {
}
