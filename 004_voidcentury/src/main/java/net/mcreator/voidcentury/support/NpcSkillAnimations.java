/*
 * Defines the boss's ten NPC skills and registers them under one shared key. Each skill is a
 * per-tick callback that reads its tick count from bumpCounter, fires its particles, sounds, hits
 * and movement at fixed ticks, and ends the skill with resetState. Most skills call freezeInPlace
 * every tick and re-aim with lookAtTarget at set ticks, so hits land where the owner faces at that
 * moment. Offsets are scaled by heightScale, which is owner height over 78, or by x.scale. Skill
 * progress lives in the SkillEffects object, and chainGrab also keeps flags and a chain-tip
 * position in the owner's persistent data.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.feature.npcskill.NpcSkills;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public final class NpcSkillAnimations {
   private NpcSkillAnimations() {
   }

   /**
    * Registers all ten skills in one call; three entries get a threshold through withThreshold,
    * and every argument goes to NpcSkills as written.
    */
   public static void registerSkills() {
      NpcSkills.register(StringDecoder.lookup(186), NpcSkills.skill(9500, 0.0D, 8.0D, 140, NpcSkillAnimations::sweepWave), NpcSkills.skill(9501, 0.0D, 14.0D, 260, NpcSkillAnimations::thunderSlam), NpcSkills.skill(9502, 6.0D, 26.0D, 200, NpcSkillAnimations::chainGrab), NpcSkills.skill(9503, 0.0D, 14.0D, 220, NpcSkillAnimations::iceBurst), NpcSkills.skill(9506, 6.0D, 28.0D, 320, NpcSkillAnimations::pillarRise), NpcSkills.skill(9507, 0.0D, 12.0D, 280, NpcSkillAnimations::groundQuake), NpcSkills.skill(9508, 0.0D, 10.0D, 700, NpcSkillAnimations::chargeBlast).withThreshold(0.75D), NpcSkills.skill(9504, 0.0D, 30.0D, 1000000, NpcSkillAnimations::roarBuff).withThreshold(0.6D), NpcSkills.skill(9505, 0.0D, 24.0D, 900, NpcSkillAnimations::meteorDrop).withThreshold(0.5D), NpcSkills.skill(9509, 6.0D, 60.0D, 600, NpcSkillAnimations::orbitSpin));
   }

   // Size factor of the owner relative to a base height of 78 blocks.
   private static double heightScale(SkillEffects x) {
      return (double)x.owner.m_20206_() / 78.0D;
   }

   /**
    * Ground point 29 blocks ahead at scale 1; an owner 39 blocks tall gives a scale of 0.5, so the
    * point is 14.5 ahead.
    */
   private static Vec3 frontPoint(SkillEffects x) {
      return x.owner.m_20182_().m_82549_(x.getForward().m_82490_(29.0D * heightScale(x)));
   }

   /**
    * Point at 90% of owner height, nudged half a block forward, used as the source of charge-up
    * particles.
    */
   private static Vec3 chestPoint(SkillEffects x) {
      return x.owner.m_20182_().m_82520_(0.0D, (double)x.owner.m_20206_() * 0.9D, 0.0D).m_82549_(x.getForward().m_82490_(0.5D));
   }

   /**
    * Two mirrored swings: at tick 5 the sign is -1, so the fan runs -50..50 degrees one way, and
    * at tick 14 it runs the other way. The skill ends at tick 22.
    */
   private static void sweepWave(SkillEffects x) {
      int tick = x.bumpCounter();
      x.freezeInPlace();
      if (tick == 0) {
         x.lookAtTarget();
         x.playAnimation(StringDecoder.lookup(2046));
      }

      if (tick == 5 || tick == 14) {
         x.lookAtTarget();
         int sign = tick == 5 ? -1 : 1;
         Vec3 center = x.getChestPos();

         // Five strike points at -50, -25, 0, 25 and 50 degrees, each 26 blocks from the chest at
         // scale 1.
         for(int deg = -50; deg <= 50; deg += 25) {
            x.strikeArea(center.m_82549_(x.getForward().m_82524_((float)Math.toRadians((double)(deg * sign))).m_82490_(26.0D * heightScale(x))), 26.0D, 3.5D, 1.5D, 5, true);
         }

         x.spawnBurst(ParticleTypes.f_123766_, center.m_82549_(x.getForward().m_82490_(20.0D * heightScale(x))), 2, 0.5D, 0.0D);
         x.playSoundById(StringDecoder.lookup(1978), center, 1.5F, 0.7F);
         // Only the second swing adds the shockwave ring and the extra burst.
         if (tick == 14) {
            x.spawnRingBurst((ParticleOptions)MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), frontPoint(x), 3.0D, 14);
            x.spawnBurst(ParticleTypes.f_175830_, center, 12, 1.5D, 0.15D);
         }
      }

      if (tick >= 22) {
         x.resetState();
      }

   }

   /**
    * Charges from tick 12, re-aims at tick 34 and strikes at tick 40, then ends at tick 56.
    */
   private static void thunderSlam(SkillEffects x) {
      int tick = x.bumpCounter();
      x.freezeInPlace();
      if (tick == 0) {
         x.lookAtTarget();
         x.playAnimation(StringDecoder.lookup(2047));
         x.playSound(SoundEvents.f_12090_, x.getChestPos(), 0.6F, 1.6F);
      }

      // Ticks 12, 15 and so on up to 39 give ten charge bursts at the chest point.
      if (tick >= 12 && tick < 40 && tick % 3 == 0) {
         x.spawnBurst(ParticleTypes.f_175830_, chestPoint(x), 6, 0.8D, 0.1D);
         x.spawnBurst((ParticleOptions)MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(), chestPoint(x), 2, 0.6D, 0.02D);
      }

      // Re-aims six ticks before the impact so the slam lands where the target stands at that
      // point.
      if (tick == 34) {
         x.lookAtTarget();
      }

      if (tick == 40) {
         Vec3 center = frontPoint(x);
         x.strikeArea(center.m_82520_(0.0D, 0.5D, 0.0D), 38.0D, 7.0D, 2.5D, 4, true);
         x.destroyBlocks(center, 2.5D, 4.0D);

         // Six spokes 60 degrees apart, each 5 blocks times x.scale from the impact point, and
         // each with its own lightning and smaller hit.
         for(int i = 0; i < 6; ++i) {
            double ang = 6.283185307179586D * (double)i / 6.0D;
            Vec3 spoke = center.m_82520_(Math.cos(ang) * 5.0D * x.scale, 0.0D, Math.sin(ang) * 5.0D * x.scale);
            x.strikeLightning(spoke);
            x.strikeArea(spoke.m_82520_(0.0D, 1.0D, 0.0D), 14.0D, 3.5D, 0.8D, 9, false);
         }

         x.spawnRingBurst((ParticleOptions)MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), center, 4.0D, 24);
         x.playSoundById(StringDecoder.lookup(1852), center, 2.5F, 0.8F);
         x.playSoundById(StringDecoder.lookup(1955), center, 2.0F, 0.6F);
      }

      if (tick >= 56) {
         x.resetState();
      }

   }

   /**
    * Throws a chain at tick 10 that moves outward until it hits something or reaches its limit,
    * then pulls the caught point back to the chest and ends the skill.
    */
   private static void chainGrab(SkillEffects x) {
      int tick = x.bumpCounter();
      x.freezeInPlace();
      if (tick == 0) {
         x.lookAtTarget();
         x.playAnimation(StringDecoder.lookup(2048));
         x.playSound(SoundEvents.f_12520_, x.getChestPos(), 2.0F, 0.5F);
      }

      if (tick == 10) {
         x.lookAtTarget();
         x.storeTrail(x.getChestPos().m_82549_(x.getForward().m_82490_(1.5D * x.scale)), x.getAimDirection());
         // A non-player owner's main hand is emptied while the chain is out; releaseHold gives the
         // weapon back.
         if (!x.ownerIsPlayer) {
            x.owner.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
         }

         // The second flag picks the phase: false means the chain is moving out, true means it is
         // pulling back.
         x.persistentData.m_128379_(StringDecoder.lookup(1290), true);
         x.persistentData.m_128379_(StringDecoder.lookup(2049), false);
      }

      if (tick >= 10) {
         Vec3 tip;
         if (!x.persistentData.m_128471_(StringDecoder.lookup(2049))) {
            // The tip moves 0.5 times x.scale per tick along the stored trail. The length cap
            // checks travel times 0.5 against 22, so it trips at travel 44, which is tick 54.
            int travel = tick - 10;
            tip = x.getTrailPoint(travel, 0.5D * x.scale);
            if (x.isBlockedAt(tip, 2.5D) || (double)travel * 0.5D >= 22.0D) {
               x.strikeArea(tip, 30.0D, 4.0D, 1.5D, 9, true);
               x.strikeLightning(tip);
               x.playSoundById(StringDecoder.lookup(1852), tip, 1.5F, 1.2F);
               x.persistentData.m_128379_(StringDecoder.lookup(2049), true);
               // Stores a new trail from the tip toward the chest and sets the flag so the pull
               // phase starts on the next tick.
               x.storeTrail(tip, x.getChestPos().m_82546_(tip));
            }
         } else {
            tip = pullTarget(x, 0.6D * x.scale);
            // Ends when the tip is within 2.5 times x.scale of the chest, or after tick 80. The
            // early return skips this tick's tip particles.
            if (tip.m_82554_(x.getChestPos()) < 2.5D * x.scale || tick > 80) {
               releaseHold(x);
               x.resetState();
               return;
            }

            // Every fourth tick, each entity within 1.2 blocks of the tip takes a hit at half its
            // height.
            if (tick % 4 == 0) {
               for (LivingEntity le : x.findEntitiesNear(tip, 1.2D)) {
                  x.strikeArea(le.m_20182_().m_82520_(0.0D, (double)le.m_20206_() * 0.5D, 0.0D), 16.0D, 1.5D, 1.0D, 9, true);
               }
            }
         }

         x.spawnBurst((ParticleOptions)MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(), tip, 3, 0.3D, 0.02D);
         x.spawnBurst(ParticleTypes.f_175830_, tip, 2, 0.4D, 0.05D);
         if (tick % 6 == 0) {
            x.playSound(SoundEvents.f_12317_, tip, 1.0F, 0.5F);
         }
      }

   }

   // Moves the stored chain tip toward the owner's chest by at most maxStep and stores it again.
   private static Vec3 pullTarget(SkillEffects x, double maxStep) {
      Vec3 tip = new Vec3(x.persistentData.m_128459_(StringDecoder.lookup(2050)), x.persistentData.m_128459_(StringDecoder.lookup(2051)), x.persistentData.m_128459_(StringDecoder.lookup(2052)));
      Vec3 toChest = x.getChestPos().m_82546_(tip);
      Vec3 next = tip.m_82549_(toChest.m_82556_() < 1.0E-4D ? Vec3.f_82478_ : toChest.m_82541_().m_82490_(Math.min(maxStep, toChest.m_82553_())));
      x.persistentData.m_128347_(StringDecoder.lookup(2050), next.f_82479_);
      x.persistentData.m_128347_(StringDecoder.lookup(2051), next.f_82480_);
      x.persistentData.m_128347_(StringDecoder.lookup(2052), next.f_82481_);
      return next;
   }

   /**
    * Gives a non-player owner a new hammer stack and clears both chain flags, so the next
    * chainGrab starts at the throw phase.
    */
   private static void releaseHold(SkillEffects x) {
      if (!x.ownerIsPlayer) {
         x.owner.m_8061_(EquipmentSlot.MAINHAND, new ItemStack((ItemLike)ItemRegistry.ragnirHammer.get()));
      }

      x.persistentData.m_128473_(StringDecoder.lookup(1290));
      x.persistentData.m_128473_(StringDecoder.lookup(2049));
      x.playSound(SoundEvents.f_11669_, x.getChestPos(), 0.8F, 0.6F);
   }

   /**
    * Charges for twelve ticks, breathes a cone at tick 12, and ends at tick 30.
    */
   private static void iceBurst(SkillEffects x) {
      int tick = x.bumpCounter();
      x.freezeInPlace();
      if (tick == 0) {
         x.lookAtTarget();
         x.playAnimation(StringDecoder.lookup(2053));
         x.playSoundById(StringDecoder.lookup(1951), x.getChestPos(), 2.0F, 0.6F);
      }

      // The mouth point sits in front of the chest by 0.6 of the owner's width, so the cone starts
      // outside a wide body.
      Vec3 mouth = x.getChestPos().m_82549_(x.getForward().m_82490_((double)x.owner.m_20205_() * 0.6D));
      // Charge particles fire on ticks 0, 3, 6 and 9.
      if (tick < 12 && tick % 3 == 0) {
         x.spawnBurst(ParticleTypes.f_175821_, chestPoint(x), 6, 1.0D, 0.02D);
      }

      if (tick == 12) {
         x.lookAtTarget();
         x.spawnSpiral(ParticleTypes.f_175821_, mouth, x.getAimDirection(), 14.0D, 28.0D, 24);
         x.spawnSpiral((ParticleOptions)MinepieceModParticleTypes.PARTICLE_ICE.get(), mouth, x.getAimDirection(), 14.0D, 28.0D, 8);
         x.pushInCone(mouth, x.getAimDirection(), 14.0D, 28.0D, 22.0D, 0.4D, 12);

         // Each entity in the cone gets 80 more frozen ticks, two 60-tick effects at amplifiers 6
         // and 128, and an ice pillar as tall as the entity plus one block.
         for (LivingEntity le : x.findEntitiesInCone(mouth, x.getAimDirection(), 14.0D, 28.0D)) {
            le.m_146917_(le.m_146891_() + 80);
            le.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 6, false, true));
            le.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 60, 128, false, false));
            x.spawnPillar((ParticleOptions)MinepieceModParticleTypes.PARTICLE_ICE.get(), le.m_20182_(), le.m_20206_() + 1.0F, 0.4D);
            x.spawnEffect(StringDecoder.lookup(1956), le.m_20182_(), x.getForward(), 0.0F, 0.8D * (double)(le.m_20206_() + 1.0F), 12445951, 40, 16);
         }

         x.playSound(SoundEvents.f_11983_, mouth, 2.0F, 0.5F);
      }

      if (tick >= 30) {
         x.resetState();
      }

   }

   /**
    * Fires a beam from a raised point between ticks 12 and 68, re-aiming every eighth tick, and
    * ends at tick 76.
    */
   private static void pillarRise(SkillEffects x) {
      int tick = x.bumpCounter();
      x.freezeInPlace();
      if (tick == 0) {
         x.lookAtTarget();
         x.playAnimation(StringDecoder.lookup(2054));
         x.playSound(SoundEvents.f_11736_, x.getChestPos(), 2.0F, 0.6F);
      }

      // The source point is 16 blocks forward and 50 up at scale 1.
      Vec3 center = x.owner.m_20182_().m_82549_(x.getForward().m_82490_(16.0D * heightScale(x))).m_82520_(0.0D, 50.0D * heightScale(x), 0.0D);
      if (tick < 12 && tick % 2 == 0) {
         x.spawnBurst(ParticleTypes.f_175830_, center, 6, 0.4D, 0.08D);
      }

      if (tick >= 12 && tick <= 68) {
         if (tick % 8 == 0) {
            x.lookAtTarget();
         }

         Vec3 forward = x.getForward();
         double reach = 26.0D;
         // The beam runs from the raised hand to the target, so it can reach a target on the ground.
         if (x.target != null) {
            Vec3 aim = x.target.m_20182_().m_82520_(0.0D, x.target.m_20206_() * 0.5D, 0.0D);
            forward = aim.m_82546_(center).m_82541_();
            // The push reach is at least 26 and grows to the real distance to the target's
            // mid-height. The drawn particle line still stops at 26 times x.scale.
            reach = Math.max(reach, center.m_82554_(aim));
         }
         if (tick % 3 == 0) {
            // Beam particles are spaced 2.5 blocks apart; at x.scale 1 that gives 11 bursts, from
            // 0 to 25.
            for(double g = 0.0D; g < 26.0D * x.scale; g += 2.5D) {
               x.spawnBurst((ParticleOptions)MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(), center.m_82549_(forward.m_82490_(g)), 1, 0.15D, 0.01D);
            }
         }

         if (tick % 4 == 0) {
            x.pushInCone(center, forward, reach, 5.0D, 9.0D, 0.6D, 9);
         }

         if (tick % 10 == 0) {
            x.playSound(SoundEvents.f_12089_, center, 1.5F, 1.4F);
         }
      }

      if (tick >= 76) {
         x.resetState();
      }

   }

   /**
    * Two stomps: a smaller one at tick 16 and a big one at tick 36, each after a re-aim four or
    * six ticks earlier. The skill ends at tick 64.
    */
   private static void groundQuake(SkillEffects x) {
      int tick = x.bumpCounter();
      x.freezeInPlace();
      if (tick == 0) {
         x.lookAtTarget();
         x.playAnimation(StringDecoder.lookup(2055));
      }

      if (tick == 12 || tick == 30) {
         x.lookAtTarget();
      }

      if (tick == 16 || tick == 36) {
         // The big stomp uses larger strike and break values and a wider, denser ring, and only
         // the big one stuns within 5 blocks for 30 ticks.
         boolean big = tick == 36;
         Vec3 center = frontPoint(x);
         x.strikeArea(center.m_82520_(0.0D, 0.5D, 0.0D), big ? 36.0D : 26.0D, big ? 7.0D : 5.0D, 2.0D, 4, true);
         x.destroyBlocks(center, 2.0D, big ? 4.0D : 3.0D);
         x.spawnRingBurst((ParticleOptions)MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), center, big ? 5.0D : 3.0D, big ? 24 : 16);
         x.spawnBurst((ParticleOptions)MinepieceModParticleTypes.PARTICLE_ICE.get(), center, big ? 20 : 10, 2.0D, 0.2D);
         if (big) {
            x.stunArea(center, 5.0D, 30);
         }

         x.playSoundById(StringDecoder.lookup(1955), center, 2.0F, big ? 0.5F : 0.7F);
      }

      if (tick >= 64) {
         x.resetState();
      }

   }

   /**
    * Advances in six steps, then ends at tick 132.
    */
   private static void chargeBlast(SkillEffects x) {
      int tick = x.bumpCounter();
      x.freezeInPlace();
      if (tick == 0) {
         x.lookAtTarget();
         x.playAnimation(StringDecoder.lookup(2056));
         x.playSound(SoundEvents.f_12363_, x.getChestPos(), 2.0F, 0.6F);
      }

      // Steps fall every 22 ticks from 14 through 124, that is ticks 14, 36, 58, 80, 102 and 124.
      if (tick >= 14 && tick <= 124 && (tick - 14) % 22 == 0) {
         x.lookAtTarget();
         // Lunges forward only while the target is farther than 4 times x.scale, so the owner does
         // not push through a target standing close.
         if (x.target != null && x.target.m_20270_(x.owner) > 4.0D * x.scale) {
            x.setVelocityTo(x.getForward().m_82490_(0.3D * x.scale));
         }

         Vec3 center = x.owner.m_20182_().m_82549_(x.getForward().m_82490_(18.0D * heightScale(x)));
         x.strikeArea(center.m_82520_(0.0D, 0.5D, 0.0D), 22.0D, 4.5D, 1.2D, 4, true);
         x.spawnRingBurst((ParticleOptions)MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), center, 2.5D, 12);
         x.spawnBurst(ParticleTypes.f_175830_, center, 8, 1.2D, 0.15D);
         x.playSoundById(StringDecoder.lookup(1978), center, 1.8F, 0.6F);
         // The last step also breaks blocks and adds a lightning strike with its own hit.
         if (tick == 124) {
            x.destroyBlocks(center, 2.0D, 3.0D);
            x.strikeLightning(center);
            x.strikeArea(center.m_82520_(0.0D, 1.0D, 0.0D), 18.0D, 4.0D, 1.5D, 10, false);
         }
      }

      if (tick >= 132) {
         x.resetState();
      }

   }

   /**
    * Never calls lookAtTarget, so the roar centres on the owner and does not depend on where it
    * faces. The skill ends at tick 30.
    */
   private static void roarBuff(SkillEffects x) {
      int tick = x.bumpCounter();
      x.freezeInPlace();
      Vec3 mouth = x.getChestPos();
      Vec3 self = x.owner.m_20182_();
      if (tick == 0) {
         x.playAnimation(StringDecoder.lookup(2057));
         x.playSound(SoundEvents.f_12363_, mouth, 4.0F, 0.4F);
      }

      // At tick 8 it hits, stuns and knocks back around the owner, then gives the owner three
      // effects lasting 600 ticks.
      if (tick == 8) {
         x.playSoundById(StringDecoder.lookup(676), mouth, 3.0F, 0.5F);
         x.strikeArea(mouth, 16.0D, 20.0D, 0.0D, 0, false);
         x.stunArea(self, 10.0D, 40);
         x.knockback(self, 3.5D, 12.0D);
         x.owner.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 600, 1, false, true));
         x.owner.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 600, 1, false, true));
         x.owner.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 600, 0, false, true));
      }

      if (tick >= 8 && tick <= 22 && tick % 2 == 0) {
         // The ring radius grows by 1.1 every tick: 2.0 at tick 8 and 17.4 at tick 22, over eight
         // bursts on the even ticks.
         x.spawnRingBurst((ParticleOptions)MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), self, 2.0D + (double)(tick - 8) * 1.1D, 24);
         x.spawnBurst((ParticleOptions)MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), mouth, 10, 4.0D, 0.08D);
         x.spawnBurst((ParticleOptions)MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(), mouth, 4, 2.0D, 0.04D);
      }

      if (tick >= 30) {
         x.resetState();
      }

   }

   /**
    * Marks a target point, rains random lightning around it, and lands the main strike at tick 46.
    * The skill ends at tick 58.
    */
   private static void meteorDrop(SkillEffects x) {
      int tick = x.bumpCounter();
      x.freezeInPlace();
      if (tick == 0) {
         x.lookAtTarget();
         x.storeAimPoint();
         x.playAnimation(StringDecoder.lookup(2058));
         x.playSound(SoundEvents.f_12090_, x.getChestPos(), 2.0F, 0.5F);
      }

      // The aim point follows the target until tick 30 and is then fixed, so the target has 16
      // ticks to leave before the impact.
      if (tick <= 30) {
         x.storeAimPoint();
      }

      Vec3 aim = x.loadAimPoint();
      if (tick < 46 && tick % 3 == 0) {
         x.spawnBurst(ParticleTypes.f_123755_, aim.m_82520_(0.0D, 14.0D, 0.0D), 10, 6.0D, 0.01D);
         x.spawnBurst(ParticleTypes.f_175830_, chestPoint(x), 4, 0.8D, 0.1D);
      }

      // Random strikes fall on ticks 12 through 42 every three ticks, eleven in all, at a random
      // angle and between 2 and 12 blocks times x.scale from the aim point.
      if (tick >= 12 && tick <= 42 && tick % 3 == 0) {
         double ang = x.owner.m_217043_().m_188500_() * 3.141592653589793D * 2.0D;
         double dist = (2.0D + x.owner.m_217043_().m_188500_() * 10.0D) * x.scale;
         Vec3 srike = aim.m_82520_(Math.cos(ang) * dist, 0.0D, Math.sin(ang) * dist);
         x.strikeLightning(srike);
         x.strikeArea(srike.m_82520_(0.0D, 1.0D, 0.0D), 16.0D, 4.0D, 0.8D, 9, false);
      }

      if (tick == 46) {
         // Three lightning bolts, one block apart on the x and z axes, at the impact point.
         x.strikeLightning(aim);
         x.strikeLightning(aim.m_82520_(1.0D, 0.0D, 0.0D));
         x.strikeLightning(aim.m_82520_(0.0D, 0.0D, 1.0D));
         x.strikeArea(aim.m_82520_(0.0D, 1.0D, 0.0D), 44.0D, 8.0D, 2.0D, 9, false);
         x.stunArea(aim, 4.0D, 40);
         x.destroyBlocks(aim, 2.0D, 4.0D);
         x.spawnRingBurst((ParticleOptions)MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), aim, 5.0D, 28);
         x.spawnPillar((ParticleOptions)MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(), aim, 14.0D, 1.0D);
         x.playSoundById(StringDecoder.lookup(1852), aim, 3.0F, 0.6F);
      }

      if (tick >= 58) {
         x.resetState();
      }

   }

   /**
    * Dust colours for orbitSpin: purple at size 4 and pink at size 3.
    */
   private static final DustParticleOptions purpleDust = new DustParticleOptions(new Vector3f(0.78F, 0.28F, 1.0F), 4.0F);
   private static final DustParticleOptions pinkDust = new DustParticleOptions(new Vector3f(1.0F, 0.45F, 0.85F), 3.0F);

   /**
    * Charges beside the owner until tick 32, dashes from tick 32 to 37, slashes in a fan from tick
    * 36 to 44 with a finisher at tick 40, then scatters random strikes. The skill ends at tick 64.
    */
   private static void orbitSpin(SkillEffects x) {
      int tick = x.bumpCounter();
      double s = heightScale(x);
      // A horizontal vector at right angles to forward: (-z, 0, x).
      Vec3 right = new Vec3(-x.getForward().f_82481_, 0.0D, x.getForward().f_82479_);
      Vec3 orbAnchor = x.owner.m_20182_().m_82549_(right.m_82490_(12.0D * s)).m_82520_(0.0D, 1.15D * (double)x.owner.m_20206_(), 0.0D);
      // The owner is held in place only before tick 32, so the velocity set during the dash can
      // move it.
      if (tick < 32) {
         x.freezeInPlace();
      }

      if (tick == 0) {
         x.lookAtTarget();
         x.playAnimation(StringDecoder.lookup(2059));
         x.playSound(SoundEvents.f_12090_, x.getChestPos(), 2.5F, 0.45F);
      }

      if (tick >= 4 && tick < 32) {
         if (tick % 2 == 0) {
            x.spawnBurst(purpleDust, orbAnchor, 6, 3.0D * s, 0.02D);
            x.spawnBurst((ParticleOptions)MinepieceModParticleTypes.PARTICLE_PURPLE.get(), orbAnchor, 2, 2.0D * s, 0.02D);
            x.spawnBurst(ParticleTypes.f_175830_, x.getChestPos(), 6, 0.4D * (double)x.owner.m_20205_(), 0.15D);
         }

         if (tick % 4 == 0) {
            x.spawnBurst((ParticleOptions)MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), orbAnchor, 3, 4.0D * s, 0.04D);
         }

         // Ticks 8, 16 and 24 each drop lightning at a random angle 24 blocks times s from the
         // owner.
         if (tick % 8 == 0) {
            double lang = x.owner.m_217043_().m_188500_() * 3.141592653589793D * 2.0D;
            Vec3 strike = x.owner.m_20182_().m_82520_(Math.cos(lang) * 24.0D * s, 0.0D, Math.sin(lang) * 24.0D * s);
            x.strikeLightning(strike);
            x.strikeArea(strike.m_82520_(0.0D, 1.0D, 0.0D), 12.0D, 3.0D, 0.8D, 9, false);
            x.spawnBurst(pinkDust, strike.m_82520_(0.0D, 2.0D, 0.0D), 10, 2.0D, 0.05D);
            x.playSound(SoundEvents.f_12090_, orbAnchor, 1.5F, 1.6F);
         }
      }

      if (tick == 30) {
         x.lookAtTarget();
         x.storeAimPoint();
      }

      if (tick >= 32 && tick < 38) {
         x.lookAtTarget();
         double dist = x.target == null ? 0.0D : x.target.m_20270_(x.owner);
         // Dash distance is clamped between 0 and 30 times s. With s at 1 and the target 70 away,
         // that gives 21, or 3.5 per tick over six ticks; a target 40 away gives no dash.
         double close = Math.max(0.0D, Math.min(dist - 49.0D * s, 30.0D * s));
         x.setVelocityTo(x.getForward().m_82490_(close / 6.0D));
         x.spawnBurst(purpleDust, x.getChestPos(), 8, 0.3D * (double)x.owner.m_20205_(), 0.05D);
      }

      // Stops the dash velocity once the six dash ticks are over.
      if (tick == 38) {
         x.setVelocityTo(Vec3.f_82478_);
      }

      if (tick >= 36 && tick <= 44) {
         // The yaw steps 15 degrees per tick: -60 at tick 36, 0 at tick 40 and +60 at tick 44,
         // which gives nine strikes 47 blocks times s out.
         float yaw = (float)(-60 + (tick - 36) * 15);
         Vec3 slash = x.getForward().m_82524_((float)Math.toRadians((double)yaw));
         Vec3 sroke = x.owner.m_20182_().m_82549_(slash.m_82490_(47.0D * s));
         x.strikeLightning(sroke);
         x.strikeArea(sroke.m_82520_(0.0D, 1.0D, 0.0D), 14.0D, 3.0D, 0.8D, 9, false);
         x.spawnBurst(purpleDust, sroke.m_82520_(0.0D, 30.0D * s, 0.0D), 24, 4.0D * s, 0.15D);
         x.spawnBurst((ParticleOptions)MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), sroke.m_82520_(0.0D, 30.0D * s, 0.0D), 4, 3.0D * s, 0.05D);
      }

      if (tick == 40) {
         Vec3 fwd = x.getForward();
         Vec3 side = right.m_82490_(-1.0D);
         Vec3 center = x.owner.m_20182_().m_82549_(fwd.m_82490_(49.0D * s)).m_82520_(0.0D, 30.0D * s, 0.0D);
         Vec3 finisher = x.owner.m_20182_().m_82549_(fwd.m_82490_(45.0D * s));
         // Direction passed to every spawnDirected call in the finisher: three blocks to the
         // opposite side of right, one block forward and 1.4 up.
         Vec3 sd = side.m_82490_(3.0D).m_82549_(fwd.m_82490_(1.0D)).m_82520_(0.0D, 1.4D, 0.0D);

         // The cone starts 30 blocks times s above the owner and its range is 52 times s divided
         // by x.scale. Each entity inside gets a directed hit at its mid-height.
         for (LivingEntity cone : x.findEntitiesInCone(x.owner.m_20182_().m_82520_(0.0D, 30.0D * s, 0.0D), fwd, 52.0D * s / x.scale, 70.0D)) {
            x.spawnDirected(cone.m_20182_().m_82520_(0.0D, (double)cone.m_20206_() * 0.5D, 0.0D), 55.0D, 1.5D, 3.0D, 9, true, sd);
         }

         x.spawnDirected(finisher.m_82520_(0.0D, 1.0D, 0.0D), 30.0D, 7.0D, 2.0D, 4, true, sd);
         x.stunArea(finisher, 6.0D, 50);
         x.destroyBlocks(finisher, 3.0D, 6.0D);
         x.spawnBurst(ParticleTypes.f_123812_, center, 2, 2.0D, 0.0D);
         x.spawnBurst(ParticleTypes.f_123747_, center, 2, 1.0D, 0.0D);
         x.spawnBurst(purpleDust, center, 90, 8.0D * s, 0.4D);
         x.spawnBurst(pinkDust, finisher.m_82520_(0.0D, 2.0D, 0.0D), 60, 10.0D * s, 0.3D);
         x.spawnBurst((ParticleOptions)MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), center, 24, 10.0D * s, 0.1D);
         x.spawnRingBurst((ParticleOptions)MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), finisher, 8.0D, 40);
         x.playSoundById(StringDecoder.lookup(1852), center, 3.5F, 0.5F);
         x.playSound(SoundEvents.f_11913_, center, 4.0F, 0.6F);
         x.playSound(SoundEvents.f_12090_, center, 3.0F, 0.7F);
      }

      // Ticks 46, 50 and 54 each strike a random point within 60 degrees of forward, 30 to 60
      // blocks times s away.
      if (tick >= 46 && tick <= 56 && tick % 4 == 0) {
         double chaos = -60.0D + x.owner.m_217043_().m_188500_() * 120.0D;
         Vec3 chaos2 = x.getForward().m_82524_((float)Math.toRadians(chaos));
         Vec3 chaosHit = x.owner.m_20182_().m_82549_(chaos2.m_82490_((30.0D + x.owner.m_217043_().m_188500_() * 30.0D) * s));
         x.strikeLightning(chaosHit);
         x.strikeArea(chaosHit.m_82520_(0.0D, 1.0D, 0.0D), 10.0D, 3.0D, 0.6D, 9, false);
         x.spawnBurst(purpleDust, chaosHit.m_82520_(0.0D, 2.0D, 0.0D), 20, 3.0D, 0.1D);
      }

      if (tick >= 64) {
         x.resetState();
      }

   }
}
