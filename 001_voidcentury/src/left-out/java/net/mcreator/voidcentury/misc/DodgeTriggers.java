/*
 * Runs a per-player timed mode and a damage reduction tied to Armament Haki level. applyCurse
 * either ends an active mode, reports the recovery wait, or starts the mode; tickCurse counts it
 * down and ends it on expiry, loss of Armament Haki or low food. Every ending goes through
 * endCurse, which clears the counters, sets recoveryTimer and syncs through EntityStatePacket. The
 * DodgeData fields hitCooldown, dodgeWindow and recoveryTimer are the only state, and isCursed
 * reads hitCooldown alone. onHurt first scales incoming damage down by damageReduction, then up
 * when the attacker is in the mode.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * A timed mode the player toggles, with a cooldown after it ends, per-tick
 * upkeep that drains hunger, and the Armament Haki damage reduction. State
 * lives in {@link DodgeData}.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class DodgeTriggers {

    public static final int MAX_STACKS = 5;
    /**
     * 900 ticks, which is 45 seconds at 20 ticks per second; it is both the starting hitCooldown
     * and the first effect duration.
     */
    private static final int CURSE_DURATION = 20 * 45;
    /**
     * 100 ticks written to recoveryTimer by endCurse for non-creative players; applyCurse reports
     * this as 100 / 20 = 5 seconds.
     */
    private static final int COOLDOWN_TICKS = 20 * 5;
    /**
     * Compared with dodgeWindow, which counts ticks since the mode started, so the upkeep first
     * runs on the 40th tick and then every 40.
     */
    private static final int DAMAGE_INTERVAL = 40;
    private static final float EXHAUST_AMOUNT = 0.6f;
    /**
     * The mode ends once the food level read after exhausting is at or below this value.
     */
    private static final int STARVE_FOOD_LEVEL = 4;
    private static final int TICK_INTERVAL = 6;

    /**
     * Applied after the defender's reduction in onHurt, so the two factors multiply.
     */
    private static final float VULNERABILITY_MULTIPLIER = 1.2f;
    /**
     * Added to the level term when DodgeData.lastSyncTick is positive; in that case the 0.55 cap
     * replaces 0.40.
     */
    private static final float BOOST_REDUCTION = 0.10f;
    private static final float MAX_REDUCTION = 0.40f;
    private static final float MAX_REDUCTION_BOOSTED = 0.55f;

    private DodgeTriggers() {}

    /** True while the mode is active for this player. */
    public static boolean isCursed(Player player) {
        // A null player is never counted as active, and activity ends on the same tick that
        // endCurse zeroes hitCooldown.
        return player != null && DodgeData.get(player).hitCooldown > 0;
    }

    /**
     * Toggles the mode: ends it when active, reports the remaining cooldown
     * while recovering, and otherwise starts it.
     */
    public static void applyCurse(ServerPlayer player) {
        DodgeData data = DodgeData.get(player);
        // An active mode is checked first, so the recovery message only appears while the mode is
        // off.
        if (data.hitCooldown > 0) {
            endCurse(player, data, StringTable.getString(3498));
            return;
        }
        if (data.recoveryTimer > 0) {
            // recoveryTimer / 20 is integer division, so 99 ticks left shows as 4 seconds.
            player.m_5661_(Component.m_237110_(StringTable.getString(3499), new Object[]{data.recoveryTimer / 20})
                    .m_130940_(ChatFormatting.RED), true);
            return;
        }
        data.hitCooldown = CURSE_DURATION;
        // Resetting dodgeWindow makes the 40- and 6-tick intervals in tickCurse count from this
        // start.
        data.dodgeWindow = 0;
        // The effect gets the same length as hitCooldown, so both run out together unless
        // tickCurse ends the mode earlier.
        player.m_7292_(curseEffect(CURSE_DURATION));
        player.m_5661_(Component.m_237115_(StringTable.getString(3500))
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.BOLD), true);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.6f, 1.6f);
        spawnThunderParticles(player);
        EntityStatePacket.sendState(player, data);
    }

    private static MobEffectInstance curseEffect(int duration) {
        // Amplifier 0; the flags make it non-ambient with hidden particles but a visible icon.
        return new MobEffectInstance(MobEffectRegistry.curse.get(),
                duration, 0, false, false, true);
    }

    /** Grants a fixed advancement once the Armament Haki level reaches 5. */
    static void sendStatusHint(ServerPlayer player) {
        // Below level 5 nothing happens; the advancement id comes from the string table.
        if (AbilityHelper.getArmamentHakiLevel(player) >= 5) {
            AbilityHelper.grantAdvancement(player, StringTable.getString(3501));
        }
    }

    /**
     * Removes the effect, clears both counters and starts recovery, so a later applyCurse takes
     * the recovery branch; creative players get 0 and can restart at once.
     */
    static void endCurse(ServerPlayer player, DodgeData data, String messageKey) {
        player.m_21195_(MobEffectRegistry.curse.get());
        data.hitCooldown = 0;
        data.dodgeWindow = 0;
        data.recoveryTimer = EntityExemptions.isCreativePlayer(player) ? 0 : COOLDOWN_TICKS;
        player.m_5661_(Component.m_237115_(messageKey).m_130940_(ChatFormatting.GRAY), true);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11666_, SoundSource.PLAYERS, 0.4f, 1.2f);
        EntityStatePacket.sendState(player, data);
    }

    /** Advances the active mode by one tick: {@code true} when it ended. */
    static boolean tickCurse(ServerPlayer player, DodgeData data) {
        // An inactive player returns false with no change, so this can be called for every player
        // each tick.
        if (data.hitCooldown <= 0) {
            return false;
        }
        // Losing Armament Haki ends the mode before either counter moves.
        if (!AbilityHelper.hasArmamentHaki(player)) {
            endCurse(player, data, StringTable.getString(3502));
            return true;
        }
        // hitCooldown counts down while dodgeWindow counts up, so their sum stays 900 through a
        // normal run.
        data.hitCooldown--;
        data.dodgeWindow++;
        // If the effect is gone while ticks remain, it is re-added for exactly the remaining
        // hitCooldown so it still ends with the mode.
        if (data.hitCooldown > 0 && !player.m_21023_(MobEffectRegistry.curse.get())) {
            player.m_7292_(curseEffect(data.hitCooldown));
        }
        if (data.hitCooldown == 0) {
            endCurse(player, data, StringTable.getString(3498));
            return true;
        }
        // Example: at dodgeWindow 40, 80, 120 the 0.6 exhaustion runs and the food level is read;
        // at 4 or lower the mode ends with a third message key.
        if (data.dodgeWindow % DAMAGE_INTERVAL == 0) {
            player.m_36399_(EXHAUST_AMOUNT);
            if (player.m_36324_().m_38702_() <= STARVE_FOOD_LEVEL) {
                endCurse(player, data, StringTable.getString(3503));
                return true;
            }
        }
        // Reached only on ticks where the mode continues, since every ending path above has
        // already returned.
        if (data.dodgeWindow % TICK_INTERVAL == 0) {
            spawnDarkParticles(player);
        }
        return false;
    }

    /* ===================== Armament Haki damage reduction ===================== */

    private static float damageReduction(LivingEntity entity) {
        int level = AbilityHelper.getArmamentHakiLevel(entity);
        // A non-positive level or no Armament Haki gives 0, and onHurt then leaves the damage
        // unchanged.
        if (level <= 0 || !AbilityHelper.hasArmamentHaki(entity)) {
            return 0F;
        }
        // Only players can be boosted or in the mode; other entities get the level term alone.
        boolean dodgeBoosted = entity instanceof Player player
                && DodgeData.get(player).lastSyncTick > 0;
        // Example: level 3 gives min(0.15, 0.06) = 0.06, plus 0.10 when boosted for 0.16; level 8
        // or more reaches the 0.15 level cap.
        float reduction = Math.min(0.15F, 0.02F * level) + (dodgeBoosted ? BOOST_REDUCTION : 0F);
        float cap = dodgeBoosted ? MAX_REDUCTION_BOOSTED : MAX_REDUCTION;
        // The 2.5 factor comes after the boost and before the cap: boosted level 3 becomes 0.40,
        // under 0.55, and an unboosted level-8 player gets 0.375, under 0.40.
        if (entity instanceof Player player && isCursed(player)) {
            reduction *= 2.5F;
        }
        return Math.min(cap, reduction);
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        // Nothing is changed when the level's m_5776_ check is true.
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        float reduction = damageReduction(entity);
        if (reduction > 0F) {
            // Example: 10 damage with reduction 0.40 becomes 6, and 7.2 if the attacker is also in
            // the mode.
            event.setAmount(event.getAmount() * (1F - reduction));
            entity.m_9236_().m_5594_(null, entity.m_20183_(),
                    SoundEvents.f_12346_, SoundSource.PLAYERS, 0.35f, 1.6f);
        }
        // An attacker with the mode active deals more damage.
        if (event.getSource().m_7639_() instanceof Player attacker && isCursed(attacker)) {
            event.setAmount(event.getAmount() * VULNERABILITY_MULTIPLIER);
        }
    }

    private static void spawnThunderParticles(ServerPlayer player) {
        // The particle call needs a ServerLevel, so any other level gets no particles.
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        level.m_8767_((SimpleParticleType) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(),
                player.m_20185_(), player.m_20186_() + player.m_20206_() / 2.0, player.m_20189_(),
                20, 0.5, 0.8, 0.5, 0.05);
    }

    private static void spawnDarkParticles(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Example: with width 0.6, a draw of 0.9 shifts x by (0.9 - 0.5) * 0.6 = 0.24; y adds a
        // draw times m_20206_, and one particle is sent per call.
        RandomSource rnd = level.f_46441_;
        double width = player.m_20205_();
        level.m_8767_((SimpleParticleType) MinepieceModParticleTypes.PARTICLE_THUNDER_DARK_BLUE.get(),
                player.m_20185_() + (rnd.m_188500_() - 0.5) * width,
                player.m_20186_() + rnd.m_188500_() * player.m_20206_(),
                player.m_20189_() + (rnd.m_188500_() - 0.5) * width, 1, 0.02, 0.02, 0.02, 0.005);
    }
}
