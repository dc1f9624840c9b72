/*
 * Applies two timed, server-side buffs to living entities and drives both from one living-tick
 * handler. markAsDemon makes a mob a temporary ally of an owner. It stores the owner UUID and an
 * expiry game time in the mob's persistent data, saves and overrides its Marine flag, and grants
 * effects. Every 4th tick the handler shows particles, hands the owner's target to the mob, and
 * calls clearDemonState on expiry or death. applyHalo stores only an expiry and grants effects,
 * and the tick draws a rotating particle ring until it lapses. isDemonOwnedBy is the ownership
 * test shared by areAllied, the tick and the target guard.
 */
package net.mcreator.voidcentury.feature.npcskill;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.ability.Animatable;
import net.mcreator.voidcentury.entity.bb.BbFaction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 祝福效果。
 *
 * <ul>
 *   <li>demon 标记：mob 在限定时间内成为 owner 的随从，跟随 owner 的目标攻击，
 *       数据存于 {@code voidcentury_demon_*}，到期后恢复。</li>
 *   <li>halo 光环：附加效果并在头顶显示粒子环，数据存于 {@code voidcentury_halo_until}。</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class Blessings {

    /**
     * Holds only static members and is never instantiated.
     */
    private Blessings() {}

    /**
     * Expiry values are absolute game times, compared in onTick with the level's current game
     * time.
     */
    private static final String DEMON_UNTIL = "voidcentury_demon_until";
    private static final String DEMON_OWNER = "voidcentury_demon_owner";
    private static final String DEMON_WAS_MARINE = "voidcentury_demon_was_marine";
    private static final String HALO_UNTIL = "voidcentury_halo_until";

    /** 最大生命值超过此值的 mob 不能被标记。 */
    private static final double MAX_BLESSABLE_HEALTH = 400D;

    /**
     * 把一个 mob 标记为 owner 的 demon：
     * 若正以 owner 为目标则取消；记录 owner 与到期时间；附加效果。
     */
    public static boolean markAsDemon(LivingEntity target, LivingEntity owner, int durationTicks) {
        // Non-mobs, Animatable entities, mobs above 400 max health and dead ones are rejected with
        // false, and nothing is written.
        if (!(target instanceof Mob mob)) return false;
        if (target instanceof Animatable) return false;
        if (target.m_21233_() > MAX_BLESSABLE_HEALTH) return false;
        if (!target.m_6084_()) return false;

        CompoundTag data = mob.getPersistentData();
        // The original Marine flag is saved only on the first mark. Re-marking an active demon,
        // whose Marine is already forced true, therefore keeps the saved value.
        if (!data.m_128441_(DEMON_UNTIL)) {
            data.m_128379_(DEMON_WAS_MARINE, data.m_128471_("Marine"));
        }
        // Re-marking restarts the expiry from now and replaces the owner; at game time 1000 with
        // 200 ticks, the mark ends at 1200.
        data.m_128356_(DEMON_UNTIL, mob.m_9236_().m_46467_() + durationTicks);
        data.m_128362_(DEMON_OWNER, owner.m_20148_());
        data.m_128379_("Marine", true);

        // Aggression toward the new owner is dropped at once instead of waiting for the tick
        // handler.
        if (mob.m_5448_() == owner) mob.m_6710_(null);

        // Effect durations equal the mark duration, so the buffs end about when the mark does; the
        // final two flags make them non-ambient with hidden particles.
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19600_, durationTicks, 1, false, false));
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, durationTicks, 1, false, false));
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19606_, durationTicks, 0, false, false));

        ((ServerLevel) mob.m_9236_()).m_8767_(
                MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(),
                mob.m_20185_(), mob.m_20186_() + mob.m_20206_() * 0.5, mob.m_20189_(),
                12, 0.4, 0.6, 0.4, 0.05);
        return true;
    }

    /** mob 是否带有属于 requester 的 demon 标记。 */
    public static boolean isDemonOwnedBy(Entity mob, Entity requester) {
        CompoundTag data = mob.getPersistentData();
        // All four checks must pass. A mark that has lapsed but has not yet been cleared by onTick
        // still counts.
        return requester != null
                && data.m_128441_(DEMON_UNTIL)
                && data.m_128403_(DEMON_OWNER)
                && requester.m_20148_().equals(data.m_128342_(DEMON_OWNER));
    }

    private static void clearDemonState(Mob mob) {
        CompoundTag data = mob.getPersistentData();
        // Marine is restored from the saved flag before that flag is removed; if no flag was
        // saved, it reads as false.
        data.m_128379_("Marine", data.m_128471_(DEMON_WAS_MARINE));
        data.m_128473_(DEMON_UNTIL);
        data.m_128473_(DEMON_OWNER);
        data.m_128473_(DEMON_WAS_MARINE);
        // Only a dead target is dropped; a living target taken over from the owner is kept after
        // the mark ends.
        if (mob.m_5448_() != null && !mob.m_5448_().m_6084_()) {
            mob.m_6710_(null);
        }
        ((ServerLevel) mob.m_9236_()).m_8767_(
                ParticleTypes.f_123755_,
                mob.m_20185_(), mob.m_20186_() + mob.m_20206_() * 0.5, mob.m_20189_(),
                10, 0.3, 0.5, 0.3, 0.02);
    }

    // ====== 光环 ======
    public static void applyHalo(LivingEntity entity, int durationTicks) {
        // Applying again overwrites the expiry instead of adding to it.
        entity.getPersistentData().m_128356_(HALO_UNTIL,
                entity.m_9236_().m_46467_() + durationTicks);
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19600_, durationTicks, 1, false, false));
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, durationTicks, 0, false, false));
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, durationTicks, 0, false, false));
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19605_, durationTicks, 0, false, false));
    }

    /**
     * b 是否是 a 的盟友：b 是 a 的 demon，或两者属于同一个非 NONE 阵营。
     * b 为 a 本身、已死亡或是玩家时返回 false。
     */
    public static boolean areAllied(LivingEntity a, LivingEntity b) {
        // A demon of a counts as an ally whatever its faction; otherwise both must share a faction
        // other than NONE.
        if (a == b || !b.m_6084_()) return false;
        if (b instanceof Player) return false;
        if (isDemonOwnedBy(b, a)) return true;
        var sideA = BbFaction.sideOf(a);
        var sideB = BbFaction.sideOf(b);
        return sideA == sideB && sideA != BbFaction.Side.NONE;
    }

    // ====== 统一 Tick ======
    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) return;
        // Work runs on every 4th tick of the entity's own tick count, so an expiry can be noticed
        // up to 3 ticks late.
        if ((entity.f_19797_ % 4) != 0) return;

        CompoundTag data = entity.getPersistentData();
        long now = serverLevel.m_46467_();

        // --- 光环 ---
        if (data.m_128441_(HALO_UNTIL)) {
            if (now > data.m_128454_(HALO_UNTIL) || !entity.m_6084_()) {
                data.m_128473_(HALO_UNTIL);
            } else {
                // Example: a width of 0.6 gives 0.27, which is raised to the 0.35 minimum, while a
                // width of 2.0 gives 0.9. The ring sits 0.25 blocks above the head.
                double radius = Math.max(0.35, entity.m_20205_() * 0.45);
                double cy = entity.m_20186_() + entity.m_20206_() + 0.25;
                // The phase grows 0.15 radians per game tick, so the 8 particles, spaced 45°
                // apart, turn about 0.6 radians between updates.
                double phase = now * 0.15;
                int count = 8;
                for (int i = 0; i < count; i++) {
                    double angle = phase + (Math.PI * 2.0 * i / count);
                    serverLevel.m_8767_(
                            ParticleTypes.f_123810_,
                            entity.m_20185_() + Math.cos(angle) * radius,
                            cy,
                            entity.m_20189_() + Math.sin(angle) * radius,
                            1, 0, 0, 0, 0);
                }
            }
        }

        // --- demon 标记 ---
        if (!data.m_128441_(DEMON_UNTIL)) return;
        // The demon part needs a Mob, because target setting goes through Mob.
        if (!(entity instanceof Mob mob)) return;
        // Expiry or death restores Marine and removes all demon keys.
        if (now > data.m_128454_(DEMON_UNTIL) || !mob.m_6084_()) {
            clearDemonState(mob);
            return;
        }
        // 头顶标记
        serverLevel.m_8767_(MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(),
                mob.m_20185_(), mob.m_20186_() + mob.m_20206_(), mob.m_20189_(),
                2, mob.m_20205_() * 0.3, 0.05, mob.m_20205_() * 0.3, 0.0);
        // 身体周围粒子
        serverLevel.m_8767_(ParticleTypes.f_123762_,
                mob.m_20185_(), mob.m_20186_() + mob.m_20206_() * 0.5, mob.m_20189_(),
                2, mob.m_20205_() * 0.4, mob.m_20206_() * 0.3, mob.m_20205_() * 0.4, 0.01);

        // If the owner is not found in this level, is not a living entity, or is dead, the mob
        // keeps its current target, while the particles above still show.
        if (!(serverLevel.m_8791_(data.m_128342_(DEMON_OWNER)) instanceof LivingEntity owner) || !owner.m_6084_()) return;

        // owner 的目标：owner 是 mob 时取其攻击目标，否则取其最近攻击的实体。
        LivingEntity demonGoal = mob.m_5448_();
        LivingEntity ownerGoal = owner instanceof Mob ownerMob
                ? ownerMob.m_5448_()
                : owner.m_21214_();

        // 1) demon 以 owner 或 owner 的其他 demon 为目标——清。
        if (demonGoal == owner || (demonGoal != null && isDemonOwnedBy(demonGoal, owner))) {
            // Clearing a target that is the owner or a fellow demon keeps the group from fighting
            // itself. This runs before the handoff, so a new target can still be set in the same
            // pass.
            mob.m_6710_(null);
        }
        // 2) 把 owner 的目标转给自己（若尚未锁定）。
        if (ownerGoal != null
                && ownerGoal.m_6084_()
                && ownerGoal != mob
                && !isDemonOwnedBy(ownerGoal, owner)
                && mob.m_5448_() != ownerGoal) {
            // The handoff is skipped when the owner's target is dead, is the mob itself, is
            // another demon of the same owner, or is already the mob's target.
            mob.m_6710_(ownerGoal);
        }
    }

    // --- demon 与其 owner 互不锁定 ---
    @SubscribeEvent
    public static void onTarget(LivingChangeTargetEvent event) {
        LivingEntity newTarget = event.getNewTarget();
        // A null new target means targeting is being cleared, which is always allowed; the guard
        // applies only on the server.
        if (newTarget == null) return;
        if (event.getEntity().m_9236_().m_5776_()) return;
        LivingEntity thinker = event.getEntity();
        // Cancelling in both directions stops the demon from targeting its owner and stops a mob
        // owner from targeting its demon.
        if (isDemonOwnedBy(thinker, newTarget) || isDemonOwnedBy(newTarget, thinker)) {
            event.setCanceled(true);
            return;
        }
    }
}
