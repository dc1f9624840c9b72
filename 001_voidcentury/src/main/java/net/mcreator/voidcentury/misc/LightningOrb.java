/*
 * A thrown projectile with two stages, switched by phaseTicks. While that field is -1 the orb
 * flies as a normal throwable; once detonateAt sets it to 0, the orb stops and each server tick
 * drives advancePhase instead. The first phase tick does the big explosion, the hand-computed
 * damage and push on living entities, and the effects. Every phase tick then sets off two smaller
 * explosions on a ring that widens to 30 blocks, with a lightning bolt on the ring every fourth
 * tick, until tick 26 removes the orb. onDetonate removes living entities from all of this orb's
 * explosions.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Снаряд-молния: при попадании (или спустя 100 тиков полёта) взрывается,
 * затем несколько тиков расходящейся волной бьёт взрывами и молниями,
 * нанося спадающий к краю урон и отталкивая живых сущностей вокруг.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class LightningOrb extends ThrowableItemProjectile {
    /**
     * Through shockRadius, this is also the reach of the first-tick damage and the final ring
     * radius.
     */
    public static final int blastRadius = 30;
    /**
     * Number of phase ticks until removal, and the tick at which the ring reaches full radius.
     */
    public static final int maxTicks = 26;

    private static final float explosionPower = 12f;
    private static final float burstPower = 6f;
    /** Урон в эпицентре; к краю радиуса он спадает до значения радиуса. */
    private static final double maxKnockbackDamage = 90.0;
    private static final double shockRadius = (double) blastRadius;

    /**
     * The value -1 means in flight, and 0 or above counts ticks since detonation. Only detonateAt
     * moves it off -1, and nothing sets it back.
     */
    private int phaseTicks = -1;
    /**
     * Fixed centre for every phase tick, and the height that findSurfaceTarget compares ring
     * points against.
     */
    private Vec3 targetPos = Vec3.f_82478_;

    public LightningOrb(EntityType<? extends LightningOrb> type, Level world) {
        super(type, world);
    }

    /**
     * Builds the orb for the player and spawns it just under eye height, aimed from the player's
     * rotations. It then swings the main hand and plays two sounds at the player.
     */
    public static void spawnFor(ServerPlayer player) {
        LightningOrb orb = new LightningOrb((EntityType<? extends LightningOrb>) net.mcreator.voidcentury.init.VoidCenturyModEntities.lightningOrbEntity.get(),
                player.m_9236_());
        orb.m_5602_(player);
        orb.m_6034_(player.m_20185_(), player.m_20188_() - 0.1, player.m_20189_());
        orb.m_37251_(player, player.m_146909_(), player.m_146908_(), 0f, 3.2f, 0.3f);
        player.m_9236_().m_7967_(orb);

        player.m_21011_(InteractionHand.MAIN_HAND, true);
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20188_(), player.m_20189_(),
                SoundEvents.f_12520_, SoundSource.PLAYERS, 1.6f, 0.6f);
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20188_(), player.m_20189_(),
                SoundEvents.f_12090_, SoundSource.PLAYERS, 1.2f, 1.6f);
    }

    @Override
    protected Item m_7881_() {
        return net.mcreator.voidcentury.support.ItemRegistry.bmtsItem.get();
    }

    @Override
    protected float m_7139_() {
        return 0.01F;
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    public void m_8119_() {
        // After detonation the parent tick is skipped, so the orb no longer moves or checks hits,
        // and the client side just returns.
        if (phaseTicks >= 0) {
            if (m_9236_() instanceof ServerLevel serverLevel) {
                advancePhase(serverLevel);
            }
            return;
        }

        super.m_8119_();

        // Client copies only draw trail particles, three per tick, each offset up to 0.3 on every
        // axis.
        if (m_9236_().m_5776_()) {
            for (int i = 0; i < 3; ++i) {
                m_9236_().m_7106_(ParticleTypes.f_175830_,
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.6,
                        this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * 0.6,
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.6,
                        0.0, 0.0, 0.0);
            }
        } else if (this.f_19797_ > 100 && this.m_6084_()) {
            // Fallback when nothing is hit: on the server, an orb older than 100 ticks that is
            // still alive detonates where it is.
            detonateAt(this.m_20182_());
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        // Ignoring hits after detonation stops a second hit from moving the centre or restarting
        // the phase count.
        if (m_9236_().m_5776_() || phaseTicks >= 0) return;
        // An entity hit uses that entity's position rather than the point where the hit was
        // registered.
        Vec3 hitPos = result instanceof EntityHitResult entityHit
                ? entityHit.m_82443_().m_20182_()
                : result.m_82450_();
        detonateAt(hitPos);
    }

    private void detonateAt(Vec3 pos) {
        // Setting 0 rather than 1 makes the next tick's increment produce 1, which runs the
        // first-tick block exactly once.
        phaseTicks = 0;
        targetPos = pos;
        m_20256_(Vec3.f_82478_);
        m_20242_(true);
        m_6842_(true);
        m_146884_(pos);
    }

    private void advancePhase(ServerLevel serverLevel) {
        ++phaseTicks;

        if (phaseTicks == 1) {
            serverLevel.m_254849_(this, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, explosionPower, Level.ExplosionInteraction.MOB);

            // Damage and push only happen when the owner is a living entity. With no such owner,
            // the first tick only explodes and shows effects.
            if (this.m_19749_() instanceof LivingEntity owner) {
                for (LivingEntity entity : net.mcreator.voidcentury.support.CombatHelper.getEntitiesInRange(owner, targetPos, shockRadius)) {
                    // Distance over 30, capped at 1. An entity 15 blocks away gets proximity 0.5,
                    // which gives a value of 60 between 90 at the centre and 30 at the edge, and
                    // push values of 1.75 and 0.7.
                    double proximity = Math.min(1.0, entity.m_20182_().m_82554_(targetPos) / shockRadius);
                    net.mcreator.voidcentury.support.CombatHelper.applyHoldEffect(owner, entity,
                            Mth.m_14139_(proximity, maxKnockbackDamage, shockRadius));
                    // доталкивание наружу, сильнее вблизи эпицентра
                    net.mcreator.voidcentury.support.CombatHelper.launchEntity(entity, targetPos,
                            2.5 * (1.0 - proximity) + 0.5,
                            0.8 * (1.0 - proximity) + 0.3);
                }
            }

            serverLevel.m_8767_(ParticleTypes.f_123747_,
                    targetPos.f_82479_, targetPos.f_82480_ + 1.0, targetPos.f_82481_, 6, 2.0, 2.0, 2.0, 0.0);
            serverLevel.m_8767_(ParticleTypes.f_123812_,
                    targetPos.f_82479_, targetPos.f_82480_ + 1.0, targetPos.f_82481_, 8, 4.0, 2.0, 4.0, 0.0);
            serverLevel.m_8767_(MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(),
                    targetPos.f_82479_, targetPos.f_82480_ + 2.0, targetPos.f_82481_, 200, 8.0, 4.0, 8.0, 0.3);
            serverLevel.m_8767_(ParticleKinds.BURST.create(burstPower),
                    targetPos.f_82479_, targetPos.f_82480_ + 1.0, targetPos.f_82481_, 4, 1.0, 1.0, 1.0, 0.0);

            serverLevel.m_6263_(null, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
                    SoundEvents.f_12090_, SoundSource.PLAYERS, 12.0F, 0.6f);
            serverLevel.m_6263_(null, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 12.0F, 0.5f);

            // визуальная молния в эпицентре
            spawnLightning(serverLevel, targetPos);
        }

        // The ring radius grows linearly: about 1.15 blocks at tick 1, 15 at tick 13 and 30 from
        // tick 26 on.
        double radius = shockRadius * Math.min(1.0, (double) phaseTicks / maxTicks);

        for (int i = 0; i < 2; ++i) {
            double angle = f_19796_.m_188500_() * Math.PI * 2.0;
            // Each of the two blasts lands at a random angle between 75% and 100% of the current
            // radius, so at radius 20 it is 15 to 20 blocks out.
            double distance = radius * (0.75 + f_19796_.m_188500_() * 0.25);
            Vec3 boltPos = findSurfaceTarget(serverLevel, targetPos.f_82479_ + Math.cos(angle) * distance,
                    targetPos.f_82481_ + Math.sin(angle) * distance);

            serverLevel.m_254849_(this, boltPos.f_82479_, boltPos.f_82480_, boltPos.f_82481_, burstPower, Level.ExplosionInteraction.MOB);
            serverLevel.m_8767_(ParticleKinds.BOLT.create(burstPower * 0.5),
                    boltPos.f_82479_, boltPos.f_82480_ + 1.0, boltPos.f_82481_, 3, 1.0, 1.0, 1.0, 0.02);
        }

        // вторая линия молний по кругу распространения
        if (phaseTicks % 4 == 0) {
            // Runs on ticks 4, 8 and so on up to 24, giving six ring bolts besides the one at the
            // centre; unlike the blasts, these sit exactly on the radius.
            double angle = f_19796_.m_188500_() * Math.PI * 2.0;
            Vec3 boltPos = findSurfaceTarget(serverLevel,
                    targetPos.f_82479_ + Math.cos(angle) * radius, targetPos.f_82481_ + Math.sin(angle) * radius);
            spawnLightning(serverLevel, boltPos);
        }

        // Removal comes after this tick's blasts, so tick 26 still fires its ring at full radius.
        if (phaseTicks >= maxTicks) {
            this.m_146870_();
        }
    }

    /**
     * With the centre at height 70, a surface at 90 gives 70 and a surface at 80 gives 80.
     */
    private Vec3 findSurfaceTarget(ServerLevel serverLevel, double x, double z) {
        int surfaceY = serverLevel.m_6924_(Heightmap.Types.MOTION_BLOCKING, Mth.m_14107_(x), Mth.m_14107_(z));
        // если поверхность далеко по высоте от эпицентра — берём высоту эпицентра
        double y = Math.abs(surfaceY - targetPos.f_82480_) < 16.0 ? (double) surfaceY : targetPos.f_82480_;
        return new Vec3(x, y, z);
    }

    private static void spawnLightning(ServerLevel serverLevel, Vec3 pos) {
        LightningBolt bolt = EntityType.f_20465_.m_20615_(serverLevel);
        // The factory call can return null, in which case no bolt is spawned.
        if (bolt == null) return;
        bolt.m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        bolt.m_20874_(true);
        serverLevel.m_7967_(bolt);
    }

    @SubscribeEvent
    public static void onDetonate(ExplosionEvent.Detonate event) {
        // Applies to every explosion this orb causes, the first big one and each ring blast, so
        // living entities take only the first-tick damage from advancePhase. Non-living entities
        // in range are still affected.
        if (event.getExplosion().getExploder() instanceof LightningOrb) {
            // живые сущности обрабатываются вручную — подавляем ванильный урон взрыва
            event.getAffectedEntities().removeIf(entity -> entity instanceof LivingEntity);
        }
    }
}
