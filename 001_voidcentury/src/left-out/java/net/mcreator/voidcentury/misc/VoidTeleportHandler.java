/*
 * Moves players between the overworld and the dimension in dimensionKey, checking every tenth
 * server tick and only while DimensionCheck reports the overworld as a void dimension. A player in
 * the overworld who climbs above voidHeightThreshold, or who stands in the sky island zone while
 * OnePieceSpawnHandler is active, has a return point saved to persistent data. That player is then
 * sent either to a fixed spawn point or to open ground found by a chunk search. A player in the
 * target dimension who drops below minYThreshold is sent back to the saved point or to a fallback.
 * Each teleport starts a per-player cooldown held in a shared map, which is cleared on logout.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "voidcentury")
public class VoidTeleportHandler {

   public static final ResourceKey<Level> dimensionKey;
   public static final double voidHeightThreshold;
   public static final double minYThreshold;
   public static final BlockPos safeSpawnPos;
   public static final float fallbackYaw;
   private static final int spareZeroA;
   private static final int spareZeroB0;
   private static final double fallbackY;
   private static final double defaultY;
   private static final int cooldownTicks;
   private static final int spareIntA;
   private static final int spareIntB;
   private static final String returnXKey;
   private static final String returnYKey;
   private static final String returnZKey;
   private static final String returnYawKey;
   private static final String returnPitchKey;
   private static final String returnSavedKey;
   /**
    * Holds, per player UUID, the game time before which that player is skipped; it is written
    * after each teleport and removed on logout.
    */
   private static final Map<UUID, Long> cooldownUntilByPlayer;
   private static int tickCounter;

   @SubscribeEvent
   public static void onServerTick(TickEvent.ServerTickEvent event) {
      if (event.phase == TickEvent.Phase.END) {
         // The counter advances on every END phase, so players are checked once per 10 ticks and
         // may stay past a threshold for up to 9 ticks before being moved.
         if (++tickCounter % 10 == 0) {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server != null && DimensionCheck.isVoidDimension(server.m_129783_())) {
               Iterator iterator = server.m_6846_().m_11314_().iterator();

               while (iterator.hasNext()) {
                  ServerPlayer player = (ServerPlayer)iterator.next();
                  handlePlayerTick(server, player);
               }

            }
         }
      }
   }

   private static void handlePlayerTick(MinecraftServer server, ServerPlayer player) {
      long now = player.m_9236_().m_46467_();
      Long cooldownUntil = (Long)cooldownUntilByPlayer.get(player.m_20148_());
      // No entry means no cooldown. Example: a teleport at game time 5000 stores 5100, so checks
      // from 5000 to 5099 do nothing and the one at 5100 proceeds.
      if (cooldownUntil == null || now >= cooldownUntil) {
         ResourceKey<Level> dimension = player.m_9236_().m_46472_();
         // Players carrying the giant effect are never moved in either direction.
         if (!GiantScaleHandler.hasGiantEffect(player)) {
            // In the overworld, standing near the Elbaph structure suppresses both the upward
            // trigger and the return check, so nothing happens there.
            if (dimension != Level.f_46428_ || !isInVoidPortalArea(player)) {
               // With OnePieceSpawnHandler active, only the sky island zone triggers the teleport
               // and height is ignored; otherwise any overworld Y above 350 does.
               if (dimension == Level.f_46428_ && (OnePieceSpawnHandler.isActive() ? isInSkyIslandZone(player) : player.m_20186_() > voidHeightThreshold)) {
                  ServerLevel target = server.m_129880_(dimensionKey);
                  // If the target level isn't loaded, the warning is logged and no cooldown is
                  // set, so the same player is retried, and warned again, on the next check.
                  if (target == null) {
                     VoidCenturyMod.LOGGER.warn(StringTable.getString(5332), dimensionKey.m_135782_());
                     return;
                  }

                  teleportToVoid(player, target, now);
               } else {
                  // Returning applies only inside the target dimension and only below Y 0; every
                  // other dimension is left alone.
                  if (dimension == dimensionKey && player.m_20186_() < minYThreshold) {
                     returnFromVoid(player, server.m_129783_(), now);
                  }

               }
            }
         }
      }
   }

   private static boolean isInVoidPortalArea(ServerPlayer player) {
      AABB box = DuelStorage.getStructureBox(player.m_284548_(), ElbaphStructure.STRUCTURE_TYPE);
      // The structure box grows 64 blocks on X and Z but not on Y: for a box spanning X 100–200
      // the test accepts 36–264, but only within the box's own height range.
      return box != null && box.m_82377_(64.0, 0.0, 64.0).m_82390_(player.m_20182_());
   }

   private static boolean isInSkyIslandZone(ServerPlayer player) {
      RegionLookup.Region skyIsland = RegionLookup.findRegion(StringTable.getString(5182));
      // A missing region means the zone can't be placed, so it never matches.
      if (skyIsland == null) {
         return false;
      } else {
         BlockPos center = skyIsland.getCenter();
         double distX = player.m_20185_() - (double)center.m_123341_();
         double distZ = player.m_20189_() - (double)center.m_123343_();
         // The zone is a 34 by 34 window offset from the region centre, not around it. With a
         // centre at X 1000, Z 2000, the player must be within X 1108–1142 and Z 2122–2156.
         if (!(distX < 108.0) && !(distX > 142.0) && !(distZ < 122.0) && !(distZ > 156.0)) {
            int groundHeight = player.m_9236_()
               .m_6924_(Heightmap.Types.MOTION_BLOCKING, player.m_146903_(), player.m_146907_());
            // Ground must be more than 120 blocks above sea level (above 183 when sea level is
            // 63), and the player must be no more than 2 blocks below the ground top. Lower ground
            // or a lower player gives false.
            return groundHeight <= player.m_9236_().m_5736_() + 120 ? false : player.m_20186_() >= (double)(groundHeight - 2);
         } else {
            return false;
         }
      }
   }

   private static void teleportToVoid(ServerPlayer player, ServerLevel dest, long now) {
      // The return point is saved before any spawn search, so the overworld position is kept even
      // when the player lands at the emergency point.
      saveReturnPoint(player);
      BlockPos spawnAt = safeSpawnPos;
      // Loads the chunk holding the fixed spawn point (chunk 35, 20 for X 573, Z 326) so the
      // collision test below reads real blocks.
      dest.m_6325_(spawnAt.m_123341_() >> 4, spawnAt.m_123343_() >> 4);
      // the fixed spawn point is obstructed, so search for open ground instead
      if (!dest.m_8055_(spawnAt).m_60812_(dest, spawnAt).m_83281_()) {
         // The search centres on the origin, not on the fixed point; null means no usable spot was
         // found in the 5 by 5 chunks around it.
         spawnAt = findSafeSpawn(dest, new BlockPos(0, 0, 0));
      }

      boolean emergency = spawnAt == null;
      double destX;
      double destY;
      double destZ;
      // With no ground found, the player is dropped at X 0.5, Y 260, Z 0.5 with a 30-second effect
      // that shows an icon but no particles.
      if (emergency) {
         destX = 0.5;
         destY = 260.0;
         destZ = 0.5;
         player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 600, 0, false, false, true));
      } else {
         destX = (double)spawnAt.m_123341_() + 0.5;
         destY = (double)spawnAt.m_123342_();
         destZ = (double)spawnAt.m_123343_() + 0.5;
      }

      // The comparison is by reference: only the unchanged fixed point gets fallbackYaw, while a
      // searched or emergency spot keeps the player's own facing. Pitch is set to 0 in every case.
      float yaw = spawnAt == safeSpawnPos ? fallbackYaw : player.m_146908_();
      player.m_8999_(dest, destX, destY, destZ, yaw, 0.0F);
      // Clears fall distance built up before the teleport so it isn't applied on arrival.
      player.f_19789_ = 0.0F;
      dest.m_5594_(null, BlockPos.m_274561_(destX, destY, destZ), SoundEvents.f_11736_, SoundSource.PLAYERS, 0.6F, 1.4F);
      player.m_5661_(Component.m_237115_(StringTable.getString(5333)).m_130940_(ChatFormatting.AQUA), true);
      // The cooldown blocks both directions for 100 ticks counted from the origin level's game
      // time.
      cooldownUntilByPlayer.put(player.m_20148_(), now + cooldownTicks);
      VoidCenturyMod.LOGGER.info(
         StringTable.getString(5334),
         emergency ? StringTable.getString(5335) : StringTable.getString(5336),
         Math.round(destX),
         Math.round(destY),
         Math.round(destZ)
      );
   }

   /**
    * Walks chunk rings of radius 0, 1 and 2 around the anchor's chunk (1 + 8 + 16 = 25 chunks) in
    * ring order. The result is the closest spot within the first chunk that has any, not the
    * closest spot overall.
    */
   private static BlockPos findSafeSpawn(ServerLevel dest, BlockPos anchor) {
      int anchorChunkX = SectionPos.m_123171_(anchor.m_123341_());
      int anchorChunkZ = SectionPos.m_123171_(anchor.m_123343_());

      for (int radius = 0; radius <= 2; radius++) {
         for (int[] offset : ringOffsets(radius)) {
            BlockPos spot = findSurfaceNear(dest, anchorChunkX + offset[0], anchorChunkZ + offset[1], anchor);
            if (spot != null) {
               return spot;
            }
         }
      }

      return null;
   }

   private static BlockPos findSurfaceNear(ServerLevel dest, int chunkX, int chunkZ, BlockPos anchor) {
      ChunkAccess chunk = dest.m_6325_(chunkX, chunkZ);
      if (chunk == null) {
         return null;
      } else {
         int baseX = SectionPos.m_123223_(chunkX);
         int baseZ = SectionPos.m_123223_(chunkZ);
         BlockPos best = null;
         double bestDistance = Double.MAX_VALUE;

         // sample every second column of the chunk and keep the spot closest to the anchor
         for (int localX = 0; localX < 16; localX += 2) {
            for (int localZ = 0; localZ < 16; localZ += 2) {
               int worldX = baseX + localX;
               int worldZ = baseZ + localZ;
               // The heightmap is read with chunk-local coordinates, while the ground search below
               // uses world coordinates.
               int surfaceY = chunk.m_5885_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, localX, localZ);
               // Columns with no surface above the minimum build height are skipped.
               if (surfaceY > dest.m_141937_()) {
                  BlockPos candidate = findGroundY(dest, worldX, worldZ, surfaceY);
                  if (candidate != null) {
                     // Squared distance is enough for ordering; the strict < keeps the first of
                     // equally close candidates.
                     double dx = candidate.m_123331_(anchor);
                     if (dx < bestDistance) {
                        bestDistance = dx;
                        best = candidate;
                     }
                  }
               }
            }
         }

         return best;
      }
   }

   private static BlockPos findGroundY(ServerLevel dest, int x, int z, int fromY) {
      BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
      // Capping three below the build limit keeps both air checks inside the world: with a limit
      // of 320 the scan starts at most at 317, whose second block above is 319.
      int topY = Math.min(fromY, dest.m_151558_() - 3);

      // a solid block with two free blocks above it
      for (int y = topY; y > dest.m_141937_(); y--) {
         pos.m_122178_(x, y, z);
         // Solid and air here mean a non-empty and an empty collision shape, so any block without
         // collision counts as air. The returned position is the block above the solid one, where
         // the player's feet go.
         if (isSolid(dest, pos) && isAir(dest, pos.m_7494_()) && isAir(dest, pos.m_6630_(2))) {
            return new BlockPos(x, y + 1, z);
         }
      }

      return null;
   }

   private static boolean isSolid(ServerLevel dest, BlockPos pos) {
      return !dest.m_8055_(pos).m_60812_(dest, pos).m_83281_();
   }

   private static boolean isAir(ServerLevel dest, BlockPos pos) {
      return dest.m_8055_(pos).m_60812_(dest, pos).m_83281_();
   }

   // chunk offsets lying on the square ring of the given radius
   private static List<int[]> ringOffsets(int radius) {
      // Radius r yields 8r offsets: the rows at -r and r take all 2r+1 columns, and the side
      // columns skip the corners. For example, radius 1 gives 6 + 2 = 8.
      if (radius == 0) {
         return List.of(new int[]{0, 0});
      } else {
         List<int[]> offsets = new ArrayList<>();

         for (int i = -radius; i <= radius; i++) {
            offsets.add(new int[]{i, -radius});
            offsets.add(new int[]{i, radius});
            if (i > -radius && i < radius) {
               offsets.add(new int[]{-radius, i});
               offsets.add(new int[]{radius, i});
            }
         }

         return offsets;
      }
   }

   private static void saveReturnPoint(ServerPlayer player) {
      CompoundTag nbt = player.getPersistentData();
      nbt.m_128347_(StringTable.getString(5337), player.m_20185_());
      nbt.m_128347_(StringTable.getString(5338), player.m_20186_());
      nbt.m_128347_(StringTable.getString(5339), player.m_20189_());
      nbt.m_128350_(StringTable.getString(5340), player.m_146908_());
      nbt.m_128350_(StringTable.getString(5341), player.m_146909_());
      nbt.m_128379_(StringTable.getString(5342), true);
      // Inside the sky island zone, the saved X, Y and Z are replaced by a point one block above
      // the region surface, centred on that block, while yaw and pitch stay as saved. The region
      // here can't be null, because the zone test just found it by the same lookup.
      if (OnePieceSpawnHandler.isActive() && isInSkyIslandZone(player)) {
         RegionLookup.Region skyIsland = RegionLookup.findRegion(StringTable.getString(5182));
         BlockPos preferred = skyIsland.getSurface();
         nbt.m_128347_(StringTable.getString(5337), (double)preferred.m_123341_() + 0.5);
         nbt.m_128347_(StringTable.getString(5338), (double)(preferred.m_123342_() + 1));
         nbt.m_128347_(StringTable.getString(5339), (double)preferred.m_123343_() + 0.5);
      }

   }

   private static void returnFromVoid(ServerPlayer player, ServerLevel overworld, long now) {
      CompoundTag nbt = player.getPersistentData();
      double destX;
      double destY;
      double destZ;
      float yaw;
      float pitch;
      // The saved flag reads false when absent, so a player with no recorded point takes the
      // fallback.
      if (nbt.m_128471_(StringTable.getString(5342))) {
         destX = nbt.m_128459_(StringTable.getString(5337));
         destY = nbt.m_128459_(StringTable.getString(5338));
         destZ = nbt.m_128459_(StringTable.getString(5339));
         yaw = nbt.m_128457_(StringTable.getString(5340));
         pitch = nbt.m_128457_(StringTable.getString(5341));
      } else {
         RegionLookup.Region skyIsland = OnePieceSpawnHandler.isActive() ? RegionLookup.findRegion(StringTable.getString(5182)) : null;
         // The fallback is the sky island surface plus one when OnePieceSpawnHandler is active and
         // the region exists; otherwise it is the world spawn's X and Z with a fixed Y of 300.
         BlockPos fallback = skyIsland != null ? skyIsland.getSurface() : overworld.m_220360_();
         destX = (double)fallback.m_123341_() + 0.5;
         destY = skyIsland != null ? (double)(fallback.m_123342_() + 1) : defaultY;
         destZ = (double)fallback.m_123343_() + 0.5;
         yaw = player.m_146908_();
         pitch = player.m_146909_();
      }

      player.m_8999_(overworld, destX, destY, destZ, yaw, pitch);
      player.f_19789_ = 0.0F;
      // Clearing the flag makes each saved point usable once; a later return without a fresh save
      // takes the fallback.
      nbt.m_128379_(StringTable.getString(5342), false);
      // This is the same 30-second effect as on an emergency arrival, given on every return.
      player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 600, 0, false, false, true));
      player.m_5661_(Component.m_237115_(StringTable.getString(5343)).m_130940_(ChatFormatting.GRAY), true);
      cooldownUntilByPlayer.put(player.m_20148_(), now + cooldownTicks);
      VoidCenturyMod.LOGGER.info(StringTable.getString(5344), Math.round(destX), Math.round(destY), Math.round(destZ));
   }

   @SubscribeEvent
   public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
      // The entry is dropped, so a player who rejoins is checked with no cooldown.
      cooldownUntilByPlayer.remove(event.getEntity().m_20148_());
   }

   static {
      dimensionKey = VoidDimensions.VOID_DIM_FIRST;
      voidHeightThreshold = 350.0;
      minYThreshold = 0.0;
      safeSpawnPos = new BlockPos(573, 11, 326);
      fallbackYaw = 171.0F;
      spareZeroA = 0;
      spareZeroB0 = 0;
      fallbackY = 260.0;
      defaultY = 300.0;
      // 100 ticks is five seconds at 20 ticks per second.
      cooldownTicks = 100;
      spareIntA = 2;
      spareIntB = 10;
      returnXKey = "voidcentury_return_x";
      returnYKey = "voidcentury_return_y";
      returnZKey = "voidcentury_return_z";
      returnYawKey = "voidcentury_return_yaw";
      returnPitchKey = "voidcentury_return_pitch";
      returnSavedKey = "voidcentury_return_saved";
      cooldownUntilByPlayer = new HashMap<>();
      tickCounter = 0;
   }
}
