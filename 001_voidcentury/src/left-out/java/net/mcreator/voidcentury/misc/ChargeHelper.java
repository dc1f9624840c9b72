/*
 * Counts combat charge in a player's persistent data and, once a stack reaches its threshold,
 * hands the player, combat multiplier and size to a FireCallback. applyCombatTick bumps counters
 * on every call and delegates to stackEffect, which increments a chosen key and, while it is below
 * its maximum, applies effects, charge, particles and possibly overload escalation.
 * escalateOverload and getCombatMultiplier share the stat under table key 2080, which escalation
 * raises in steps of 0.1 toward 5. The shorter forms supply the defaults 15 and 22 and screamOnly
 * false.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.procedures.ReturnEntitySizeProcedure;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public final class ChargeHelper {

    private ChargeHelper() {}

    @FunctionalInterface
    public interface FireCallback {
        void fire(ServerPlayer player, double combatMul, double size);
    }

    /**
     * Threshold and limit used by the shortest applyCombatTick form.
     */
    public static final int DEFAULT_THRESHOLD = 15;
    public static final int DEFAULT_LIMIT     = 22;

    public static void applyCombatTick(LevelAccessor world, ServerPlayer player,
                                       ChargeType chargeType, FireCallback fireCallback) {
        applyCombatTick(world, player, chargeType, DEFAULT_THRESHOLD, DEFAULT_LIMIT, fireCallback);
    }

    public static void applyCombatTick(LevelAccessor world, ServerPlayer player,
                                       ChargeType chargeType, int threshold, int limit,
                                       FireCallback fireCallback) {
        applyCombatTick(world, player, chargeType, threshold, limit, false, fireCallback);
    }

    public static void applyCombatTick(LevelAccessor world, ServerPlayer player,
                                       ChargeType chargeType, int threshold, int limit,
                                       boolean screamOnly, FireCallback fireCallback) {
        CompoundTag pd = player.getPersistentData();

        // Adds one to the values under two counter keys on every call, including calls that return
        // early.
        pd.m_128347_(StringTable.getString(2069), pd.m_128459_(StringTable.getString(2069)) + 1);
        pd.m_128347_(StringTable.getString(2596), pd.m_128459_(StringTable.getString(2596)) + 1);

        // stackEffect returns true while its key is below the threshold, which ends the tick; with
        // the defaults, calls 1 to 14 return here and call 15 continues.
        if (stackEffect(world, player, chargeType, StringTable.getString(2070), threshold, screamOnly)) return;

        double mul = pd.m_128459_(StringTable.getString(2070));
        pd.m_128347_(StringTable.getString(2597), pd.m_128459_(StringTable.getString(2597)) + 1);

        // Exact equality fires once per climb: with the defaults, call 15 fires, calls 16 to 22
        // only count, and from call 23 the value under key 1276 is zeroed on each tick.
        if (mul == threshold)
            fireCallback.fire(player, getCombatMultiplier(player), ReturnEntitySizeProcedure.execute(player));

        if (mul > limit)
            pd.m_128347_(StringTable.getString(1276), 0.0);
    }

    public static boolean stackEffect(LevelAccessor world, ServerPlayer player,
                                      ChargeType chargeType, String key, int max) {
        return stackEffect(world, player, chargeType, key, max, false);
    }

    public static boolean stackEffect(LevelAccessor world, ServerPlayer player,
                                      ChargeType chargeType, String key, int max, boolean screamOnly) {
        CompoundTag pd = player.getPersistentData();
        // The key is read and incremented before any check, so a call past max still advances the
        // count.
        double value = pd.m_128459_(key) + 1;
        pd.m_128347_(key, value);
        // At or above max no effects are applied, and false tells the caller the stack is full.
        if (value >= max) return false;

        double size = ReturnEntitySizeProcedure.execute(player);

        if (!screamOnly) {
            // screamOnly skips only this 5-tick, amplifier 9 effect.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 5, 9, false, false));
        }

        // Duration is the value under key 2083, truncated to int, with amplifier 0.
        player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.COOLDOWN_TIME_COMBAT.get(),
                (int) pd.m_128459_(StringTable.getString(2083)), 0, false, false));

        // Charge is applied on the first stack, on every stack for types that don't repeat, and
        // otherwise only when player.f_19797_ is a multiple of 180.
        if (chargeType != null
                && (value == 1 || !chargeType.repeats()
                    || player.f_19797_ % 180 == 0)) {
            WeaponClassifier.applyCharge(world, player, chargeType);
        }

        if (world instanceof ServerLevel sl) {
            // The particle type switches once the key 2080 stat reaches 5; the count is twice the
            // size, truncated, so a size of 1.5 gives 3.
            sl.m_8767_(
                pd.m_128459_(StringTable.getString(2080)) >= 5
                    ? ParticleTypes.f_123808_ : ParticleTypes.f_123797_,
                player.m_20185_(), player.m_20186_() + player.m_20206_() * 0.5,
                player.m_20189_(), (int)(2 * size),
                player.m_20205_() * 0.5, player.m_20206_() * 0.5, player.m_20205_() * 0.5, 0
            );
        }

        // While the key 2068 flag is set, the count is held at max - 2: with max 15, 13 stays 13
        // and the next call's 14 is cut back to 13, so max is never reached and true keeps coming
        // back.
        if (value >= max - 2 && pd.m_128471_(StringTable.getString(2068))) {
            pd.m_128347_(key, Math.min(value, max - 2));
            escalateOverload(world, player);
        }
        return true;
    }

    public static double getCombatMultiplier(LivingEntity entity) {
        // One plus a tenth of the key 2080 stat, so a stat of 5 gives 1.5.
        return 1.0 + entity.getPersistentData().m_128459_(StringTable.getString(2080)) * 0.1;
    }

    public static void resetTimer(LivingEntity entity) {
        entity.getPersistentData().m_128347_(StringTable.getString(1276), 0.0);
    }

    private static void escalateOverload(LevelAccessor world, LivingEntity entity) {
        CompoundTag pd = entity.getPersistentData();
        double attr = pd.m_128459_(StringTable.getString(2080));
        // Above 5 the stat drops back to 5, with an m_254849_ call of strength 0 and interaction
        // NONE made only when lvl.m_5776_() is false; a stat of exactly 5 is left alone.
        if (attr > 5) {
            if (world instanceof Level lvl && !lvl.m_5776_())
                lvl.m_254849_(null, entity.m_20185_(),
                    entity.m_20186_() + entity.m_20206_() * 0.75,
                    entity.m_20189_(), 0.0f, Level.ExplosionInteraction.NONE);
            pd.m_128347_(StringTable.getString(2080), 5.0);
        } else if (attr != 5) {
            pd.m_128347_(StringTable.getString(2080), attr + 0.1);
            // A sum landing exactly on 5 is stored as 5.01, so the next escalation takes the
            // branch above instead of stopping at 5.
            if (pd.m_128459_(StringTable.getString(2080)) == 5)
                pd.m_128347_(StringTable.getString(2080), 5.01);
        }
    }
}
