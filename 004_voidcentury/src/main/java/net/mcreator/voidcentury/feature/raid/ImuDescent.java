/*
 * Replaces the normal spawn of one raid mob with a staged descent. spawnImu places the mob 24
 * blocks above the Elbaf spawn point through AbyssArrival and queues twenty rounds of effects,
 * particles and periodic strikes around the landing site. startHold is passed to AbyssArrival as a
 * callback: it sets two flags on the mob, stores an absolute release tick in its persistent data
 * and queues four bursts. onLivingTick clears all of that once the tick passes and aims the mob at
 * the nearest player.
 */
package net.mcreator.voidcentury.feature.raid;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.EntityEffects;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class ImuDescent {

    public static final ResourceLocation IMU_ID = new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(183));
    public static final String HOLD_UNTIL_KEY = "voidcentury_hold_until";

    private static final int HOLD_TICKS = 400;
    private static final double HEIGHT_OFFSET = 24.0;
    private static final float SPEED_MULTIPLIER = 6.0f;
    private static final int WAVE_DURATION = 100;
    private static final double SEARCH_RADIUS = 96.0;

    private ImuDescent() {}

    public static Entity spawnImu(ServerLevel level, RaidInstance raid, ResourceLocation mobType, BlockPos center) {
        // Returns null for any other raid arc or mob type, and also when there is no ground target
        // or no spawned entity, so callers must handle null.
        if (!StringDecoder.lookup(423).equals(raid.arcId) || !IMU_ID.equals(mobType)) {
            return null;
        }

        Vec3 groundTarget = ElbafRaid.getSpawnPos(level);
        if (groundTarget == null) return null;

        // With a ground target at y=231, the arrival point is y=255.
        Vec3 abyssPos = groundTarget.m_82520_(0, HEIGHT_OFFSET, 0);
        Entity imu = AbyssArrival.spawnEntity(level, abyssPos, groundTarget, mobType, ImuDescent::startHold);
        if (imu == null) return null;

        // The effect is applied only when the named mod is loaded, with multiplier 6.0 and 40 as
        // the last argument.
        if (ModList.get().isLoaded(StringDecoder.lookup(1537))) {
            EntityEffects.applyEffect(imu, SPEED_MULTIPLIER, 40);
        }

        level.m_5594_(null, BlockPos.m_274446_(abyssPos), SoundEvents.f_12563_, SoundSource.HOSTILE, 4f, 0.5f);
        // Steps of 5 below 100 queue twenty calls, at delays 0, 5, ..., 95, and each call receives
        // its own delay so the strike step can pick every fourth one.
        for (int tick = 0; tick < WAVE_DURATION; tick += 5) {
            final int effectTick = tick;
            VoidCenturyMod.queueServerWork(tick, () -> spawnDescentEffects(level, groundTarget, abyssPos, effectTick));
        }
        return imu;
    }

    private static void spawnDescentEffects(ServerLevel level, Vec3 centre, Vec3 above, int tick) {
        // The search area is a 192-block cube around the centre, not a sphere, and the effect is
        // renewed for 600 ticks on each of the twenty calls.
        for (ServerPlayer player : level.m_45976_(ServerPlayer.class, new AABB(centre, centre).m_82400_(SEARCH_RADIUS))) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 600, 0, false, false));
        }
        level.m_8767_(ParticleTypes.f_123755_, above.f_82479_, above.f_82480_ - 4, above.f_82481_, 120, 18, 5, 18, 0.01);
        level.m_8767_(ParticleTypes.f_123778_, centre.f_82479_, centre.f_82480_ - 6, centre.f_82481_, 60, 30, 4, 30, 0.02);
        level.m_8767_(ParticleTypes.f_123765_, above.f_82479_, above.f_82480_ - 10, above.f_82481_, 80, 3, 12, 3, 0.05);

        // Strikes happen only at delays divisible by 20, that is 0, 20, 40, 60 and 80, five in
        // all.
        if (tick % 20 != 0) return;
        double angle = level.m_213780_().m_188500_() * Math.PI * 2.0;
        // The strike lands on a random ring 8 to 32 blocks out and 8 below the centre: two draws
        // of 0.5 give angle pi and distance 20, which is 20 blocks toward negative x.
        double distance = 8.0 + level.m_213780_().m_188500_() * 24.0;
        Entity hiki = PlayerSkillHelper.spawnHakiEntity(level, level.m_45924_(centre.f_82479_, centre.f_82480_,
                centre.f_82481_, SEARCH_RADIUS, false), centre.f_82479_ + Math.cos(angle) * distance,
            centre.f_82480_ - 8.0, centre.f_82481_ + Math.sin(angle) * distance, 1.5);
        // When no strike entity is produced, a fallback sound plays at the centre instead.
        if (hiki == null) {
            level.m_5594_(null, BlockPos.m_274446_(centre), SoundEvents.f_12090_, SoundSource.WEATHER, 3f, 0.6f);
        } else {
            PlayerSkillHelper.playSkillSounds(level, hiki.m_20185_(), hiki.m_20186_(), hiki.m_20189_());
        }
    }

    private static void startHold(Entity spawned) {
        if (!(spawned instanceof Mob imu) || !(spawned.m_9236_() instanceof ServerLevel level)) return;
        imu.m_21557_(true);
        imu.m_20331_(true);
        // The release tick is absolute: a mob spawned at tick 10000 is released at 10400.
        imu.getPersistentData().m_128356_(StringDecoder.lookup(1542), level.m_46467_() + HOLD_TICKS);

        // Delays 0, 100, 200 and 300 give four bursts within the hold, and each burst first checks
        // that the mob is still alive and server-side.
        for (int tick = 0; tick < HOLD_TICKS; tick += WAVE_DURATION) {
            VoidCenturyMod.queueServerWork(tick, () -> finishDescent(imu));
        }
    }

    private static void finishDescent(Mob imu) {
        if (!imu.m_6084_() || !(imu.m_9236_() instanceof ServerLevel level)) return;
        // The strike is centred at half the mob's height, with 4.0 as its last argument against
        // 1.5 for the ring strikes.
        PlayerSkillHelper.spawnHakiEntity(level, imu, imu.m_20185_(), imu.m_20186_() + imu.m_20206_() * 0.5, imu.m_20189_(), 4.0);
        PlayerSkillHelper.playSkillSounds(level, imu.m_20185_(), imu.m_20186_(), imu.m_20189_());
        level.m_8767_(ParticleTypes.f_123765_, imu.m_20185_(), imu.m_20186_() + 1.0, imu.m_20189_(), 150, 4, 3, 4, 0.2);
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Runs server-side only and only for entities carrying the hold key, so ordinary mobs exit
        // at the first check.
        if (entity.m_9236_().m_5776_() || !entity.getPersistentData().m_128441_(StringDecoder.lookup(1542))) return;
        if (entity.m_9236_().m_46467_() < entity.getPersistentData().m_128454_(StringDecoder.lookup(1542))) return;
        // Removing the key first makes the release happen once; both flags set in startHold are
        // then cleared again.
        entity.getPersistentData().m_128473_(StringDecoder.lookup(1542));
        entity.m_20331_(false);
        if (entity instanceof Mob mob) {
            mob.m_21557_(false);
            // The cast holds because a server level's players are server players; a target is set
            // only when one is found within 96 blocks and passes both mode checks.
            ServerPlayer target = (ServerPlayer) entity.m_9236_().m_45930_(entity, SEARCH_RADIUS);
            if (target != null && !target.m_7500_() && !target.m_5833_()) {
                mob.m_6710_(target);
            }
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11894_, SoundSource.HOSTILE, 3f, 0.6f);
    }
}
