package net.mcreator.voidcentury.ability;

import com.mojang.serialization.Codec;

import java.io.IOException;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.world.OnePieceWorld;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

/**
 * Mariejois: construcao fixa carregada de um .vcbp e gerada chunk a chunk,
 * mais uma ilha com uma torre redonda ao lado.
 */
public class MariejoisFeature extends Feature<NoneFeatureConfiguration> {

    public static final String mariejoisPath = "/data/voidcentury/structures/mariejois.vcbp";

    // Canto da construcao no mundo fora do mapa One Piece.
    private static final int baseX = -1392;
    private static final int baseZ = 2672;

    // Altura de referencia somada ao deslocamento da construcao
    private static final int heightOffset = 200;

    // Raio da ilha da torre
    private static final int margin = 5;

    // Nivel do mar
    private static final int seaLevel = 62;

    /** Canto da construcao; no mundo One Piece vem do mapa. */
    public static int getBaseX() { return OnePieceWorld.isActive() ? BeltCheck.mariejoisX : baseX; }
    public static int getBaseZ() { return OnePieceWorld.isActive() ? BeltCheck.mariejoisZ : baseZ; }

    /** Z do centro da ilha da torre. */
    public static int getEndZ() {
        // Fixed 519-block Z offset from the building corner to the tower island centre.
        return getBaseZ() + 519;
    }

    // Cache do schematic pra nao reler o arquivo a cada chunk
    private static volatile Schematic cachedTemplate;
    private static volatile boolean loaded;

    public MariejoisFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    public static Schematic getTemplate() {
        // The volatile flag makes the fast path read the cached result without locking once
        // loading is done, even if that result was null.
        return loaded ? cachedTemplate : loadTemplate();
    }

    private static synchronized Schematic loadTemplate() {
        if (loaded) return cachedTemplate;
        try {
            cachedTemplate = Schematic.load(mariejoisPath);
            VoidCenturyMod.LOGGER.info("[mariejois] construcao carregada: {} x {}",
                    cachedTemplate.getWidth(), cachedTemplate.getLength());
        } catch (IOException e) {
            VoidCenturyMod.LOGGER.error("[mariejois] nao consegui ler a construcao", e);
        }
        // Set even when loading fails, so a bad file is read once and getTemplate then keeps
        // returning null with no retry.
        loaded = true;
        return cachedTemplate;
    }

    /**
     * Deslocamento em Y da construcao: o maior que ainda deixa o topo dela em
     * y=319, limitado pela altura da camada base menos heightOffset.
     */
    public static int getGroundY() {
        Schematic t = getTemplate();
        // Clearance is how far the schematic can rise before its top reaches y=319; with no
        // template it is 0.
        int clearance = t == null ? 0 : 319 - (t.getMinY() + t.getHeight() - 1);
        // Example: base height 260 and clearance 150 give min(60, 150) = 60.
        return Math.min(BaseLayerFiller.getHeight() - heightOffset, clearance);
    }

    public static int getFeatureY() {
        return heightOffset + getGroundY();
    }

    /** Se a coluna esta dentro da area da construcao. */
    public static boolean isInside(int x, int z) {
        Schematic t = getTemplate();
        return t != null
                && x >= getBaseX() && x < getBaseX() + t.getWidth()
                && z >= getBaseZ() && z < getBaseZ() + t.getLength();
    }

    /**
     * Se o ponto esta na construcao ou na faixa da ilha da torre e da passarela.
     *
     * @param x a coordenada X mundial do ponto a ser verificado.
     * @param z a coordenada Z mundial do ponto a ser verificado.
     * @return true se o ponto estiver na construcao ou nessa faixa.
     */
    public static boolean isInsideArea(double x, double z) {
        if (isInside((int) Math.floor(x), (int) Math.floor(z))) return true;

        // The +0.5 moves the check to block centres, matching the tower geometry in buildIsland.
        double cx = getCenterX() + 0.5;
        double cz = getEndZ() + 0.5;
        // The X range reaches margin+7 east to take in the walkway, but only margin+1 west.
        return x >= cx - margin - 1
                && x <= cx + margin + 7
                && Math.abs(z - cz) <= margin + 1;
    }

    /**
     * Em chunks que encostam na construcao, troca alguns tipos de bloco dentro
     * da faixa de altura dela: por agua se tinham agua, senao por ar.
     */
    public static void replaceBlocks(LevelChunk chunk) {
        Schematic t = getTemplate();
        int chunkX = chunk.m_7697_().m_45604_();
        int chunkZ = chunk.m_7697_().m_45605_();

        // Tests only the four corner columns of the chunk, so a building smaller than one chunk
        // lying wholly inside a chunk is not detected.
        boolean overlaps = t != null && (
                isInside(chunkX, chunkZ) || isInside(chunkX + 15, chunkZ)
                        || isInside(chunkX, chunkZ + 15) || isInside(chunkX + 15, chunkZ + 15));
        if (!overlaps) return;

        int minY = t.getMinY() + getGroundY();
        int maxY = Math.min(minY + t.getHeight() - 1, chunk.m_151558_() - 1);

        BlockState surface = Blocks.f_49990_.m_49966_();

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // Clamped to the chunk's minimum and maximum build heights so it never reads outside the
        // chunk.
        for (int y = Math.max(minY, chunk.m_141937_()); y <= maxY; y++) {
            for (int z = chunkZ; z < chunkZ + 16; z++) {
                for (int x = chunkX; x < chunkX + 16; x++) {
                    BlockState cur = chunk.m_8055_(pos.m_122178_(x, y, z));

                    if (cur.m_60713_(Blocks.f_50037_) || cur.m_60713_(Blocks.f_50038_)
                            || cur.m_60713_(Blocks.f_50575_) || cur.m_60713_(Blocks.f_50576_)
                            || cur.m_60713_(Blocks.f_50567_)) {
                        // Blocks with no fluid become air and waterlogged ones become the water
                        // state; the final false passes no moved-block flag.
                        chunk.m_6978_(pos, cur.m_60819_().m_76178_() ? Blocks.f_50016_.m_49966_() : surface, false);
                    }
                }
            }
        }
    }

    /** Caixa ao redor da construcao, ou null se ela nao carregou. */
    public static AABB getBounds() {
        Schematic t = getTemplate();
        if (t == null) return null;
        int minY = t.getMinY() + getGroundY();
        return new AABB(getBaseX(), minY, getBaseZ(),
                getBaseX() + t.getWidth(), minY + t.getHeight(), getBaseZ() + t.getLength());
    }

    /** Ponto de spawn em cima da construcao. */
    public static BlockPos getSpawnPos() {
        return new BlockPos(getBaseX() + 180, getFeatureY() + 1, getBaseZ() + 420);
    }

    public static int getOceanFloorY() {
        if (OnePieceWorld.isActive()) return BeltCheck.oceanFloorY;
        // A -993 fallback is used for the default base layer; otherwise it is one below the
        // filler's upper bound.
        return BaseLayerFiller.isDefault() ? -993 : BaseLayerFiller.getUpperBound() - 1;
    }

    public static int getCenterX() {
        // The tower's centre X is taken from the ocean floor Y value plus 1 + margin.
        return getOceanFloorY() + 1 + margin;
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        if (level.m_6018_().m_46472_() != Level.f_46428_) return false;

        Schematic t = getTemplate();
        if (t == null) return false;

        // Rounds down to the chunk's corner block; the arithmetic shift floors negative
        // coordinates correctly too.
        int chunkX = context.m_159777_().m_123341_() >> 4 << 4;
        int chunkZ = context.m_159777_().m_123343_() >> 4 << 4;
        int relX = (chunkX - getBaseX()) >> 4;
        int relZ = (chunkZ - getBaseZ()) >> 4;

        boolean placed = false;
        if (relX >= 0 && relZ >= 0 && relX < t.getChunksX() && relZ < t.getChunksZ()) {
            // The MIN_VALUE arguments are passed in the two slots that placeChunkRaised takes
            // after the chunk origin.
            t.placeChunkRaised(level, relX, relZ, chunkX, chunkZ, Integer.MIN_VALUE, Integer.MIN_VALUE, getGroundY());
            fillColumns(level, chunkX, chunkZ, t.getMinY() + getGroundY(), t.getMinY() + getGroundY() + t.getHeight() - 1);
            placed = true;
        }

        // The island is built even in chunks outside the building; the result is true if either
        // part placed blocks.
        return buildIsland(level, chunkX, chunkZ) || placed;
    }

    /**
     * Agenda tick nos fluidos da construcao pra eles escorrerem: fluido que nao
     * e fonte sempre, fonte so se encosta em ar.
     */
    private static void fillColumns(WorldGenLevel level, int chunkX, int chunkZ, int groundY, int upperGroundY) {
        // The fluid scan reads through this chunk only; the neighbour check goes through the level
        // and can cross into the next chunk.
        ChunkAccess chunk = level.m_6325_(chunkX >> 4, chunkZ >> 4);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int topY = Math.min(upperGroundY, chunk.m_151558_() - 1);

        for (int x = chunkX; x < chunkX + 16; x++) {
            for (int z = chunkZ; z < chunkZ + 16; z++) {
                for (int y = groundY; y <= topY; y++) {
                    FluidState fluid = chunk.m_6425_(pos.m_122178_(x, y, z));
                    if (fluid.m_76178_()) continue;
                    // A source is scheduled only if it touches air below or at one of the four
                    // sides; sealed pools are left still.
                    if (fluid.m_76170_() && !hasAirNeighbor(level, pos)) continue;
                    level.m_186469_(pos.m_7949_(), fluid.m_76152_(), fluid.m_76152_().m_6718_(level));
                }
            }
        }
    }

    private static boolean hasAirNeighbor(WorldGenLevel level, BlockPos pos) {
        Direction[] dirs = {Direction.DOWN, Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST};
        for (Direction dir : dirs) {
            if (level.m_8055_(pos.m_121945_(dir)).m_60795_()) return true;
        }
        return false;
    }

    /**
     * Monta a ilha da torre: base ate o nivel do mar, uma passarela a leste e
     * uma torre redonda com escada em espiral e laje no topo. Devolve false se
     * o chunk nao encosta nela.
     */
    private static boolean buildIsland(WorldGenLevel level, int chunkX, int chunkZ) {
        int cx = getCenterX();
        int cz = getEndZ();
        int x0 = cx - margin;
        int x2 = cx + margin + 6;
        int z0 = cz - margin;
        int z2 = cz + margin;

        // Returns early when the chunk's 16x16 area misses the island's X/Z box, margin+6 wide to
        // the east.
        if (chunkX > x2 || chunkX + 15 < x0 || chunkZ > z2 || chunkZ + 15 < z0) return false;

        // Altura do topo da torre
        int peakY = isInside(getOceanFloorY(), cz)
                ? getFeatureY()
                : BaseLayerFiller.getHeight() + 1;

        // Columns closer than this to the centre make the solid central post of the spiral.
        final double gap = 1.2;

        double mx = cx + 0.5;
        double mz = cz + 0.5;
        BlockState slate = Blocks.f_50222_.m_49966_();
        BlockState air = Blocks.f_50016_.m_49966_();
        BlockState plate = Blocks.f_50225_.m_49966_();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        for (int x = chunkX; x < chunkX + 16; x++) {
            for (int z = chunkZ; z < chunkZ + 16; z++) {
                int topY = level.m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);

                // Passarela a leste da torre
                if (x > cx + (int) margin && x <= cx + margin + 5 && Math.abs(z - cz) <= 2) {
                    // Pilares nos cantos da passarela
                    boolean blade = (x == cx + margin + 5 || x == cx + margin + 1) && Math.abs(z - cz) == 2;
                    if (blade) {
                        for (int y = topY; y < seaLevel; y++) {
                            level.m_7731_(pos.m_122178_(x, y, z), Blocks.f_50000_.m_49966_(), 2);
                        }
                    }
                    for (int y = seaLevel; y <= seaLevel; y++) {
                        level.m_7731_(pos.m_122178_(x, y, z), Blocks.f_50741_.m_49966_(), 2);
                    }
                    if (blade && x == cx + margin + 5) { level.m_7731_(pos.m_122178_(x, seaLevel + 1, z), Blocks.f_50681_.m_49966_(), 2);
                    }
                    continue;
                }

                // Distancia horizontal ao centro da torre
                double h = Math.hypot(x + 0.5 - mx, z + 0.5 - mz);
                // Radius of 5 around the centre; columns outside it and outside the walkway are
                // left alone.
                if (h > 5.0) continue;
                for (int y = Math.min(topY, seaLevel); y <= seaLevel; y++) {
                    level.m_7731_(pos.m_122178_(x, y, z), slate, 2);
                }

                double theta = Math.atan2(z + 0.5 - mz, x + 0.5 - mx);
                // Angle is mapped to 0 to 2π so the floor division below gives sectors 0 to 11.
                if (theta < 0) theta += 2 * Math.PI;
                for (int y = seaLevel + 1; y <= peakY + 4; y++) {
                    BlockState block;
                    if (y == peakY + 4) {
                        block = Blocks.f_50411_.m_49966_().m_61124_(SlabBlock.f_56353_, SlabType.BOTTOM);
                    } else if (h > 4.0) {
                        boolean eaves = x + 0.5 > mx + 3.5 && Math.abs(z - cz) <= 1 && y <= (int)(seaLevel + 3);
                        boolean eaveShadow = x + 0.5 < mx - 3.5 && Math.abs(z - cz) <= 1 && y >= peakY + 1 && y <= peakY + 3;
                        // faixa de enfeite a cada 10 blocos de altura, em quatro direcoes
                        boolean icicle = (y - seaLevel) % 10 == 5 && Math.abs(Math.sin(2 * theta)) < 0.2;
                        block = (eaves || eaveShadow) ? air : icicle ? Blocks.f_50058_.m_49966_() : slate;
                    } else if (h < gap) {
                        block = y <= peakY ? plate : air;
                    } else if (y <= peakY) {
                        // Twelve 30-degree sectors; min(11) keeps a rounding case at exactly 2π in
                        // range.
                        int sector = Math.min(11, (int) Math.floor(theta / (Math.PI / 6.0)));
                        // The step sector moves by one per block of height, giving one full turn
                        // every 12 blocks, with the stairs facing along the tangent.
                        boolean stairs = sector == Math.floorMod(y - peakY + 5, 12);
                        // At the top step level, sectors 6 and 7 are solid to make a landing.
                        boolean corridor = y == peakY && (sector == 6 || sector == 7);
                        block = corridor ? slate : stairs
                                ? Blocks.f_50194_.m_49966_().m_61124_(StairBlock.f_56841_, facingOf(-Math.sin(theta), Math.cos(theta)))
                                : air;
                    } else {
                        block = air;
                    }
                    level.m_7731_(pos.m_122178_(x, y, z), block, 2);
                }
                if (x == cx && z == cz) level.m_7731_(pos.m_122178_(x, peakY + 5, z), Blocks.f_50681_.m_49966_(), 2);
            }
        }
        return true;
    }

    // Direcao horizontal dominante do vetor (x, z)
    private static Direction facingOf(double x, double z) {
        // Ties go to the X axis; a zero vector gives WEST.
        return Math.abs(x) >= Math.abs(z) ? (x > 0 ? Direction.EAST : Direction.WEST)
                : (z > 0 ? Direction.SOUTH : Direction.NORTH);
    }
}
