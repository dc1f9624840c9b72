/*
 * Server-side haki clash handling. When an entity of the type named by
 * PlayerSkillHelper.CHARACTER_ADVANCEMENT joins a level, the nearest overlapping clashable entity
 * with sovereign haki is stamped with the game time and gets a ring of blasts. Every 10 ticks, a
 * stamped player with strong haki and no cooldown looks within 12 blocks for another stamped
 * entity with no cooldown, and clashes with the first eligible one. A clash puts both sides on an
 * 1800-tick cooldown and spawns beams, a shockwave, area effects and lightning. It then starts a
 * ClashDuel, and the clash sound plays only if the duel begins. Timestamps live in each entity's
 * persistent data as game time.
 */
package net.mcreator.voidcentury.feature.haki;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.feature.clash.ClashDuel;
import net.mcreator.voidcentury.support.CombatHelper;
import net.mcreator.voidcentury.support.EntitySounds;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.SoundCategories;
import net.mcreator.voidcentury.support.ModSounds;
import net.mcreator.voidcentury.support.StringDecoder;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(
   modid = "voidcentury"
)
public final class HaoshokuClash {
   private static final double PLAYER_SCAN_RANGE = 12.0D;
   private static final int COOLDOWN_TICKS = 1800;
   private static final double EFFECT_RANGE = 16.0D;
   private static final int BASE_LEVEL = 1;
   private static final int MAX_BOLTS = 12;
   private static final double BASE_DISTANCE = 6.0D;
   private static final double MAX_DISTANCE = 18.0D;
   private static final String LAST_CLASH_TAG = "voidcentury_last_clash";
   private static final String HAOSHOKU_USED_TAG = "voidcentury_haoshoku_used";
   private static final int CLASH_WINDOW = 200;
   private static final int MIN_HAKI_LEVEL = 9;
   private static final double BASE_BLAST_RADIUS = 2.5D;
   private static final double BLAST_POWER = 4.0D;
   private static final double BLAST_OFFSET = 5.0D;
   private static final int BLAST_COUNT = 12;
   private static final int SCAN_LIMIT = 10;
   private static final double SOUND_RANGE = 32.0D;

   @SubscribeEvent
   public static void onDischargeSpawn(EntityJoinLevelEvent event) {
      // Only the server side handles joins.
      if (!event.getLevel().m_5776_()) {
         Entity entity = event.getEntity();
         if (PlayerSkillHelper.CHARACTER_ADVANCEMENT.equals(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()))) {
            // Candidates are found in the spawned entity's box grown by 0.5. Each candidate must
            // also overlap that box with its own box grown by 1. The closest one by squared
            // distance wins.
            AABB area = entity.m_20191_().m_82400_(0.5D);
            LivingEntity best = null;
            double bestDist = 1.7976931348623157E308D;
            List potential = entity.m_9236_().m_6443_(LivingEntity.class, area, (target) -> {
               return PlayerSkillHelper.hasSovereignHaki(target) && isClashable(target);
            });
            Iterator iterator = potential.iterator();

            while(iterator.hasNext()) {
               LivingEntity target = (LivingEntity)iterator.next();
               if (target.m_20191_().m_82400_(1.0D).m_82381_(entity.m_20191_())) {
                  double dist = target.m_20238_(entity.m_20182_());
                  if (dist < bestDist) {
                     bestDist = dist;
                     best = target;
                  }
               }
            }

            if (best != null) {
               // Stores the game time as the last clash stamp; hasRecentClash reads it back.
               best.getPersistentData().m_128356_(StringDecoder.lookup(1747), best.m_9236_().m_46467_());
               spawnBlastRing(best);
            }
         }
      }
   }

   /**
    * Players always qualify. Mobs qualify only when m_21525_ returns false, and other living
    * entities never do.
    */
   private static boolean isClashable(LivingEntity entity) {
      if (entity instanceof Player) {
         return true;
      } else {
         return entity instanceof Mob mob && !mob.m_21525_();
      }
   }

   private static void spawnBlastRing(LivingEntity entity) {
      if (entity.m_9236_() instanceof ServerLevel sl) {
         // The whole ring is skipped unless the checked boolean game rule is on.
         if (!sl.m_46469_().m_46207_(GameRules.f_46132_)) {
            return;
         }

         int level = PlayerSkillHelper.getSovereignHakiLevel(entity);
         if (level < MIN_HAKI_LEVEL) {
            return;
         }

         // Radius grows by 0.5 per level above 9. Level 9 gives a radius of 2.5 on a ring of 7.5;
         // level 13 gives 4.5 on 9.5. The loop below places 12 points, 30 degrees apart.
         double radius = BASE_BLAST_RADIUS + (double)(level - MIN_HAKI_LEVEL) * 0.5D;
         double ringRadius = BLAST_OFFSET + radius;

         for(int i = 0; i < BLAST_COUNT; ++i) {
            double rad = (double)i * 0.5235987755982988D;
            CombatHelper.storeBlastData(entity, entity.m_20182_().m_82520_(Math.cos(rad) * ringRadius, 0.0D, Math.sin(rad) * ringRadius), radius, BLAST_POWER);
         }

      }
   }

   private static boolean hasRecentClash(LivingEntity entity) {
      long last = entity.getPersistentData().m_128454_(StringDecoder.lookup(1747));
      // A stored 0 (never stamped) is never recent; otherwise the stamp counts for 200 ticks,
      // inclusive.
      return last > 0L && entity.m_9236_().m_46467_() - last <= CLASH_WINDOW;
   }

   private HaoshokuClash() {
   }

   @SubscribeEvent
   public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
      if (event.phase != TickEvent.Phase.END) {
         return;
      }

      if (!(event.player instanceof ServerPlayer player)) {
         return;
      }

      // The scan runs only every 10 ticks of the player's tick count, and only while the overwhelm
      // game rule allows it.
      if (player.f_19797_ % 10 == 0 && VoidCenturyGameRules.haoshokuOverwhelm(player.m_9236_())) {
         if (hasRecentClash(player) && PlayerSkillHelper.isSovereignHakiStrong(player) && !isOnCooldown(player)) {
            AABB area = player.m_20191_().m_82400_(PLAYER_SCAN_RANGE);
            List busoshoku = player.m_9236_().m_6443_(LivingEntity.class, area, (target) -> {
               return target != player && target.m_6084_() && isClashable(target) && hasRecentClash(target);
            });
            Iterator iterator = busoshoku.iterator();

            while(true) {
               while(true) {
                  LivingEntity target;
                  do {
                     // Ends the scan once every candidate has been tried without a clash.
                     if (!iterator.hasNext()) {
                        return;
                     }

                     target = (LivingEntity)iterator.next();
                  } while(isOnCooldown(target));

                  if (target instanceof Player otherPlayer && !PlayerSkillHelper.canAttackPlayer(player, otherPlayer)) {
                     continue;
                  }

                  // At most one clash happens per scan: the first eligible target in the list
                  // order.
                  clash(player, target);
                  return;
               }
            }
         }
      }
   }

   private static boolean isOnCooldown(LivingEntity entity) {
      return getCooldownRemaining(entity) > 0;
   }

   public static int getCooldownRemaining(LivingEntity entity) {
      // Cooldown is measured from the last mark. If marked at tick 1000, tick 1500 leaves 1300
      // ticks, and from tick 2800 onward it leaves 0. A missing key reads as 0, which means no
      // cooldown.
      long last = entity.getPersistentData().m_128454_(StringDecoder.lookup(1748));
      if (last <= 0L) {
         return 0;
      } else {
         long elapsed = entity.m_9236_().m_46467_() - last;
         return elapsed >= COOLDOWN_TICKS ? 0 : (int)(COOLDOWN_TICKS - elapsed);
      }
   }

   public static void clearCooldown(LivingEntity entity) {
      // Removing the stamp makes getCooldownRemaining return 0 straight away.
      entity.getPersistentData().m_128473_(StringDecoder.lookup(1748));
   }

   private static void markCooldown(LivingEntity entity) {
      entity.getPersistentData().m_128356_(StringDecoder.lookup(1748), entity.m_9236_().m_46467_());
   }

   /**
    * Only rejects nulls and self-clashes; the cooldown, recent-stamp, strength and attack checks
    * of the tick scan are not applied here.
    */
   public static void tryClash(Player playerA, Player playerB) {
      if (playerA != null && playerB != null && playerA != playerB) {
         clash(playerA, playerB);
      }
   }

   private static void clash(LivingEntity first, LivingEntity second) {
      markCooldown(first);
      markCooldown(second);
      int levelA = getHakiLevel(first);
      int levelB = getHakiLevel(second);
      // The midpoint of both feet positions is raised by 0.6 of the first entity's height.
      Vec3 mid = first.m_20182_().m_82549_(second.m_20182_()).m_82490_(0.5D).m_82520_(0.0D, (double)first.m_20206_() * 0.6D, 0.0D);
      // Visual strength follows the higher of the two levels.
      spawnClashEffects(first, second, mid, Math.max(levelA, levelB));
      // Cooldowns and effects apply even if the duel fails to start; only the sound depends on it.
      if (ClashDuel.start(first, second, ClashDuel.ClashType.WILL, true) && first.m_9236_() instanceof ServerLevel sl) {
         playClashSound(sl, mid);
      }
   }

   // Stops the listed sounds for nearby players before playing the clash sound.
   private static void playClashSound(ServerLevel sl, Vec3 pos) {
      // Collects one fixed sound location plus the sound of each non-persistent entry that has
      // one.
      List<ResourceLocation> growls = new ArrayList();
      growls.add(new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(676)));
      Iterator entryIterator = EntitySounds.ENTRIES.iterator();

      while(entryIterator.hasNext()) {
         EntitySounds.SoundEntry entry = (EntitySounds.SoundEntry)entryIterator.next();
         if (!entry.isPersistent() && entry.sound() != null) {
            growls.add(entry.sound().m_11660_());
         }
      }

      Iterator playerIterator = sl.m_6907_().iterator();

      while(true) {
         ServerPlayer sp;
         do {
            if (!playerIterator.hasNext()) {
               sl.m_6263_((Player)null, pos.f_82479_, pos.f_82480_, pos.f_82481_, ModSounds.sound1475.get(), SoundCategories.EFFECTS, 2.0F, 1.0F);
               return;
            }

            sp = (ServerPlayer)playerIterator.next();
         } while(sp.m_20238_(pos) > 1024.0D);

         Iterator soundIterator = growls.iterator();

         while(soundIterator.hasNext()) {
            ResourceLocation rl = (ResourceLocation)soundIterator.next();
            sp.f_8906_.m_9829_(new ClientboundStopSoundPacket(rl, (SoundSource)null));
         }
      }
   }

   private static void spawnClashEffects(LivingEntity first, LivingEntity second, Vec3 pos, int level) {
      if (first.m_9236_() instanceof ServerLevel sl) {
         spawnBeams(sl, first, second, pos);
         spawnShockwave(sl, pos, level);
         applyClashEffects(sl, pos, level);
         spawnLightning(sl, pos, level);
         sl.m_6263_((Player)null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_12090_, SoundSource.PLAYERS, 2.0F, 0.6F);
      }
   }

   private static void spawnLightning(ServerLevel sl, Vec3 pos, int level) {
      // Bolt count is 4 plus the level, capped at 12. Level 3 gives 7 bolts; level 8 or more gives
      // 12.
      int count = Math.min(MAX_BOLTS, 4 + level);

      for(int i = 0; i < count; ++i) {
         // Bolts are spread evenly around the circle with up to 0.4 rad of jitter, at 6 to 18
         // blocks from the centre.
         double angle = 6.283185307179586D * (double)i / (double)count + sl.f_46441_.m_188500_() * 0.4D;
         double dist = BASE_DISTANCE + sl.f_46441_.m_188500_() * 12.0D;
         double x = pos.f_82479_ + Math.cos(angle) * dist;
         double z = pos.f_82481_ + Math.sin(angle) * dist;
         // Each bolt lands on the top motion-blocking block of its column, not at the clash
         // height.
         BlockPos ground = sl.m_5452_(Heightmap.Types.MOTION_BLOCKING, BlockPos.m_274561_(x, pos.f_82480_, z));
         LightningBolt bolt = EntityType.f_20465_.m_20615_(sl);
         // Stops spawning if the bolt entity cannot be created.
         if (bolt == null) {
            break;
         }

         bolt.m_20219_(Vec3.m_82539_(ground));
         bolt.m_20874_(true);
         sl.m_7967_(bolt);
      }

   }

   private static int getHakiLevel(LivingEntity entity) {
      return PlayerSkillHelper.getSovereignHakiLevel(entity);
   }

   private static void spawnBeams(ServerLevel sl, LivingEntity first, LivingEntity second, Vec3 pos) {
      spawnBeam(sl, getUpperBodyPos(first), pos);
      spawnBeam(sl, getUpperBodyPos(second), pos);
   }

   private static Vec3 getUpperBodyPos(LivingEntity entity) {
      return entity.m_20182_().m_82520_(0.0D, (double)entity.m_20206_() * 0.6D, 0.0D);
   }

   private static void spawnBeam(ServerLevel sl, Vec3 source, Vec3 target) {
      // Three segments per block, at least 6. A 5-block beam gets 15 segments, which is 16
      // particles.
      int segments = (int)Math.max(6.0D, source.m_82554_(target) * 3.0D);

      for(int i = 0; i <= segments; ++i) {
         double t = (double)i / (double)segments;
         Vec3 point = source.m_165921_(target, t);
         // Particle scatter shrinks linearly from 0.35 at the source to 0 at the meeting point.
         double spread = 0.35D * (1.0D - t);
         sl.m_8767_(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), point.f_82479_ + (sl.f_46441_.m_188500_() - 0.5D) * spread, point.f_82480_ + (sl.f_46441_.m_188500_() - 0.5D) * spread, point.f_82481_ + (sl.f_46441_.m_188500_() - 0.5D) * spread, 1, 0.0D, 0.0D, 0.0D, 0.0D);
      }

   }

   private static void spawnShockwave(ServerLevel sl, Vec3 pos, int level) {
      // Radius grows 0.3 per level, with 8 particles per block of radius. Level 10 gives radius
      // 4.5 and 36 particles.
      double radius = 1.5D + (double)level * 0.3D;
      int points = (int)(radius * 8.0D);

      for(int i = 0; i < points; ++i) {
         double angle = 6.283185307179586D * (double)i / (double)points;
         sl.m_8767_(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), pos.f_82479_ + Math.cos(angle) * radius, pos.f_82480_, pos.f_82481_ + Math.sin(angle) * radius, 1, Math.cos(angle) * 0.2D, 0.05D, Math.sin(angle) * 0.2D, 0.3D);
      }

      sl.m_8767_(ParticleTypes.f_123747_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
   }

   private static void applyClashEffects(ServerLevel sl, Vec3 pos, int level) {
      // The box is a 32-block cube around the midpoint, not a sphere.
      AABB area = (new AABB(pos, pos)).m_82400_(EFFECT_RANGE);
      List nearby = sl.m_6443_(LivingEntity.class, area, LivingEntity::m_6084_);
      Iterator iterator = nearby.iterator();

      while(iterator.hasNext()) {
         LivingEntity entity = (LivingEntity)iterator.next();
         // Only living entities with no sovereign haki are affected. The first effect lasts 40
         // plus 5 ticks per level at amplifier 1; the second lasts 60 ticks with no particles.
         if (PlayerSkillHelper.getSovereignHakiLevel(entity) < 1) {
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40 + level * 5, 1, false, true));
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 60, 0, false, false));
         }
      }

   }
}
