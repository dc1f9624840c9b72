/*
 * A world-generation feature that places a prebuilt structure in the overworld, one chunk at a
 * time, from a base corner. It also builds a small round island with a dock near the structure's
 * far z edge. The structure is loaded once, lazily, and cached. Static helpers derive base
 * position, vertical offset, bounds and spawn from that structure so other code can test
 * positions. Base and ocean x move to ColumnMask values while OnePieceSpawnHandler is active.
 * replaceChunkBlocks clears five block types inside loaded chunks that overlap the structure.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.serialization.Codec;

import java.io.IOException;

import net.mcreator.voidcentury.VoidCenturyMod;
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

public class WorldCoords extends Feature<NoneFeatureConfiguration> {
   public static final String STRUCTURE_PATH = "/data/voidcentury/structures/mariejois.vcbp";
   private static final int BASE_X = -1392;
   private static final int BASE_Z = 2672;
   private static final int BASE_Y = 200;
   private static final int RADIUS = 5;
   private static final int WATER_LEVEL = 62;
   /**
    * Both fields are volatile so the unsynchronized fast path in getStructure sees a finished
    * load. cachedStructure stays null if loading failed.
    */
   private static volatile StructureSize cachedStructure;
   private static volatile boolean loaded;

   public static int getBaseX() {
      return OnePieceSpawnHandler.isActive() ? ColumnMask.ACTIVE_BASE_X : -1392;
   }

   public static int getBaseZ() {
      return OnePieceSpawnHandler.isActive() ? ColumnMask.ACTIVE_BASE_Z : 2672;
   }

   public static int getMaxZ() {
      // With the default base this is 2672 + 519 = 3191. The island and dock are centered on this
      // z.
      return getBaseZ() + 519;
   }

   public WorldCoords(Codec<NoneFeatureConfiguration> c) {
      super(c);
   }

   public static StructureSize getStructure() {
      // Once loaded is set, the lock is skipped and the cached value, possibly null, is returned
      // directly.
      return loaded ? cachedStructure : loadStructure();
   }

   private static synchronized StructureSize loadStructure() {
      // A second check inside the lock makes concurrent first callers load only once.
      if (loaded) return cachedStructure;
      try {
         cachedStructure = StructureSize.load(StringTable.getString(5490));
         VoidCenturyMod.LOGGER.info(StringTable.getString(5491), cachedStructure.getWidth(), cachedStructure.getDepth());
      } catch (IOException e) {
         VoidCenturyMod.LOGGER.error(StringTable.getString(5492), e);
      }

      // This is set even after an IOException, so a failed load is never retried and every caller
      // must handle a null structure.
      loaded = true;
      return cachedStructure;
   }

   public static int getStructureBaseY() {
      StructureSize s = getStructure();
      // This shift puts the structure's top layer at y 319. For example, a base y of 0 and a
      // height of 100 give 319 - 99 = 220. A missing structure gives 0.
      int natural = s == null ? 0 : 319 - (s.getBaseY() + s.getHeight() - 1);
      // The result is the lower of that shift and 200 below the world's lower limit.
      return Math.min(WorldHeightLimits.getLowerLimit() - 200, natural);
   }

   public static int getSpawnY() {
      return 200 + getStructureBaseY();
   }

   public static boolean isInStructure(int x, int z) {
      StructureSize s = getStructure();
      // The ranges are half-open: a width of 10 covers the base x up to base x + 9.
      return s != null && x >= getBaseX() && x < getBaseX() + s.getWidth() && z >= getBaseZ() && z < getBaseZ() + s.getDepth();
   }

   public static boolean isNearStructure(double x, double z) {
      // Flooring maps negative coordinates to the right block, so -0.5 becomes -1 rather than 0.
      if (isInStructure((int)Math.floor(x), (int)Math.floor(z))) {
         return true;
      } else {
         double cx = (double)getCenterX() + 0.5;
         double cz = (double)getMaxZ() + 0.5;
         // Outside the structure, the test is a box around the island: x from cx - 6 to cx + 12,
         // which reaches over the eastern dock, and z within 6 of the island center.
         return x >= cx - 5.0 - 1.0 && x <= cx + 5.0 + 7.0 && Math.abs(z - cz) <= 6.0;
      }
   }

   public static void replaceChunkBlocks(LevelChunk chunk) {
      StructureSize s = getStructure();
      int startX = chunk.m_7697_().m_45604_();
      int startZ = chunk.m_7697_().m_45605_();
      // Only the four corner columns are tested, so a chunk counts if any corner lies inside the
      // structure's footprint.
      if (s != null && (isInStructure(startX, startZ) || isInStructure(startX + 15, startZ) || isInStructure(startX, startZ + 15) || isInStructure(startX + 15, startZ + 15))) {
         int minY = s.getBaseY() + getStructureBaseY();
         // The top is clipped to the chunk's build height, and the loop start below is clipped to
         // its minimum y.
         int maxY = Math.min(minY + s.getHeight() - 1, chunk.m_151558_() - 1);
         BlockState water = Blocks.f_49990_.m_49966_();
         BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

         for(int y = Math.max(minY, chunk.m_141937_()); y <= maxY; ++y) {
            for(int z = startZ; z < startZ + 16; ++z) {
               for(int x = startX; x < startX + 16; ++x) {
                  BlockState current = chunk.m_8055_(pos.m_122178_(x, y, z));
                  if (current.m_60713_(Blocks.f_50037_) || current.m_60713_(Blocks.f_50038_) || current.m_60713_(Blocks.f_50575_) || current.m_60713_(Blocks.f_50576_) || current.m_60713_(Blocks.f_50567_)) {
                     // A matched block with no fluid becomes air, and one holding fluid becomes a
                     // water source.
                     chunk.m_6978_(pos, (BlockState)(current.m_60819_().m_76178_() ? Blocks.f_50016_.m_49966_() : water), false);
                  }
               }
            }
         }

      }
   }

   public static AABB getBounds() {
      StructureSize s = getStructure();
      if (s == null) {
         return null;
      } else {
         int minY = s.getBaseY() + getStructureBaseY();
         // The box runs from the base corner to base plus width, height and depth, so its max
         // faces sit one past the last block.
         return new AABB((double)getBaseX(), (double)minY, (double)getBaseZ(), (double)(getBaseX() + s.getWidth()), (double)(minY + s.getHeight()), (double)(getBaseZ() + s.getDepth()));
      }
   }

   public static BlockPos getSpawnPos() {
      // The spawn is a fixed offset of 180 and 420 from the base corner, one block above the spawn
      // y.
      return new BlockPos(getBaseX() + 180, getSpawnY() + 1, getBaseZ() + 420);
   }

   public static int getOceanX() {
      if (OnePieceSpawnHandler.isActive()) {
         return ColumnMask.ACTIVE_OCEAN_X;
      } else {
         // Outside the active mode, the ocean x is -993 for the default height range, otherwise
         // one less than WorldHeightLimits.getMaxBound().
         return WorldHeightLimits.isDefaultRange() ? -993 : WorldHeightLimits.getMaxBound() - 1;
      }
   }

   public static int getCenterX() {
      // The island center sits 6 blocks east of the ocean x, which is 1 plus the island radius of
      // 5.
      return getOceanX() + 1 + 5;
   }

   public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
      WorldGenLevel level = ctx.m_159774_();
      // Only the overworld gets the structure or the island.
      if (level.m_6018_().m_46472_() != Level.f_46428_) {
         return false;
      } else {
         StructureSize structure = getStructure();
         if (structure == null) {
            return false;
         } else {
            // The shifts round down to the chunk origin, so -1 becomes -16 and 37 becomes 32.
            int x = ctx.m_159777_().m_123341_() >> 4 << 4;
            int z = ctx.m_159777_().m_123343_() >> 4 << 4;
            // Subtraction binds before the shift, so this gives the chunk index inside the
            // structure. For example, x = -1360 with base -1392 gives 32 >> 4 = 2. Chunks west or
            // north of the base give negative indices and are skipped.
            int cx = x - getBaseX() >> 4;
            int cz = z - getBaseZ() >> 4;
            boolean placed = false;
            if (cx >= 0 && cz >= 0 && cx < structure.getChunksX() && cz < structure.getChunksZ()) {
               structure.place(level, cx, cz, x, z, Integer.MIN_VALUE, Integer.MIN_VALUE, getStructureBaseY());
               // Fluids are ticked over the structure's full y range in this chunk right after
               // placement.
               fillFluids(level, x, z, structure.getBaseY() + getStructureBaseY(), structure.getBaseY() + getStructureBaseY() + structure.getHeight() - 1);
               placed = true;
            }

            // The island is attempted in every overworld chunk, whether or not the structure was
            // placed there, and the result is true if either did work.
            return generateIsland(level, x, z) || placed;
         }
      }
   }

   private static void fillFluids(WorldGenLevel level, int startX, int startZ, int minY, int maxY) {
      ChunkAccess chunk = level.m_6325_(startX >> 4, startZ >> 4);
      BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
      int topY = Math.min(maxY, chunk.m_151558_() - 1);

      for(int x = startX; x < startX + 16; ++x) {
         for(int z = startZ; z < startZ + 16; ++z) {
            for(int y = minY; y <= topY; ++y) {
               FluidState fluid = chunk.m_6425_(pos.m_122178_(x, y, z));
               // Flowing fluid, and source fluid with air below or at a side, get a scheduled tick
               // so they settle. Source fluid enclosed on those sides is left alone.
               if (!fluid.m_76178_() && (!fluid.m_76170_() || isNextToAir(level, pos))) {
                  level.m_186469_(pos.m_7949_(), fluid.m_76152_(), fluid.m_76152_().m_6718_(level));
               }
            }
         }
      }

   }

   private static boolean isNextToAir(WorldGenLevel level, BlockPos pos) {
      // Up is not in the list, so air above a fluid does not trigger a tick.
      Direction[] directions = new Direction[]{Direction.DOWN, Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST};

      for(Direction d : directions) {
         if (level.m_8055_(pos.m_121945_(d)).m_60795_()) {
            return true;
         }
      }

      return false;
   }

   private static boolean generateIsland(WorldGenLevel level, int startX, int startZ) {
      int centerX = getCenterX();
      int mz = getMaxZ();
      // This is a bounding-box overlap test: the island spans x from centerX - 5 to centerX + 11,
      // dock included, and z within 5 of the max z. Chunks that miss it return false at once.
      if (startX <= centerX + 5 + 1 + 5 && startX + 15 >= centerX - 5 && startZ <= mz + 5 && startZ + 15 >= mz - 5) {
         boolean onOcean = isInStructure(getOceanX(), mz);
         // The building's top y depends on whether the ocean column at the max z lies inside the
         // structure: if so it uses the spawn y, otherwise one above the world's lower limit.
         int topY = onOcean ? getSpawnY() : WorldHeightLimits.getLowerLimit() + 1;
         double cx = (double)centerX + 0.5;
         double cz = (double)mz + 0.5;
         BlockState soil = Blocks.f_50222_.m_49966_();
         BlockState air = Blocks.f_50016_.m_49966_();
         BlockState leaves = Blocks.f_50225_.m_49966_();
         BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

         for(int x = startX; x < startX + 16; ++x) {
            for(int z = startZ; z < startZ + 16; ++z) {
               int seabed = level.m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
               double dxDock;
               int wallZ;
               boolean onDock;
               int column;
               // The dock strip runs from x centerX + 6 to centerX + 10, within 2 blocks of the
               // max z.
               if (x > centerX + 5 && x <= centerX + 5 + 5 && Math.abs(z - mz) <= 2) {
                  dxDock = (double)(x - (centerX + 5));
                  wallZ = Math.abs(z - mz);
                  // Posts sit on both long edges (z offset 2), at the first column (offset 1) and
                  // the last (offset 5).
                  onDock = wallZ == 2 && (x == centerX + 5 + 5 || dxDock == 1.0);
                  if (onDock) {
                     // Posts are filled from the ocean floor up to y 61, just under the deck at y
                     // 62.
                     for(column = seabed; column < 62; ++column) {
                        level.m_7731_(pos.m_122178_(x, column, z), Blocks.f_50000_.m_49966_(), 2);
                     }
                  }

                  level.m_7731_(pos.m_122178_(x, 62, z), Blocks.f_50741_.m_49966_(), 2);
                  if (onDock && x == centerX + 5 + 5) {
                     // Only the outer posts get an extra block on top at y 63.
                     level.m_7731_(pos.m_122178_(x, 63, z), Blocks.f_50681_.m_49966_(), 2);
                  }
               } else {
                  dxDock = Math.hypot((double)x + 0.5 - cx, (double)z + 0.5 - cz);
                  // Only columns whose centers lie within distance 5 of the island center are
                  // built.
                  if (!(dxDock > 5.0)) {
                     // The soil starts at the lower of the seabed and 62, so a column whose floor
                     // is above sea level still gets one layer at y 62.
                     column = Math.min(seabed, 62);

                     for(wallZ = column; wallZ <= 62; ++wallZ) {
                        level.m_7731_(pos.m_122178_(x, wallZ, z), soil, 2);
                     }

                     double angle = Math.atan2((double)z + 0.5 - cz, (double)x + 0.5 - cx);
                     if (angle < 0.0) {
                        // The angle is normalized to the range 0 to 2π so the sector math below
                        // sees no negative values.
                        angle += 6.283185307179586;
                     }

                     for(wallZ = 63; wallZ <= topY + 4; ++wallZ) {
                        BlockState state;
                        // Each disk column is capped with a bottom slab at topY + 4.
                        if (wallZ == topY + 4) {
                           state = (BlockState)Blocks.f_50411_.m_49966_().m_61124_(SlabBlock.f_56353_, SlabType.BOTTOM);
                        } else {
                           int underWall;
                           // The ring between distances 4 and 5 is the outer wall, solid except
                           // for the two openings below.
                           if (dxDock > 4.0) {
                              // The eastern doorway is cut up to y 65 within 1 block of the max z.
                              // The onDock variable is reused here for that opening.
                              onDock = (double)x + 0.5 > cx + 3.5 && Math.abs(z - mz) <= 1 && wallZ <= 65;
                              // The western opening runs from topY + 1 to topY + 3, also within 1
                              // block of the max z.
                              boolean underDock = (double)x + 0.5 < cx - 3.5 && Math.abs(z - mz) <= 1 && wallZ >= topY + 1 && wallZ <= topY + 3;
                              // Accent blocks appear every 10 levels, at y 67, 77 and so on, where
                              // |sin 2θ| < 0.2, that is near the four axis directions.
                              underWall = (wallZ - 62) % 10 == 5 && Math.abs(Math.sin(angle * 2.0)) < 0.2 ? 1 : 0;
                              state = !onDock && !underDock ? (underWall != 0 ? Blocks.f_50058_.m_49966_() : soil) : air;
                           } else if (dxDock < 1.2) {
                              state = wallZ <= topY ? leaves : air;
                           } else if (wallZ <= topY) {
                              // The angle is split into 12 sectors of 30 degrees. The min guards
                              // the sector index against reaching 12.
                              column = Math.min(11, (int)Math.floor(angle / (Math.PI / 6)));
                              // One stair is placed per level, in the sector equal to (y - topY +
                              // 5) mod 12, which gives a spiral. For example, y = topY selects
                              // sector 5.
                              underWall = Math.floorMod(wallZ - topY + 5, 12);
                              // Sectors 6 and 7, from 180 to 240 degrees, get a soil floor at
                              // topY.
                              boolean porch = column == 6 || column == 7;
                              boolean room = column == underWall;
                              // Each stair faces along the tangent direction (-sin θ, cos θ), so
                              // it follows the spiral.
                              state = porch && wallZ == topY ? soil : (room ? (BlockState)Blocks.f_50194_.m_49966_().m_61124_(StairBlock.f_56841_, getFacing(-Math.sin(angle), Math.cos(angle))) : air);
                           } else {
                              state = air;
                           }
                        }

                        level.m_7731_(pos.m_122178_(x, wallZ, z), state, 2);
                     }

                     if (x == centerX && z == mz) {
                        // A single marker block sits above the exact center at topY + 5.
                        level.m_7731_(pos.m_122178_(x, topY + 5, z), Blocks.f_50681_.m_49966_(), 2);
                     }
                  }
               }
            }
         }

         return true;
      } else {
         return false;
      }
   }

   private static Direction getFacing(double dx, double dz) {
      // The dominant axis wins, and a tie goes to the x axis.
      return Math.abs(dx) >= Math.abs(dz) ? (dx > 0.0 ? Direction.EAST : Direction.WEST) : (dz > 0.0 ? Direction.SOUTH : Direction.NORTH);
   }
}
