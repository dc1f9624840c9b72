/*
 * Fills a band of world columns with one block during generation and reports that band's size.
 * Width and fill height come from CommonConfig, with constants used when those values cannot be
 * read. generateSea acts only in the Level.f_46428_ dimension. With OnePieceWorld active it defers
 * to generateSeaWithCover and ChunkFilter; otherwise it fills columns between the left and right
 * bounds around CENTER_X. In both modes, columns inside MarieJoisFeature's structure bounds stop
 * one below its ceiling.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.feature.world.OnePieceWorld;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

public final class SeaWorld {
   /**
    * With the default width of 2000 the band covers x from -3000 inclusive to -1000 exclusive.
    */
   public static final int CENTER_X = -2000;

   private static final int WIDTH = 2000;

   static final int SEA_LEVEL = 199;

   private static final int MIN_SIZE = 1;

   private SeaWorld() {
   }

   /**
    * Falls back to 2000 when CommonConfig.maxAreaSize.get() throws IllegalStateException.
    */
   public static int getWidth() {
      try {
         return CommonConfig.maxAreaSize.get();
      } catch (IllegalStateException e) {
         return WIDTH;
      }
   }

   /**
    * The fill height is read from CommonConfig.minAreaSize, falling back to 199.
    */
   public static int getSeaLevel() {
      try {
         return CommonConfig.minAreaSize.get();
      } catch (IllegalStateException e) {
         return SEA_LEVEL;
      }
   }

   public static int getLeftBound() {
      // Integer halving: a width of 2001 still gives -3000 and -1000, so the band is one column
      // narrower than configured.
      return CENTER_X - getWidth() / 2;
   }

   public static int getRightBound() {
      return CENTER_X + getWidth() / 2;
   }

   public static boolean isDefaultSize() {
      return getWidth() == WIDTH && getSeaLevel() == SEA_LEVEL;
   }

   /**
    * Active when OnePieceWorld is on, or when either config value differs from its default.
    */
   public static boolean isSeaWorldActive() {
      return OnePieceWorld.isActive() || !isDefaultSize();
   }

   public static boolean generateSea(WorldGenLevel level, BlockPos pos) {
      if (level.m_6018_().m_46472_() != Level.f_46428_) {
         return false;
      } else if (OnePieceWorld.isActive()) {
         return generateSeaWithCover(level, pos);
      } else {
         // Masking with -16 rounds down to the chunk's first coordinate, negatives included: -3001
         // becomes -3008.
         int chunkXStart = pos.m_123341_() & -16;
         int chunkZStart = pos.m_123343_() & -16;
         int leftBound = getLeftBound();
         int rightBound = getRightBound();
         // The fill height is capped one below level.m_151558_().
         int topY = Math.min(getSeaLevel(), level.m_151558_() - 1);
         // A chunk is skipped only when it lies wholly outside the band. The chunk from -3008 to
         // -2993 overlaps the left bound -3000 and is processed.
         if (chunkXStart + 15 >= leftBound && chunkXStart < rightBound) {
            ChunkAccess chunk = level.m_46865_(pos);
            BlockState seaBlock = Blocks.f_50301_.m_49966_();
            BlockPos.MutableBlockPos blockPos = new BlockPos.MutableBlockPos();
            int floorMaxY = MarieJoisFeature.getCeilingY() - 1;

            for (int dx = 0; dx < 16; dx++) {
               int wx = chunkXStart + dx;
               if (wx >= leftBound && wx < rightBound) {
                  for (int dz = 0; dz < 16; dz++) {
                     int wz = chunkZStart + dz;
                     // Inside the structure bounds the column stops at the lower of the fill
                     // height and one below the ceiling.
                     int columnTop = MarieJoisFeature.isInStructureBounds(wx, wz) ? Math.min(topY, floorMaxY) : topY;

                     // Filling starts at y = 1, so lower layers are left as generated.
                     for (int y = 1; y <= columnTop; y++) {
                        blockPos.m_122178_(wx, y, wz);
                        chunk.m_6978_(blockPos, seaBlock, false);
                     }
                  }
               }
            }

            // True whenever the chunk overlaps the band, since at least one of its columns then
            // lies inside it.
            return true;
         } else {
            return false;
         }
      }
   }

   // Fills the filtered columns up to the top height and clears every non-air block above it.
   private static boolean generateSeaWithCover(WorldGenLevel level, BlockPos pos) {
      // Uses ChunkFilter instead of the width bounds, so CENTER_X and the configured width play no
      // part here.
      int chunkXStart = pos.m_123341_() & -16;
      int chunkZStart = pos.m_123343_() & -16;
      int bedrockFloorMaxY = Math.min(getSeaLevel(), level.m_151558_() - 1);
      int bedrockWaterMaxY = MarieJoisFeature.getCeilingY() - 1;
      ChunkAccess chunk = level.m_46865_(pos);
      BlockState seaBlock = Blocks.f_50301_.m_49966_();
      BlockState air = Blocks.f_50016_.m_49966_();
      BlockPos.MutableBlockPos blockPos = new BlockPos.MutableBlockPos();
      // Becomes true only if ChunkFilter accepts at least one column of this chunk.
      boolean any = false;

      for (int dx = 0; dx < 16; dx++) {
         for (int dz = 0; dz < 16; dz++) {
            int wx = chunkXStart + dx;
            int wz = chunkZStart + dz;
            if (ChunkFilter.isInside(wx, wz)) {
               int columnTop = MarieJoisFeature.isInStructureBounds(wx, wz) ? Math.min(bedrockFloorMaxY, bedrockWaterMaxY) : bedrockFloorMaxY;

               for (int y = 1; y <= columnTop; y++) {
                  blockPos.m_122178_(wx, y, wz);
                  chunk.m_6978_(blockPos, seaBlock, false);
               }

               // With a column top of 199, clearing runs from 200 up to one below
               // level.m_151558_().
               for (int y = columnTop + 1; y < level.m_151558_(); y++) {
                  if (!chunk.m_8055_(blockPos.m_122178_(wx, y, wz)).m_60795_()) {
                     chunk.m_6978_(blockPos, air, false);
                  }
               }

               any = true;
            }
         }
      }

      return any;
   }
}
