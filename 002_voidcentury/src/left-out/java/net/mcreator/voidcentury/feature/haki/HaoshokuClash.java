/*
 * Detects Haoshoku releases and turns two nearby releases into a clash. When an entity of type
 * PlayerSkills.HAOSHOKU_ENTITY_ID joins a server level, the closest clashable sovereign Haki user
 * touching it gets a release stamp, and from level 9 also a ring of block destruction. When
 * f_19797_ is a multiple of 10, a player with a recent release, strong sovereign Haki and no clash
 * cooldown looks within 12 blocks for another recent releaser and clashes with the first eligible
 * one. A clash stamps both sides for an 1800-tick cooldown, spawns particles, status effects,
 * lightning and a sound, then starts a WILL ClashDuel; only a started duel stops nearby Haoshoku
 * sounds and plays the clash sound. startClash lets other code force a clash between two players.
 */
package net.mcreator.voidcentury.feature.haki;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.ability.CombatUtil2;
import net.mcreator.voidcentury.ability.HakiLevelManager;
import net.mcreator.voidcentury.ability.HakiSoundPlayer;
import net.mcreator.voidcentury.ability.ModSounds;
import net.mcreator.voidcentury.ability.PlayerSkills;
import net.mcreator.voidcentury.ability.WorldRules;
import net.mcreator.voidcentury.feature.clash.ClashDuel;
import net.mcreator.voidcentury.feature.clash.ClashDuel.ClashType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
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

@Mod.EventBusSubscriber( modid = "voidcentury" )

public final class HaoshokuClash {
   private static final double SEARCH_RANGE = 12.0;
   private static final int CLASH_COOLDOWN = 1800;
   private static final double MOB_RANGE = 16.0;
   private static final int MIN_CLASH_LEVEL = 1;
   private static final int MAX_SPARKS = 12;
   private static final double MIN_RADIUS = 6.0;
   private static final double MAX_RADIUS = 18.0;
   private static final String LAST_CLASH_KEY = "voidcentury_last_clash";
   private static final String HAOSHOKU_USED_KEY = "voidcentury_haoshoku_used";
   private static final int ACTIVE_WINDOW = 200;
   private static final int MIN_WAVE_LEVEL = 9;
   private static final double BASE_WAVE_RADIUS = 2.5;
   private static final double WAVE_STRENGTH = 4.0;
   private static final double WAVE_OFFSET = 5.0;
   private static final int MAX_LIGHTNING = 12;
   private static final int CHECK_INTERVAL = 10;
   private static final double STOP_SOUND_RANGE = 32.0;
   @SubscribeEvent
   public static void onDischargeSpawn(EntityJoinLevelEvent event) {
      if (!event.getLevel().m_5776_()) {
         Entity dis = event.getEntity();
         // Only entities whose registry key matches HAOSHOKU_ENTITY_ID are handled; anything else
         // joining the level is ignored.
         if (PlayerSkills.HAOSHOKU_ENTITY_ID.equals(ForgeRegistries.ENTITY_TYPES.getKey(dis.m_6095_()))) {
            AABB aabb = dis.m_20191_().m_82400_(0.5);
            LivingEntity closest = null;
            double bestDist = Double.MAX_VALUE;
            // The query box is the entity's box grown by 0.5, and the filter keeps sovereign Haki
            // users that are players or eligible mobs; each one must then also touch the entity
            // with its own box grown by 1.0.
            for(LivingEntity entity : dis.m_9236_().m_6443_(LivingEntity.class, aabb, (candidate) -> PlayerSkills.hasSovereignHaki(candidate) && isClashable(candidate))) {
               if (entity.m_20191_().m_82400_(1.0).m_82381_(dis.m_20191_())) {
                  double d = entity.m_20238_(dis.m_20182_());
                  // Only a strictly smaller m_20238_ value replaces the best, so on a tie the
                  // first entity found is kept.
                  if (d < bestDist) {
                     bestDist = d;
                     closest = entity;
                  }
               }
            }

            if (closest != null) {
               // The stamp is the level's m_46467_ value, the same clock that wasRecentlyUsed and
               // the clash cooldown measure against.
               closest.getPersistentData().m_128356_("voidcentury_haoshoku_used", closest.m_9236_().m_46467_());
               spawnShockwave(closest);
            }
         }
      }
   }

   private static boolean isClashable(LivingEntity entity) {
      if (entity instanceof Player) {
         return true;
      } else {
         // Mobs can clash only when m_21525_ is false; living entities that are neither players
         // nor mobs never clash.
         return entity instanceof Mob mob ? !mob.m_21525_() : false;
      }
   }

   private static void spawnShockwave(LivingEntity entity) {
      if (entity.m_9236_() instanceof ServerLevel level) {
         // No blocks are broken while the game rule f_46132_ is off.
         if (!level.m_46469_().m_46207_(GameRules.f_46132_)) {
            return;
         }

         int lvl = PlayerSkills.getSovereignHakiLevel(entity);
         if (lvl < 9) {
            return;
         }

         // The radius grows by 0.5 per level above 9, and the ring centres sit 5 blocks beyond it:
         // level 9 gives radius 2.5 at reach 7.5, and level 13 gives radius 4.5 at reach 9.5.
         double radius = 2.5 + (double)(lvl - 9) * 0.5;
         double reach = 5.0 + radius;
         Vec3 origin = entity.m_20182_();

         // Twelve centres at 30-degree steps around the entity, all at its own height, are each
         // passed with the radius and a strength of 4.0 to CombatUtil2.destroyBlocksAround.
         for(int i = 0; i < 12; ++i) {
            double ang = (double)i * (Math.PI * 2D / 12.0);
            Vec3 center = origin.m_82520_(Math.cos(ang) * reach, (double)0.0F, Math.sin(ang) * reach);
            CombatUtil2.destroyBlocksAround(entity, center, radius, 4.0);
         }
      }
   }

   private static boolean wasRecentlyUsed(LivingEntity entity) {
      long ts = entity.getPersistentData().m_128454_("voidcentury_haoshoku_used");
      // A stamp of 0 or less counts as no release; otherwise the release stays recent for 200
      // ticks inclusive, so a stamp of 1000 is recent at time 1200 but not at 1201.
      return ts > 0L && entity.m_9236_().m_46467_() - ts <= 200L;
   }

   private HaoshokuClash() {
   }

   @SubscribeEvent
   public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
      if (event.phase == TickEvent.Phase.END) {
         if (event.player instanceof ServerPlayer) {
            ServerPlayer player = (ServerPlayer)event.player;
            // The cheap checks come first, so the entity search below only runs for a player who
            // passes every gate.
            if (player.f_19797_ % 10 != 0) {
               return;
            }

            if (!WorldRules.isHaoshokuEnabled(player.m_9236_())) {
               return;
            }

            if (!wasRecentlyUsed(player)) {
               return;
            }

            if (!PlayerSkills.isSovereignHakiStrong(player)) {
               return;
            }

            if (isClashCoolingDown(player)) {
               return;
            }

            AABB aabb = player.m_20191_().m_82400_(12.0);
            // The other side must be alive, clashable and have its own recent release; its
            // sovereign Haki strength is not checked here.
            List<LivingEntity> others = player.m_9236_().m_6443_(LivingEntity.class, aabb, (entity) -> entity != player && entity.m_6084_() && isClashable(entity) && wasRecentlyUsed(entity));

            for(LivingEntity other : others) {
               // Players are skipped unless canPvp allows the clash, and break limits each check
               // to one clash with the first eligible entity.
               if (!isClashCoolingDown(other) && (!(other instanceof Player) || PlayerSkills.canPvp(player, (Player)other))) {
                  performClash(player, other);
                  break;
               }
            }

            return;
         }
      }
   }

   private static boolean isClashCoolingDown(LivingEntity entity) {
      return getClashCooldown(entity) > 0;
   }

   public static int getClashCooldown(LivingEntity entity) {
      long last = entity.getPersistentData().m_128454_("voidcentury_last_clash");
      if (last <= 0L) {
         return 0;
      } else {
         long delta = entity.m_9236_().m_46467_() - last;
         // With a stamp of 5000, time 6000 leaves 800 ticks; from time 6800 on, the result is 0.
         return delta >= 1800L ? 0 : (int)(1800L - delta);
      }
   }

   public static void clearLastClash(LivingEntity entity) {
      // Without the stamp, getClashCooldown returns 0, which ends the cooldown at once.
      entity.getPersistentData().m_128473_("voidcentury_last_clash");
   }

   private static void markClash(LivingEntity entity) {
      entity.getPersistentData().m_128356_("voidcentury_last_clash", entity.m_9236_().m_46467_());
   }

   public static void startClash(Player first, Player second) {
      // Null players, or a player paired with itself, do nothing.
      if (first != null && second != null && first != second) {
         performClash(first, second);
      }
   }

   private static void performClash(LivingEntity first, LivingEntity second) {
      // Both sides are stamped before anything else, so the cooldown applies even when
      // ClashDuel.start returns false.
      markClash(first);
      markClash(second);
      int firstLvl = getHakiLevel(first);
      int secondLvl = getHakiLevel(second);
      // The centre is the midpoint of the two positions, raised by 0.6 of the first entity's
      // m_20206_ value.
      Vec3 mid = first.m_20182_().m_82549_(second.m_20182_()).m_82490_(0.5).m_82520_((double)0.0F, first.m_20206_() * 0.6, (double)0.0F);
      // The visuals and effects scale with the stronger of the two sovereign Haki levels.
      spawnClashEffects(first, second, mid, Math.max(firstLvl, secondLvl));
      // The particles, effects and lightning above happen in every case; the sound step runs only
      // for a started duel in a ServerLevel.
      if (ClashDuel.start(first, second, ClashType.WILL, true) && first.m_9236_() instanceof ServerLevel level) {
         playClashAudio(level, mid);
      }
   }

   private static void playClashAudio(ServerLevel level, Vec3 mid) {
      List<ResourceLocation> soundsToStop = new ArrayList<>();
      // The list always holds the minepiece haki_haoshoku sound, plus the sound of each
      // announcement that is not disabled and has one.
      soundsToStop.add(new ResourceLocation("minepiece", "haki_haoshoku"));

      for(HakiLevelManager.HakiAnnouncement ann : HakiLevelManager.announcements) {
         if (!ann.isDisabled() && ann.getSound() != null) {
            soundsToStop.add(ann.getSound().m_11660_());
         }
      }

      for(ServerPlayer sp : level.m_6907_()) {
         // Players whose m_20238_ value to the centre is above 1024 keep their sounds; the rest
         // get a stop packet for each id in the list.
         if (!(sp.m_20238_(mid) > (double)1024.0F)) {
            for(ResourceLocation sid : soundsToStop) {
               sp.f_8906_.m_9829_(new ClientboundStopSoundPacket(sid, (SoundSource)null));
            }
         }
      }

      level.m_6263_((Player)null, mid.f_82479_, mid.f_82480_, mid.f_82481_, (SoundEvent)ModSounds.haoshokuClash.get(), HakiSoundPlayer.SOUND_SOURCE, 2.0F, (float)1.0F);
   }

   private static void spawnClashEffects(LivingEntity first, LivingEntity second, Vec3 center, int level) {
      if (first.m_9236_() instanceof ServerLevel slevel) {
         spawnParticleBursts(slevel, first, second, center);
         spawnRingParticles(slevel, center, level);
         applyClashEffects(slevel, center, level);
         spawnLightning(slevel, center, level);
         slevel.m_6263_((Player)null, center.f_82479_, center.f_82480_, center.f_82481_, SoundEvents.f_12090_, SoundSource.PLAYERS, 2.0F, (float)0.6F);
      }
   }

   private static void spawnLightning(ServerLevel level, Vec3 mid, int levelStrength) {
      // Four bolts plus one per level, capped at 12: level 3 gives 7, and level 8 or more gives
      // 12.
      int count = Math.min(12, 4 + levelStrength);

      for(int i = 0; i < count; ++i) {
         // Angles are evenly spaced, each pushed up to 0.4 radians further, at a random radius
         // from 6 up to 18 around the centre.
         double ang = (Math.PI * 2D) * (double)i / (double)count + level.f_46441_.m_188500_() * 0.4;
         double radius = 6.0 + level.f_46441_.m_188500_() * 12.0;
         double x = mid.f_82479_ + Math.cos(ang) * radius;
         double z = mid.f_82481_ + Math.sin(ang) * radius;
         // The bolt goes to the top of the column at that x and z, found with the MOTION_BLOCKING
         // heightmap.
         BlockPos pos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING, BlockPos.m_274561_(x, mid.f_82480_, z));
         LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
         if (bolt == null) {
            // A null bolt ends the whole loop, so no later bolts are spawned either.
            return;
         }

         bolt.m_20219_(Vec3.m_82539_(pos));
         bolt.m_20874_(true);
         level.m_7967_(bolt);
      }

   }

   private static int getHakiLevel(LivingEntity entity) {
      return PlayerSkills.getSovereignHakiLevel(entity);
   }

   private static void spawnParticleBursts(ServerLevel level, LivingEntity first, LivingEntity second, Vec3 mid) {
      Vec3 firstBody = getBodyCenter(first);
      spawnParticleLine(level, firstBody, mid);
      Vec3 secondBody = getBodyCenter(second);
      spawnParticleLine(level, secondBody, mid);
   }

   private static Vec3 getBodyCenter(LivingEntity entity) {
      return entity.m_20182_().m_82520_((double)0.0F, entity.m_20206_() * 0.6, (double)0.0F);
   }

   private static void spawnParticleLine(ServerLevel level, Vec3 start, Vec3 end) {
      // There are at least 6 steps, otherwise 3 per block of distance: 10 blocks gives 30 steps
      // and 31 particles, since both ends are included.
      int steps = (int)Math.max((double)6.0F, start.m_82554_(end) * 3.0);

      for(int i = 0; i <= steps; ++i) {
         double pct = (double)i / (double)steps;
         Vec3 point = start.m_165921_(end, pct);
         // The random offset shrinks from 0.35 at the body to 0 at the centre, so each line
         // narrows toward the meeting point.
         double spread = 0.35 * (1.0 - pct);
         level.m_8767_((SimpleParticleType)MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), point.f_82479_ + (level.f_46441_.m_188500_() - (double)0.5F) * spread, point.f_82480_ + (level.f_46441_.m_188500_() - (double)0.5F) * spread, point.f_82481_ + (level.f_46441_.m_188500_() - (double)0.5F) * spread, 1, 0.0, 0.0, 0.0, (double)0.0F);
      }

   }

   private static void spawnRingParticles(ServerLevel level, Vec3 mid, int levelStrength) {
      // The radius is 1.5 plus 0.3 per level, with 8 particles per block of radius: level 5 gives
      // radius 3.0 and 24 particles, while level 0 gives 1.5 and 12.
      double radius = 1.5 + (double)levelStrength * 0.3;
      int segments = (int)(radius * (double)8.0F);

      for(int i = 0; i < segments; ++i) {
         double ang = (Math.PI * 2D) * (double)i / (double)segments;
         double x = mid.f_82479_ + Math.cos(ang) * radius;
         double z = mid.f_82481_ + Math.sin(ang) * radius;
         // Each ring particle gets an outward motion along its own angle plus a small upward part.
         level.m_8767_((SimpleParticleType)MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), x, mid.f_82480_, z, 1, Math.cos(ang) * 0.2, 0.05, Math.sin(ang) * 0.2, (double)0.3F);
      }

      level.m_8767_(ParticleTypes.f_123747_, mid.f_82479_, mid.f_82480_, mid.f_82481_, 1, 0.0, 0.0, 0.0, (double)0.0F);
   }

   private static void applyClashEffects(ServerLevel level, Vec3 mid, int levelStrength) {
      // The box reaches 16 blocks from the centre on each axis.
      AABB aabb = (new AABB(mid, mid)).m_82400_(16.0);
      List<LivingEntity> nearby = level.m_6443_(LivingEntity.class, aabb, LivingEntity::m_6084_);

      for(LivingEntity entity : nearby) {
         int targetLevel = PlayerSkills.getSovereignHakiLevel(entity);
         // Only entities below sovereign level 1 get the two effects, and the first lasts 40 ticks
         // plus 5 per clash level, so level 10 gives 90 ticks.
         if (targetLevel < 1) {
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40 + levelStrength * 5, 1, false, true));
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 60, 0, false, false));
         }
      }

   }

}
