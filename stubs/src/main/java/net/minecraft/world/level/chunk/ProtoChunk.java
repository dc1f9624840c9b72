// Stand-in for net.minecraft.world.level.chunk.ProtoChunk (a class the mod's mixins target; bare).
package net.minecraft.world.level.chunk;

public class ProtoChunk {
}
