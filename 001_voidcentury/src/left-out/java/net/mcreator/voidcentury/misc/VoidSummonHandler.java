/*
 * Spawns a summoned mob 24 blocks above ElbaphRaidEvents.getAltPosition, holds it for HOLD_TICKS
 * and plays timed effects around it. markHeldMob sets two flags and stores the release game time
 * in the mob's persistent data under JarIntegrity string 2776. onLivingTick clears both once that
 * time passes and aims the mob at the nearest player. Effects run later through
 * VoidCenturyMod.queueServerWork, so each queued task checks its mob again when it fires.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Consumer;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class VoidSummonHandler {
    public static final ResourceLocation SUMMON_LOCATION = new ResourceLocation(JarIntegrity.getString(72), JarIntegrity.getString(324));
    public static final String HOLD_UNTIL_TAG = "voidcentury_hold_until";

    private static final int HOLD_TICKS = 400;
    private static final double RAISE_HEIGHT = 24;
    private static final float KNOCKBACK_STRENGTH = 6F;
    private static final int PARTICLE_DURATION = 100;
    private static final double SEARCH_RANGE = 96;

    private VoidSummonHandler() {
    }

    /**
     * Spawns only when the session name equals JarIntegrity string 933 and the mob id equals
     * SUMMON_LOCATION, passing a no-op prepare step. Otherwise it returns null.
     */
    public static Entity summonIfAllowed(ServerLevel level, BattleSession session, ResourceLocation mob, BlockPos targetPos) {
        return JarIntegrity.getString(933).equals(session.name) && SUMMON_LOCATION.equals(mob) ? spawnVoidSummon(level, mob, entity -> {
        }) : null;
    }

    public static Vec3 offsetUp(Vec3 pos) {
        return pos.m_82520_(0, RAISE_HEIGHT, 0);
    }

    /**
     * Returns null when there is no alt position or EntitySpawner fails. The spawn callback marks
     * the mob before the caller's prepare step runs.
     */
    public static Entity spawnVoidSummon(ServerLevel level, ResourceLocation mob, Consumer<Entity> prepare) {
        Vec3 ground = ElbaphRaidEvents.getAltPosition(level);
        if (ground == null) return null;

        Vec3 pos = offsetUp(ground);
        Entity entity = EntitySpawner.spawn(level, pos, ground, mob, target -> {
            markHeldMob(target);
            prepare.accept(target);
        });
        if (entity == null) return null;

        if (ModList.get().isLoaded(JarIntegrity.getString(1848))) ScaleHelper.setScale(entity, KNOCKBACK_STRENGTH, 40);

        level.m_5594_(null, BlockPos.m_274446_(pos), SoundEvents.f_12563_, SoundSource.HOSTILE, 4F, 0.5F);
        // Queues 20 effect runs at ticks 0, 5, ..., 95. elapsed copies the loop counter because
        // the lambda needs an effectively final value.
        for (int tick = 0; tick < PARTICLE_DURATION; tick += 5) {
            int elapsed = tick;
            VoidCenturyMod.queueServerWork(tick, () -> playSummonEffects(level, ground, pos, elapsed));
        }

        return entity;
    }

    private static void playSummonEffects(ServerLevel level, Vec3 ground, Vec3 pos, int tick) {
        level.m_8767_(ParticleTypes.f_123755_, pos.f_82479_, pos.f_82480_ - 4, pos.f_82481_, 120, 18, 5, 18, 0.01);
        level.m_8767_(ParticleTypes.f_123778_, ground.f_82479_, ground.f_82480_ - 6, ground.f_82481_, 60, 30, 4, 30, 0.02);
        level.m_8767_(ParticleTypes.f_123765_, pos.f_82479_, pos.f_82480_ - 10, pos.f_82481_, 80, 3, 12, 3, 0.05);

        // Only elapsed 0, 20, 40, 60 and 80 add a haoshoku entity. It is placed at a random angle,
        // 8 to 32 blocks out from ground and 8 below it. If none spawns, a fallback sound plays
        // instead.
        if (tick % 20 == 0) {
            double angle = level.m_213780_().m_188500_() * Math.PI * 2;
            double distance = 8 + level.m_213780_().m_188500_() * 24;
            Entity haoshoku = AbilityHelper.spawnHaoshokuEntity(level, level.m_45924_(ground.f_82479_, ground.f_82480_, ground.f_82481_, SEARCH_RANGE, false), ground.f_82479_ + Math.cos(angle) * distance, ground.f_82480_ - 8, ground.f_82481_ + Math.sin(angle) * distance, 1.5);
            if (haoshoku == null)
                level.m_5594_(null, BlockPos.m_274446_(ground), SoundEvents.f_12090_, SoundSource.WEATHER, 3F, 0.6F);
            else AbilityHelper.playSounds(level, haoshoku.m_20185_(), haoshoku.m_20186_(), haoshoku.m_20189_());
        }
    }

    private static void markHeldMob(Entity entity) {
        if (!(entity instanceof Mob mob) || !(entity.m_9236_() instanceof ServerLevel level)) return;

        mob.m_21557_(true);
        mob.m_20331_(true);
        // Release time is the current game time plus 400. Pulses are queued at 0, 100, 200 and 300
        // ticks.
        mob.getPersistentData().m_128356_(JarIntegrity.getString(2776), level.m_46467_() + HOLD_TICKS);

        for (int tick = 0; tick < HOLD_TICKS; tick += 100)
            VoidCenturyMod.queueServerWork(tick, () -> playMobPulse(mob));
    }

    private static void playMobPulse(Mob mob) {
        // The mob may be gone or in another level by the time a queued pulse fires, so it is
        // checked again here.
        if (!mob.m_6084_() || !(mob.m_9236_() instanceof ServerLevel level)) return;

        AbilityHelper.spawnHaoshokuEntity(level, mob, mob.m_20185_(), mob.m_20186_() + mob.m_20206_() * 0.5, mob.m_20189_(), 4);
        AbilityHelper.playSounds(level, mob.m_20185_(), mob.m_20186_(), mob.m_20189_());
        level.m_8767_(ParticleTypes.f_123765_, mob.m_20185_(), mob.m_20186_() + 1, mob.m_20189_(), 150, 4, 3, 4, 0.2);
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Runs only server-side and only for entities carrying the hold key. Removing the key
        // first means the release runs once.
        if (entity.m_9236_().m_5776_() || !entity.getPersistentData().m_128441_(JarIntegrity.getString(2776))) return;
        if (entity.m_9236_().m_46467_() < entity.getPersistentData().m_128454_(JarIntegrity.getString(2776))) return;

        entity.getPersistentData().m_128473_(JarIntegrity.getString(2776));
        entity.m_20331_(false);
        if (entity instanceof Mob mob) {
            mob.m_21557_(false);
            // The nearest player within 96 blocks becomes the target unless m_7500_ or m_5833_ is
            // true for them.
            ServerPlayer target = (ServerPlayer) entity.m_9236_().m_45930_(entity, SEARCH_RANGE);
            if (target != null && !target.m_7500_() && !target.m_5833_()) mob.m_6710_(target);
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11894_, SoundSource.HOSTILE, 3F, 0.6F);
    }
}
