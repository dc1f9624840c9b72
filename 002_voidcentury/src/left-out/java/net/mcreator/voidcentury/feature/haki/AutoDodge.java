/*
 * Cancels incoming attacks on a server player who has auto-dodge enabled and observation haki
 * level 4 or more, then throws them sideways with particles and a sound. Projectile hits are
 * always cancelled, and they get the leap and effects only when the shared HakiState auxCooldown
 * is not running. Other hits need a living attacker and a successful roll based on haki levels.
 * Such a dodge spends one HakiState level charge, raises the persisted perfect-dodge counter read
 * by getPerfectDodges, and syncs the state to the client. toggleAutoDodge flips the flag in
 * HakiState and syncs it.
 */
package net.mcreator.voidcentury.feature.haki;

import net.mcreator.voidcentury.ability.CombatUtil2;
import net.mcreator.voidcentury.ability.HakiStateSyncPacket;
import net.mcreator.voidcentury.ability.PlayerSkills;
import net.mcreator.voidcentury.ability.WorldRules;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Observation Haki auto-dodge. While enabled and at observation level
 * {@value #perfectDodgeMinLevel} or higher, projectile hits are always evaded and other
 * hits are dodged by chance, spending a dodge charge from {@link HakiState}. A dodge
 * cancels the hit and leaps the player sideways with a particle burst.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class AutoDodge {
    public static final int perfectDodgeMinLevel = 4;
    /**
     * Written into auxCooldown after each dodge. While it is above zero, projectile hits are still
     * cancelled but without a leap, and chance dodges are refused.
     */
    private static final int dodgeCooldownTicks = 6;
    /**
     * The strafe vector has unit length, so this becomes the horizontal speed of the leap.
     */
    private static final double dodgeMomentumFactor = 0.95;
    private static final double dodgeLift = 0.18;
    private static final int dodgeParticleCount = 26;
    private static final double dodgeSparkRadius = 0.8;
    private static final int dodgeSparkCount = 10;

    /**
     * Kept inside the "PlayerPersisted" compound of the player's persistent data, next to other
     * persisted values.
     */
    private static final String PERFECT_DODGES_KEY = "voidcentury_perfect_dodges";

    private AutoDodge() {
    }

    /**
     * Total number of perfect dodges the player has performed (persisted). Future Sight
     * requires a threshold of them.
     */
    public static int getPerfectDodges(Player player) {
        // Reads 0 when the compound or the key is absent, so it needs no prior setup.
        return player.getPersistentData().m_128469_("PlayerPersisted").m_128451_(PERFECT_DODGES_KEY);
    }

    private static void addPerfectDodge(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.m_128469_("PlayerPersisted");
        persisted.m_128405_(PERFECT_DODGES_KEY, persisted.m_128451_(PERFECT_DODGES_KEY) + 1);
        // m_128469_ returns a new, unattached tag when the key is missing, so write it back into `data`.
        data.m_128365_("PlayerPersisted", persisted);
    }

    /**
     * HIGH priority lets the cancel happen before normal-priority listeners see the attack.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onAttack(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!HakiState.isAutoDodgeEnabled(player)) return;
        if (PlayerSkills.getObservationHakiLevel((LivingEntity) player) < perfectDodgeMinLevel) return;
        LivingEntity attacker = getAttacker(event.getSource());
        // Self-inflicted damage is never dodged. A null attacker still passes here and is handled
        // per branch below.
        if (attacker == player) return;
        if (!isDodgeable(event.getSource())) return;

        HakiState state = HakiState.get(player);
        // Projectile hits skip the roll and the charge cost and never count as perfect dodges. The
        // cooldown gates only the leap and the effects, not the protection.
        if (isProjectileHit(event.getSource())) {
            event.setCanceled(true);
            if (state.auxCooldown <= 0) {
                state.auxCooldown = dodgeCooldownTicks;
                // The leap points away from the shooter, or from the projectile when it has no
                // living owner. With neither, the player's own position is used, and
                // applyDodgeMotion falls back to the facing direction.
                Entity from = attacker != null ? attacker : event.getSource().m_7640_();
                Vec3 burst = player.m_20182_();
                applyDodgeMotion(player, from != null ? from.m_20182_() : player.m_20182_());
                spawnDodgeEffects(player, burst);
            }
            return;
        }

        if (attacker == null) return;
        // state.level works as the charge pool. At zero nothing is spent and the hit lands.
        if (state.auxCooldown > 0 || state.level <= 0) return;
        // A uniform draw in [0,1) dodges when it is below the chance, so a chance of 1 always
        // succeeds.
        if (player.m_217043_().m_188500_() >= dodgeChance(player, attacker)) return;
        state.level--;
        state.auxCooldown = dodgeCooldownTicks;
        addPerfectDodge(player);
        event.setCanceled(true);
        Vec3 burst = player.m_20182_();
        applyDodgeMotion(player, attacker.m_20182_());
        spawnDodgeEffects(player, burst);
        // Only this path syncs. The projectile path changes auxCooldown alone and sends nothing.
        HakiStateSyncPacket.sendSync(player, state);
    }

    private static LivingEntity getAttacker(DamageSource source) {
        if (source.m_7639_() instanceof LivingEntity living) return living;
        // A projectile credits its living owner, so a shot is compared against its shooter's haki.
        if (source.m_7640_() instanceof Projectile projectile && projectile.m_19749_() instanceof LivingEntity owner) return owner;
        return null;
    }

    private static boolean isProjectileHit(DamageSource source) {
        return source.m_7640_() instanceof Projectile || source.m_269533_(DamageTypeTags.f_268524_);
    }

    private static boolean isDodgeable(DamageSource source) {
        // Hits carrying any of these five damage-type tags are never dodged, even projectiles.
        return !source.m_269533_(DamageTypeTags.f_268738_)
                && !source.m_269533_(DamageTypeTags.f_268437_)
                && !source.m_269533_(DamageTypeTags.f_268549_)
                && !source.m_269533_(DamageTypeTags.f_268745_)
                && !source.m_269533_(DamageTypeTags.f_268581_);
    }

    private static double dodgeChance(Player player, LivingEntity attacker) {
        int observationLevel = PlayerSkills.getObservationHakiLevel(player);
        // The attacker counts with the higher of its observation and sovereign levels.
        int effectiveHakiLevel = Math.max(PlayerSkills.getObservationHakiLevel(attacker),
                PlayerSkills.getSovereignHakiLevel(attacker));
        int hakiDiff = observationLevel - effectiveHakiLevel;
        if (hakiDiff >= 2) return 1D;
        // For example, a difference of 1 gives 0.77, 0 gives 0.55, -1 gives 0.33 and -2 gives
        // 0.11. At -3, 0.55-0.66 is negative and is floored to 0.10.
        return Math.max(0.10D, 0.55D + hakiDiff * 0.22D);
    }

    private static void applyDodgeMotion(ServerPlayer player, Vec3 from) {
        if (WorldRules.isDodgeDisabled(player.m_9236_())) return;
        Vec3 center = player.m_20182_();
        Vec3 away = center.m_82546_(from);
        Vec3 flatAway = new Vec3(away.f_82479_, 0, away.f_82481_);
        // This is the horizontal direction from the threat to the player. When its squared length
        // is under 1.0E-4, meaning the threat is straight above, below or at the player, a
        // direction built from the player's yaw is used instead.
        Vec3 launchDirection = flatAway.m_82556_() < 1.0E-4
                ? new Vec3(-Math.cos(Math.toRadians(player.m_146908_())), 0, -Math.sin(Math.toRadians(player.m_146908_())))
                : flatAway.m_82541_();
        // Rotates the direction 90 degrees in the horizontal plane, so the player leaps sideways
        // rather than backwards. The next line picks either side with equal odds.
        Vec3 strafe = new Vec3(-launchDirection.f_82481_, 0, launchDirection.f_82479_);
        if (player.m_217043_().m_188499_()) strafe = strafe.m_82490_(-1);
        // Replaces the current velocity outright: 0.95 sideways plus 0.18 upward.
        player.m_20256_(strafe.m_82490_(dodgeMomentumFactor).m_82520_(0, dodgeLift, 0));
        player.f_19812_ = true;
        player.f_19864_ = true;
        // Sends the new velocity straight to the player's own connection, so their client applies
        // the leap.
        player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
    }

    private static void spawnDodgeEffects(ServerPlayer player, Vec3 center) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        double h = player.m_20206_();
        double w = player.m_20205_();
        for (int i = 0; i < dodgeParticleCount; i++) {
            // Particle i sits at height h*i/26, stacking a column from the feet up, and is
            // jittered by up to half the width on x and z.
            level.m_8767_(ParticleTypes.f_123810_, center.f_82479_ + (level.f_46441_.m_188500_() - 0.5) * w,
                    center.f_82480_ + h * i / dodgeParticleCount,
                    center.f_82481_ + (level.f_46441_.m_188500_() - 0.5) * w, 1, 0, 0, 0, 0);
        }
        CombatUtil2.spawnParticleRing(level, ParticleTypes.f_123766_, center, dodgeSparkRadius, dodgeSparkCount);
        level.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_,
                SoundEvents.f_12230_, SoundSource.PLAYERS, 0.5F, 1.8F);
    }

    public static void toggleAutoDodge(ServerPlayer player) {
        // The returned flag picks the message: true sends the "on" text in aqua, false the "off"
        // text in gray.
        boolean wasEnabled = HakiState.toggleAutoDodge(player);
        player.m_5661_(Component.m_237115_(wasEnabled ? "voidcentury.message.auto_dodge_on" : "voidcentury.message.auto_dodge_off")
                .m_130940_(wasEnabled ? ChatFormatting.AQUA : ChatFormatting.GRAY), true);
        HakiStateSyncPacket.sendSync(player, HakiState.get(player));
    }
}
