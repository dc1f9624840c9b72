/*
 * Client-side store of timed haki discharge markers, keyed by packed block position. spawn adds a
 * marker or extends an existing one. The level-render handler drops expired markers and draws the
 * rest after entities, skipping any that have a discharge entity close by. Unloading a level
 * clears the whole map.
 */
package net.mcreator.voidcentury.feature.haki;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(
   modid = "voidcentury",
   value = {Dist.CLIENT}
)
public final class HaoshokuBeacons {
   // Half-width of the box searched for a discharge entity around each beacon, in blocks.
   private static final double PROXIMITY_RANGE = 2.0D;
   private static final Map<Long, HaoshokuBeacons.Beacon> beacons = new HashMap();

   private HaoshokuBeacons() {
   }

   public static void spawn(double x, double y, double z, float scale, String color, int duration) {
      Minecraft mc = Minecraft.m_91087_();
      if (mc.f_91073_ != null) {
         // World game time is truncated to int, and all beacon start and end ticks use this scale.
         int now = (int)mc.f_91073_.m_46467_();
         // Two spawns inside the same block share a key. A later spawn only moves the end tick and
         // keeps the first position, scale, colour and start. For example, a spawn at tick 100
         // with duration 40, followed by one at tick 120 with duration 40, ends at 160.
         long key = BlockPos.m_274561_(x, y, z).m_121878_();
         HaoshokuBeacons.Beacon existing = beacons.get(key);
         if (existing != null) {
            existing.endTick = now + duration;
         } else {
            beacons.put(key, new HaoshokuBeacons.Beacon(new Vec3(x, y, z), scale, HaoshokuColors.forTexture(color), now, duration));
         }
      }
   }

   @SubscribeEvent
   public static void onLevelUnload(LevelEvent.Unload event) {
      beacons.clear();
   }

   @SubscribeEvent
   public static void onRenderLevel(RenderLevelStageEvent event) {
      if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_ENTITIES && !beacons.isEmpty()) {
         Minecraft mc = Minecraft.m_91087_();
         // When the rule is off, nothing is drawn or pruned, so beacons stay in the map until the
         // rule returns or the level unloads.
         if (mc.f_91073_ != null && ClientRules.isRuleHEnabled()) {
            int now = (int)mc.f_91073_.m_46467_();
            // Expiry is inclusive: a beacon ending at 160 is gone at tick 160.
            beacons.values().removeIf(b -> now >= b.endTick);
            if (beacons.isEmpty()) {
               return;
            }

            Vec3 cam = event.getCamera().m_90583_();
            PoseStack pose = event.getPoseStack();
            MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
            float partialTick = event.getPartialTick();
            boolean rendered = false;
            Iterator iterator = beacons.values().iterator();

            while(true) {
               while(iterator.hasNext()) {
                  HaoshokuBeacons.Beacon beacon = (HaoshokuBeacons.Beacon)iterator.next();
                  // Beacons are hidden while a real discharge entity is close by.
                  if (!hasNearbyDischarge(mc.f_91073_, beacon.position)) {
                     pose.m_85836_();
                     // The pose is shifted by the beacon's offset from the camera, because the
                     // drawing is done in camera-relative space.
                     pose.m_85837_(beacon.position.f_82479_ - cam.f_82479_, beacon.position.f_82480_ - cam.f_82480_, beacon.position.f_82481_ - cam.f_82481_);
                     // The age is ticks since start plus the partial tick, so the animation is
                     // smooth between ticks. The fixed per-beacon seed keeps the shape stable from
                     // frame to frame.
                     HaoshokuDischargeRenderer.drawDischarge(pose.m_85850_().m_252922_(), bufferSource, cam.m_82546_(beacon.position), null, beacon.scale, beacon.color, beacon.seed, now, now - beacon.startTick + partialTick);
                     pose.m_85849_();
                     rendered = true;
                  }
               }

               // The two render types are flushed only when at least one beacon was drawn this
               // frame.
               if (rendered) {
                  bufferSource.m_109912_(RenderType.m_110502_());
                  bufferSource.m_109912_(RenderType.m_269166_());
               }

               return;
            }
         }
      }
   }

   private static boolean hasNearbyDischarge(ClientLevel level, Vec3 position) {
      // A zero-size box grown by 2 on every side gives a 4-block cube centred on the beacon.
      AABB area = new AABB(position, position).m_82400_(2.0D);
      return !level.m_6249_((Entity)null, area, (target) -> {
         return HaoshokuDischargeRenderer.TARGET.equals(ForgeRegistries.ENTITY_TYPES.getKey(target.m_6095_()));
      }).isEmpty();
   }

   static final class Beacon {
      final Vec3 position;
      final float scale;
      final HaoshokuColors.Glow color;
      final long seed;
      final int startTick;
      int endTick;

      Beacon(Vec3 position, float scale, HaoshokuColors.Glow color, int startTick, int duration) {
         this.position = position;
         this.scale = scale;
         this.color = color;
         // The seed depends only on the position's hash, so beacons spawned at equal positions
         // look the same.
         this.seed = (long)position.hashCode() * 1315423911L;
         this.startTick = startTick;
         this.endTick = startTick + duration;
      }
   }
}
