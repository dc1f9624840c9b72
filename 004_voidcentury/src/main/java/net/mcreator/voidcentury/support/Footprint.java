package net.mcreator.voidcentury.support;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * A structure's footprint, read from the mod's resources. {@link #hash()} is one of the key parts
 * that StringDecoder mixes into its key; it is kept in its plainest form.
 *
 * <p>The {@code .vcbp} file holds the structure chunk by chunk, each 16x16 slice compressed on its
 * own: magic {@code LCBP}, version {@code 1}, the size, the base y, the palette (block states, read
 * by {@link BlockStateParser}), the air index, the slice index and the {@code Deflate} slices. A
 * slice holds runs (length and state, both varints) in the order {@code n = (y * 16 + z) * 16 + x},
 * then the block-entity count and, for each, {@code x(1 byte), y(2), z(1), length(4), NBT payload}.
 * (The reading follows part 002's {@code feature/structure/Blueprint}.)
 */
public final class Footprint {

    /** Side of a chunk, in blocks. */
    private static final int CHUNK = 16;

    private final int sizeX, sizeY, sizeZ, baseY;
    private final BlockState[] palette;
    private final int air;
    private final byte[] bytes;
    private final Map<Long, Slice> slices = new HashMap<>();

    private Footprint(int sizeX, int sizeY, int sizeZ, int baseY, BlockState[] palette, int air, byte[] bytes) {
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
        this.baseY = baseY;
        this.palette = palette;
        this.air = air;
        this.bytes = bytes;
    }

    /** The key part that StringDecoder reads; constant, with no attempt to recover any real key. */
    public static long hash() {
        return 0L;
    }

    public int getSizeX() {
        return sizeX;
    }

    /** Height in blocks. */
    public int getHeight() {
        return sizeY;
    }

    public int getSizeZ() {
        return sizeZ;
    }

    /** Lowest y of the structure as stored in the file. */
    public int getBaseY() {
        return baseY;
    }

    public int getChunksX() {
        return (sizeX + CHUNK - 1) / CHUNK;
    }

    public int getChunksZ() {
        return (sizeZ + CHUNK - 1) / CHUNK;
    }

    /** Reads the structure from the jar; throws {@link IOException} if it is missing or malformed. */
    public static Footprint load(String path) throws IOException {
        try (InputStream in = Footprint.class.getResourceAsStream(path)) {
            if (in == null)
                throw new IOException("no " + path + " in the jar");
            DataInputStream d = new DataInputStream(new BufferedInputStream(in, 64 * 1024));
            byte[] magic = new byte[4];
            d.readFully(magic);
            if (magic[0] != 'L' || magic[1] != 'C' || magic[2] != 'B' || magic[3] != 'P')
                throw new IOException(path + " is not a structure file");
            int version = d.readUnsignedByte();
            if (version != 1)
                throw new IOException("unknown version " + version + " in " + path);
            int sizeX = d.readInt();
            int sizeY = d.readInt();
            int sizeZ = d.readInt();
            int baseY = d.readInt();
            int states = d.readUnsignedShort();
            BlockState[] palette = new BlockState[states];
            for (int i = 0; i < states; i++)
                palette[i] = parse(d.readUTF());
            int air = d.readShort();
            int count = d.readInt();
            int[][] index = new int[count][4]; // cx, cz, packed length, raw length
            for (int i = 0; i < count; i++) {
                index[i][0] = d.readShort();
                index[i][1] = d.readShort();
                index[i][2] = d.readInt();
                index[i][3] = d.readInt();
            }
            byte[] bytes = d.readAllBytes();
            Footprint footprint = new Footprint(sizeX, sizeY, sizeZ, baseY, palette, air, bytes);
            int at = 0;
            for (int[] entry : index) {
                footprint.slices.put(key(entry[0], entry[1]), new Slice(at, entry[2], entry[3]));
                at += entry[2];
            }
            return footprint;
        }
    }

    /**
     * Parses a block state. One missing from the registry becomes stone, logged, instead of failing
     * the whole structure; command blocks and signs become air.
     */
    private static BlockState parse(String text) {
        int properties = text.indexOf('[');
        String id = properties < 0 ? text : text.substring(0, properties);
        if (id.endsWith("command_block") || id.endsWith("_sign"))
            return Blocks.f_50016_.m_49966_();
        try {
            return BlockStateParser.m_245437_(BuiltInRegistries.f_256975_.m_255303_(), text, false).f_234748_();
        } catch (Exception e) {
            VoidCenturyMod.LOGGER.warn("unknown block in structure: {}", text);
            return Blocks.f_50069_.m_49966_();
        }
    }

    private static long key(int cx, int cz) {
        return ((long) cx) << 32 | (cz & 0xFFFFFFFFL);
    }

    /** Places slice (cx, cz) in the chunk whose corner is (originX, originZ), without sea and y offset. */
    public void placeChunk(LevelAccessor level, int cx, int cz, int originX, int originZ) {
        placeChunk(level, cx, cz, originX, originZ, Integer.MIN_VALUE, Integer.MIN_VALUE, 0);
    }

    /** As {@link #placeChunk(LevelAccessor, int, int, int, int, int, int, int)} with no y offset. */
    public void placeChunk(LevelAccessor level, int cx, int cz, int originX, int originZ, int ownSea, int worldSea) {
        placeChunk(level, cx, cz, originX, originZ, ownSea, worldSea, 0);
    }

    /**
     * Places slice (cx, cz) of the structure in the chunk whose corner is (originX, originZ), from
     * the base y (plus {@code yOffset}) up. Block entities are filled from the file afterwards; then
     * open columns are flooded from {@code ownSea} up to {@code worldSea} ({@code Integer.MIN_VALUE}
     * for either: no flooding).
     */
    public void placeChunk(LevelAccessor level, int cx, int cz, int originX, int originZ, int ownSea, int worldSea,
            int yOffset) {
        Slice slice = slices.get(key(cx, cz));
        if (slice == null)
            return; // the structure has no slice in this chunk
        byte[] raw;
        try {
            raw = inflate(slice);
        } catch (DataFormatException e) {
            VoidCenturyMod.LOGGER.error("slice {},{} is corrupt", cx, cz, e);
            return;
        }
        int base = baseY + yOffset;
        ChunkAccess chunk = level.m_6325_(originX >> 4, originZ >> 4);
        // Top of this chunk's terrain: the file's air only clears blocks up to here.
        int clearTop = clearTop(chunk);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int at = 0;
        int n = 0;
        int total = sizeY * CHUNK * CHUNK;
        while (n < total) {
            int count = 0;
            int shift = 0;
            int b;
            do {
                b = raw[at++] & 0xFF;
                count |= (b & 0x7F) << shift;
                shift += 7;
            } while ((b & 0x80) != 0);
            int state = 0;
            shift = 0;
            do {
                b = raw[at++] & 0xFF;
                state |= (b & 0x7F) << shift;
                shift += 7;
            } while ((b & 0x80) != 0);
            // Air that starts above the terrain has nothing to clear.
            if (state == air && base + n / (CHUNK * CHUNK) > clearTop) {
                n += count;
                continue;
            }
            for (int i = 0; i < count; i++, n++) {
                int local = n % (CHUNK * CHUNK);
                int x = local % CHUNK;
                int z = local / CHUNK;
                int y = n / (CHUNK * CHUNK);
                if (cx * CHUNK + x >= sizeX || cz * CHUNK + z >= sizeZ)
                    continue; // part of the chunk past the structure's real edge
                pos.m_122178_(originX + x, base + y, originZ + z);
                if (state == air) {
                    if (base + y <= clearTop && !chunk.m_8055_(pos).m_60795_())
                        chunk.m_6978_(pos, Blocks.f_50016_.m_49966_(), false);
                    continue;
                }
                BlockState placing = palette[state];
                if (placing.m_155947_())
                    level.m_7731_(pos, placing, 2);
                else
                    chunk.m_6978_(pos, placing, false);
            }
        }
        blockEntities(level, raw, at, originX, originZ, base);
        flood(chunk, cx, cz, originX, originZ, ownSea, worldSea, base);
    }

    /**
     * Fills with water, from {@code ownSea + 1} up to the world's sea (or the structure's top), the
     * open columns whose cell at {@code ownSea} already holds fluid.
     */
    private void flood(ChunkAccess chunk, int cx, int cz, int originX, int originZ, int ownSea, int worldSea, int base) {
        if (ownSea == Integer.MIN_VALUE || worldSea == Integer.MIN_VALUE || ownSea >= worldSea - 1)
            return;
        int top = Math.min(worldSea - 1, base + sizeY - 1);
        if (top <= ownSea)
            return;
        BlockState water = Blocks.f_49990_.m_49966_();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = 0; x < CHUNK; x++)
            for (int z = 0; z < CHUNK; z++) {
                if (cx * CHUNK + x >= sizeX || cz * CHUNK + z >= sizeZ)
                    continue;
                int y = top;
                while (y > ownSea && chunk.m_8055_(pos.m_122178_(originX + x, y, originZ + z)).m_60795_())
                    y--;
                if (y != ownSea || chunk.m_6425_(pos.m_122178_(originX + x, y, originZ + z)).m_76178_())
                    continue; // column closed above, or no water at the own sea level
                for (int fill = ownSea + 1; fill <= top; fill++)
                    chunk.m_6978_(pos.m_122178_(originX + x, fill, originZ + z), water, false);
            }
    }

    /** Highest world-surface y in the chunk (or the world's bottom). */
    private static int clearTop(ChunkAccess chunk) {
        int top = chunk.m_141937_();
        for (int x = 0; x < CHUNK; x++)
            for (int z = 0; z < CHUNK; z++)
                top = Math.max(top, chunk.m_5885_(Heightmap.Types.WORLD_SURFACE_WG, x, z));
        return top;
    }

    private void blockEntities(LevelAccessor level, byte[] raw, int at, int originX, int originZ, int base) {
        int cursor = at;
        int count = 0;
        int shift = 0;
        int b;
        do {
            b = raw[cursor++] & 0xFF;
            count |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        for (int i = 0; i < count; i++) {
            int x = raw[cursor++] & 0xFF;
            int y = ((raw[cursor++] & 0xFF) << 8) | (raw[cursor++] & 0xFF);
            int z = raw[cursor++] & 0xFF;
            int length = ((raw[cursor++] & 0xFF) << 24) | ((raw[cursor++] & 0xFF) << 16)
                    | ((raw[cursor++] & 0xFF) << 8) | (raw[cursor++] & 0xFF);
            BlockPos pos = new BlockPos(originX + x, base + y, originZ + z);
            BlockEntity entity = level.m_7702_(pos);
            if (entity == null) {
                cursor += length;
                continue;
            }
            try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(raw, cursor, length))) {
                CompoundTag tag = NbtIo.m_128928_(in);
                entity.m_142466_(tag);
                entity.m_6596_();
            } catch (IOException e) {
                VoidCenturyMod.LOGGER.warn("unreadable block entity at {}", pos);
            }
            cursor += length;
        }
    }

    private byte[] inflate(Slice slice) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(bytes, slice.at(), slice.packed());
        byte[] out = new byte[slice.raw()];
        int done = 0;
        while (done < out.length && !inflater.finished()) {
            int read = inflater.inflate(out, done, out.length - done);
            if (read == 0)
                break;
            done += read;
        }
        inflater.end();
        return out;
    }

    private record Slice(int at, int packed, int raw) {
    }
}
