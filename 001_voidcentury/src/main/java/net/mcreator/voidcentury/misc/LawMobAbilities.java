/*
 * Gives mobs whose registry path contains a given text a timed area ability, run on the server
 * once every 10 ticks of each entity. A mob with a living target within 24 blocks opens a room
 * centred on itself that lasts 400 ticks. During the room, every 50 to 89 ticks, a target still
 * within 14 blocks of the centre is hit by one of five randomly chosen moves. The room's expiry,
 * centre and next action time are kept in the mob's persistent data, and after a room ends a new
 * one must wait 160 ticks.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.support.CombatHelper;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class LawMobAbilities {

   private static final String roomKeyTag;
   private static final String centerKeyTag;
   private static final String nextKeyTag;
   /**
    * This is the ring radius, matching the 14-block (196 squared) limit on where targets can be
    * hit.
    */
   private static final float abilityRange = 14.0F;
   private static final int recastDelay = 400;
   /**
    * Sets the ticks after a room expires before another may open. A room opened at 1000 expires at
    * 1400, so the next may open at 1560 or later.
    */
   private static final int reuseWindow = 160;

   private LawMobAbilities() {
   }

   @SubscribeEvent
   public static void onTick(LivingEvent.LivingTickEvent event) {
      LivingEntity entity = event.getEntity();
      if (entity.f_19797_ % 10 == 0) {
         if (entity.m_9236_() instanceof ServerLevel level) {
            if (entity instanceof Mob mob) {
               if (EntityType.m_20613_(entity.m_6095_()).m_135815_().contains(StringTable.getString(2962))) {
                  LivingEntity target = mob.m_5448_();
                  CompoundTag tags = entity.getPersistentData();
                  long gameTime = level.m_46467_();
                  // An absent tag reads as 0, so the first room may open once game time reaches
                  // 160.
                  long nextUse = tags.m_128454_(StringTable.getString(3398));
                  // The centre reads as zeros before the first room, but it is only used while a
                  // room is active.
                  Vec3 center = new Vec3(
                     tags.m_128459_(StringTable.getString(3399)), tags.m_128459_(StringTable.getString(3400)), tags.m_128459_(StringTable.getString(3401))
                  );
                  // Both clocks advance one per tick, so roughly one in four of the 10-tick checks
                  // lands in the first 10 ticks of a 40-tick cycle and redraws the ring.
                  if (nextUse > gameTime && gameTime % 40L < 10L) {
                     SkillEffects.spawnRing(level, center, abilityRange);
                  }

                  if (target != null && target.m_6084_()) {
                     // 576 is 24 squared, so targets farther than 24 blocks are ignored.
                     if (!(target.m_20280_(entity) > 576.0)) {
                        if (nextUse <= gameTime) {
                           // Blocks reopening for 160 ticks after the previous room's expiry.
                           if (nextUse + reuseWindow > gameTime) {
                              return;
                           }

                           // open a new room centred on the mob
                           tags.m_128356_(StringTable.getString(3398), gameTime + recastDelay);
                           tags.m_128347_(StringTable.getString(3399), entity.m_20185_());
                           tags.m_128347_(StringTable.getString(3400), entity.m_20186_());
                           tags.m_128347_(StringTable.getString(3401), entity.m_20189_());
                           // The first move comes 20 ticks after the room opens.
                           tags.m_128356_(StringTable.getString(3402), gameTime + 20L);
                           SkillEffects.spawnRing(level, entity.m_20182_(), abilityRange);
                           level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11736_, SoundSource.HOSTILE, 1.2F, 1.6F);
                        } else if (gameTime >= tags.m_128454_(StringTable.getString(3402))) {
                           // The centre stays where the room opened, so the target is judged by
                           // its distance from there, not from the mob.
                           if (!(target.m_20182_().m_82557_(center) > 196.0)) {
                              // The thresholds give swap 25%, bind 30%, knockback 25%, launch 10%
                              // and dash 10%. A knockback roll on a target 6 or more blocks away
                              // (36 squared) falls through to launch.
                              float chance = entity.m_217043_().m_188501_();
                              if (chance < 0.25F) {
                                 swapPositions(level, mob, target);
                              } else if (chance < 0.55F) {
                                 applyBindEffect(level, mob, target);
                              } else if (chance < 0.8F && target.m_20280_(entity) < 36.0) {
                                 knockbackAndWeaken(level, mob, target);
                              } else if (chance < 0.9F) {
                                 launchUpward(level, mob, target);
                              } else {
                                 dashToTarget(level, mob, target);
                              }

                              // The next move comes 50 to 89 ticks later.
                              tags.m_128356_(StringTable.getString(3402), gameTime + 50L + (long)entity.m_217043_().m_188503_(40));
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Both positions are read before either entity moves, which is what lets them trade places; a
    * player target's new position is then synced.
    */
   private static void swapPositions(ServerLevel level, Mob mob, LivingEntity target) {
      Vec3 mobPosition = mob.m_20182_();
      Vec3 targetPosition = target.m_20182_();
      SkillEffects.spawnBeam(level, mobPosition, targetPosition);
      mob.m_6021_(targetPosition.f_82479_, targetPosition.f_82480_, targetPosition.f_82481_);
      target.m_6021_(mobPosition.f_82479_, mobPosition.f_82480_, mobPosition.f_82481_);
      // Fall distance is reset so the swap itself isn't counted as a fall.
      target.m_183634_();
      level.m_5594_(null, mob.m_20183_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0F, 1.3F);
      if (target instanceof ServerPlayer player) {
         SyncUtil.syncPosition(player);
      }
   }

   private static void applyBindEffect(ServerLevel level, Mob mob, LivingEntity target) {
      CombatHelper.applyHoldEffect(mob, target, 14.0);
      StatusUtil.applyStatus(target, StatusUtil.resolveStatus(target), 120);
      SkillEffects.spawnWave(level, target, mob.m_20154_());
      level.m_5594_(null, target.m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, 1.0F, 1.6F);
   }

   private static void knockbackAndWeaken(ServerLevel level, Mob mob, LivingEntity target) {
      CombatHelper.applyHoldEffect(mob, target, 16.0);
      PlayerSkillHelper.applyStun(target, 40, 1);
      SkillEffects.spawnAura(level, target);
      if (target instanceof ServerPlayer player) {
         SyncUtil.syncState(player);
      }

      level.m_5594_(null, target.m_20183_(), SoundEvents.f_12089_, SoundSource.HOSTILE, 0.8F, 1.8F);
   }

   private static void launchUpward(ServerLevel level, Mob mob, LivingEntity target) {
      // Replaces only the vertical velocity with 1.1 and keeps horizontal motion; the flag marks
      // the change so it is sent to clients.
      target.m_20334_(target.m_20184_().f_82479_, 1.1, target.m_20184_().f_82481_);
      target.f_19864_ = true;
      SkillEffects.spawnPulse(level, target);
      level.m_5594_(null, target.m_20183_(), SoundEvents.f_12417_, SoundSource.HOSTILE, 0.7F, 0.8F);
   }

   private static void dashToTarget(ServerLevel level, Mob mob, LivingEntity target) {
      Vec3 start = mob.m_20182_();
      // The mob lands 1.5 blocks past the target along the horizontal line from the mob. A mob at
      // (0, 64, 0) and a target at (3, 64, 4) give direction (0.6, 0, 0.8) and destination (3.9,
      // 64, 5.2). With the mob straight above or below, the direction normalises to zero and the
      // mob lands on the target.
      Vec3 destination = target.m_20182_().m_82549_(target.m_20182_().m_82546_(start).m_82542_(1.0, 0.0, 1.0).m_82541_().m_82490_(1.5));
      DustParticleOptions particles = new DustParticleOptions(new Vector3f(0.25F, 1.0F, 0.35F), 1.8F);

      // Draws 13 evenly spaced points from start to destination, each with 4 particles one block
      // up.
      for (int i = 0; i <= 12; i++) {
         Vec3 point = start.m_165921_(destination, (double)i / 12.0);
         level.m_8767_(particles, point.f_82479_, point.f_82480_ + 1.0, point.f_82481_, 4, 0.2, 0.4, 0.2, 0.0);
      }

      mob.m_6021_(destination.f_82479_, destination.f_82480_, destination.f_82481_);
      CombatHelper.applyHoldEffect(mob, target, 22.0);
      // Applies a 60-tick effect at amplifier 1.
      target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 60, 1));
      SkillEffects.spawnLink(level, mob, target);
      level.m_8767_(ParticleTypes.f_123747_, target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
      level.m_5594_(null, target.m_20183_(), SoundEvents.f_12558_, SoundSource.HOSTILE, 0.8F, 1.4F);
   }

   static {
      roomKeyTag = "voidcentury_law_room";
      centerKeyTag = "voidcentury_law_center";
      nextKeyTag = "voidcentury_law_next";
   }
}
