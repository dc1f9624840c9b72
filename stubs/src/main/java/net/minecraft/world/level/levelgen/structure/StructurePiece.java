// Stand-in for net.minecraft.world.level.levelgen.structure.StructurePiece (written from the mod's callers).
package net.minecraft.world.level.levelgen.structure;

import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public abstract class StructurePiece {
    protected final StructurePieceType type;
    protected int genDepth;
    protected BoundingBox boundingBox;

    protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox boundingBox) {
        this.type = type;
        this.genDepth = genDepth;
        this.boundingBox = boundingBox;
    }

    /** Reads the depth ("GD") and box ("BB") the piece saved. */
    public StructurePiece(StructurePieceType type, CompoundTag tag) {
        this(type, readInt(tag, "GD"), readBox(tag));
    }

    public StructurePieceType getType() {
        return type;
    }

    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    public int getGenDepth() {
        return genDepth;
    }

    protected abstract void m_183620_(StructurePieceSerializationContext context, CompoundTag tag);

    public abstract void m_213694_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
            RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot);

    // CompoundTag stands in another domain; its getters (m_128451_ int, m_128465_ int array) are
    // reached reflectively.
    private static int readInt(CompoundTag tag, String key) {
        return call(tag, "m_128451_", key) instanceof Integer i ? i : 0;
    }

    private static BoundingBox readBox(CompoundTag tag) {
        if (call(tag, "m_128465_", "BB") instanceof int[] a && a.length == 6) return new BoundingBox(a[0], a[1], a[2], a[3], a[4], a[5]);
        return new BoundingBox(0, 0, 0, 0, 0, 0);
    }

    private static Object call(CompoundTag tag, String name, String key) {
        if (tag == null) return null;
        try {
            Method m = tag.getClass().getMethod(name, String.class);
            return m.invoke(tag, key);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
