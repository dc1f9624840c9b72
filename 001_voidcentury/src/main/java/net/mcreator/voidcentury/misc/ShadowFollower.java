/*
 * A follower entity that appears next to certain newly created entities. onJoin watches
 * server-side joins that are not loads from disk. When the joining entity's type id is in
 * TRIGGER_IDS and its persistent value under key 2178 is non-zero, onJoin queues spawnCopy on the
 * server. spawnCopy places the shadow near the trigger, copies the trigger's link and values into
 * the shadow's persistent data, and adds it to the level. Separately, canSpawn limits spawns of
 * other kinds.
 */
package net.mcreator.voidcentury.misc;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public class ShadowFollower extends FollowerEntity {
   private static final double SEARCH_RANGE = 200.0;
   /**
    * Matched against the full registry id string of the joining entity's type.
    */
   private static final Set<String> TRIGGER_IDS = Set.of(
      StringTable.getString(2181), StringTable.getString(2182), StringTable.getString(527));

   public ShadowFollower(EntityType<? extends ShadowFollower> entityType, Level level) {
      super(entityType, level);
   }

   public static boolean canSpawn(EntityType<ShadowFollower> entityType, LevelAccessor accessor, MobSpawnType spawnType, BlockPos blockPos, RandomSource random) {
      // Spawn-egg, command and event spawns skip every check.
      if (spawnType != MobSpawnType.SPAWN_EGG && spawnType != MobSpawnType.COMMAND && spawnType != MobSpawnType.EVENT) {
         // For other spawn types, the block below must pass its m_60804_ check. No ShadowFollower
         // may exist in a box grown by 200 on every side of the position, and any accessor that is
         // not a ServerLevel is refused.
         if (!accessor.m_8055_(blockPos.m_7495_()).m_60804_(accessor, blockPos.m_7495_())) {
            return false;
         } else {
            // Only one follower within range
            return accessor instanceof ServerLevel
               && ((ServerLevel)accessor)
                  .m_45976_(ShadowFollower.class, new AABB(blockPos).m_82400_(SEARCH_RANGE))
                  .isEmpty();
         }
      } else {
         return true;
      }
   }

   @Override
   public boolean m_5545_(LevelAccessor level, MobSpawnType reason) {
      return true;
   }

   @Override
   public boolean m_6785_(double distanceToClosestPlayer) {
      return false;
   }

   @SubscribeEvent
   public static void onJoin(EntityJoinLevelEvent event) {
      // Entities loaded from disk are excluded, so reloading a trigger does not produce another
      // shadow.
      if (!event.loadedFromDisk() && event.getLevel() instanceof ServerLevel serverLevel) {
         Entity triggerEntity = event.getEntity();
         if (TRIGGER_IDS.contains(EntityType.m_20613_(triggerEntity.m_6095_()).toString()) && triggerEntity.getPersistentData().m_128459_(StringTable.getString(2178)) != 0.0) {
            // The spawn is deferred as a TickTask instead of happening inside the join event;
            // spawnCopy does nothing if triggerEntity.m_213877_() has become true in the meantime.
            serverLevel.m_7654_().m_6937_(new TickTask(serverLevel.m_7654_().m_129921_(), () -> spawnCopy(serverLevel, triggerEntity)));
         }
      }
   }

   private static void spawnCopy(ServerLevel level, Entity triggerEntity) {
      if (!triggerEntity.m_213877_()) {
         ShadowFollower shadow = (ShadowFollower)((EntityType)net.mcreator.voidcentury.entity.bb.BbMobs.FOLLOWER.get()).m_20615_(level);
         if (shadow != null) {
            // The shadow sits on a circle of radius 2 around the trigger, at the trigger's height;
            // for example, an angle of π/2 gives an X offset of 0 and a Z offset of +2.
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0;
            shadow.m_7678_(
               triggerEntity.m_20185_() + Math.cos(angle) * 2.0,
               triggerEntity.m_20186_(),
               triggerEntity.m_20189_() + Math.sin(angle) * 2.0,
               level.f_46441_.m_188501_() * 360.0F,
               0.0F
            );
            // The persistent data is written after this call and before m_7967_ adds the shadow,
            // so the values are in place when it enters the level.
            shadow.m_6518_(level, level.m_6436_(shadow.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
            CompoundTag triggerData = triggerEntity.getPersistentData();
            CompoundTag shadowData = shadow.getPersistentData();
            // Links the shadow to its trigger by storing the trigger's m_20149_ string under key
            // 2177.
            shadowData.m_128359_(StringTable.getString(2177), triggerEntity.m_20149_());
            shadowData.m_128347_(StringTable.getString(2178), triggerData.m_128459_(StringTable.getString(2178)));
            // The trigger's value under key 2178 is written to both the 2178 and 2179 keys, so the
            // shadow starts with two equal copies.
            shadowData.m_128347_(StringTable.getString(2179), triggerData.m_128459_(StringTable.getString(2178)));
            // The key 2180 value is copied only when it is non-zero; a zero leaves the shadow's
            // own entry unset.
            if (triggerData.m_128459_(StringTable.getString(2180)) != 0.0) {
               shadowData.m_128347_(StringTable.getString(2180), triggerData.m_128459_(StringTable.getString(2180)));
            }

            level.m_7967_(shadow);
         }
      }
   }
}
