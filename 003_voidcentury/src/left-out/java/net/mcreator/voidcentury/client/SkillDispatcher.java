/*
 * Runs the selected skill for a server player: perform stops at once on a cooldown, handles ids 0,
 * 21 and 23 directly, and routes ids 22 and 24–27 to castRangedSkill. For those ids,
 * castRangedSkill adds one charge tick per call while the player is charging and below
 * CHARGE_LIMIT. Once charging ends, it turns the charge into a scale from 0.5 to 1.0 and picks a
 * SkillAction. castWithTarget runs that action only if RoomManager finds a room for the player,
 * then sets the cooldown. Each action picks LivingEntities in that room and applies damage,
 * movement, particles and sounds; delayedBurst lands its hit BURST_DELAY ticks later through the
 * server work queue.
 */
package net.mcreator.voidcentury.client;

import java.util.List;
import java.util.Optional;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.minepiece.procedures.StoneOpeOpeProcedure;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Runs the player's selected skill on the server.
 */
public final class SkillDispatcher {

    /**
     * The shared shape of every ranged skill, so castWithTarget can run any of them; the third
     * argument gets the 0.5–1.0 scale, not the raw charge.
     */
    @FunctionalInterface
    interface SkillAction {
        void run(ServerPlayer player, RoomManager.Room target, double power);
    }

    /**
     * Used only as launchNearby's base damage: 16 × scale, so 8 at no charge and 16 at full
     * charge.
     */
    private static final double PULL_RANGE = 16.0;
    /**
     * Used only as thunderStrike's base damage, 11 to 22 after scaling.
     */
    private static final double SLAM_RANGE = 22.0;
    /**
     * Used only as delayedBurst's base damage, 20 to 40 after scaling.
     */
    private static final double LAUNCH_RANGE = 40.0;
    /**
     * launchNearby's reach when the room is not large.
     */
    private static final double SHORT_RANGE = 4.5;
    /**
     * launchNearby's reach when the room is large.
     */
    private static final double MAX_RANGE = 10.0;
    /**
     * Reach of thunderStrike and of delayedBurst's delayed hit.
     */
    private static final double STRIKE_RANGE = 4.5;
    /**
     * Ticks between the lunge in delayedBurst and its damage.
     */
    private static final int BURST_DELAY = 5;
    /**
     * RGB components in the 0–1 range for the DustParticleOptions in delayedBurst.
     */
    private static final Vector3f DUST_COLOR = new Vector3f(0.25f, 1.0f, 0.35f);

    /**
     * Cooldown for id 27 and for any other id that reaches the default branch of getSkillCooldown.
     */
    private static final int COOLDOWN_LONG = 60;
    private static final double DUST_SIZE = 1.6;

    /**
     * Ticks of the effect that delayedBurst applies, at amplifier 1.
     */
    private static final int EFFECT_DURATION = 160;
    /**
     * Charge at which the scale reaches 1.0 and charge progress stops growing; any charge above it
     * adds nothing more.
     */
    private static final int CHARGE_FULL = 80;
    /**
     * Serves both as the lowest scale and as the half-size factor for particle positions and
     * spreads.
     */
    private static final double HALF_SCALE = 0.5;
    /**
     * Past this charge a charging player is treated as released, so the skill fires even while
     * isCharging is still true.
     */
    private static final int CHARGE_LIMIT = 400;
    /**
     * Lower bound applied in castWithTarget; every value getSkillCooldown returns is already at
     * least 15.
     */
    private static final int MIN_COOLDOWN = 15;

    private SkillDispatcher() {
    }

    /**
     * Returns false for a non-server entity or an unknown id. Returns true when the skill was
     * handled, and also when a cooldown blocked it.
     */
    public static boolean perform(LevelAccessor world, Entity entity) {
        if (!(entity instanceof ServerPlayer serverPlayer)) {
            return false;
        }
        if (CombatUtil.isOnCooldown(serverPlayer)) {
            return true;
        }

        // The cast drops any fraction, so a stored 22.7 selects case 22.
        int skillId = (int) ClashEligibility.getSkillId(entity);
        return switch (skillId) {
            case 0 -> {
                serverPlayer.m_21195_(MinepieceModMobEffects.SKILL.get());
                yield true;
            }
            case 21 -> {
                // Opening a room clears cooldowns, so a ranged skill can follow at once.
                RoomManager.createRoom(serverPlayer);
                clearCooldowns(serverPlayer);
                yield true;
            }
            case 22, 24, 25, 26, 27 -> castRangedSkill(serverPlayer, skillId);
            case 23 -> {
                StoneOpeOpeProcedure.execute(world, entity);
                yield true;
            }
            default -> false;
        };
    }

    private static boolean castRangedSkill(ServerPlayer player, int skillId) {
        double charge = ClashEligibility.getCharge(player);

        // Plays a low cue on the first charging call and also when a cast fires with almost no
        // charge.
        if (charge <= 1.0) {
            CombatUtil.playSoundTo(player, SoundEvents.f_144243_, 0.7f, 0.4f);
        }

        // While this holds, the call only charges and returns; the action runs on the first call
        // after charging stops or once the charge reaches 400.
        if (ClashEligibility.isCharging(player) && charge < CHARGE_LIMIT) {
            chargeSkill(player, charge);
            return true;
        }

        // Example: charge 40 gives 0.5 + 0.5 × 0.5 = 0.75; charge 0 gives 0.5; charge 80 or more
        // gives 1.0.
        double scale = HALF_SCALE + HALF_SCALE * Math.min(1.0, charge / CHARGE_FULL);
        // Id 27 reaches delayedBurst through the default branch.
        SkillAction action = switch (skillId) {
            case 22 -> SkillDispatcher::pullTarget;
            case 24 -> SkillDispatcher::launchNearby;
            case 25 -> SkillDispatcher::thunderStrike;
            case 26 -> SkillDispatcher::launchUpward;
            default -> SkillDispatcher::delayedBurst;
        };
        castWithTarget(player, action, scale, getSkillCooldown(skillId));
        return true;
    }

    private static int getSkillCooldown(int skillId) {
        return switch (skillId) {
            case 22 -> 15;
            case 24 -> 20;
            case 25 -> 50;
            case 26 -> 25;
            default -> COOLDOWN_LONG;
        };
    }

    private static void chargeSkill(ServerPlayer player, double charge) {
        double progress = Math.min(1.0, charge / CHARGE_FULL);
        // Sounds on every tenth whole charge value, with the pitch rising from 0.6 toward 1.6 as
        // progress fills.
        if ((int) charge % 10 == 0) {
            CombatUtil.playSoundTo(player, SoundEvents.f_144243_, 0.7f, 0.6f + (float) progress);
        }
        if (player.m_9236_() instanceof ServerLevel level) {
            // The particle type switches once the charge reaches CHARGE_FULL.
            ParticleOptions particle = progress >= 1.0
                    ? ParticleTypes.f_123808_
                    : ParticleTypes.f_123797_;
            // Count grows from 2 to 6 with progress, spread over half the player's width and
            // height around its middle.
            level.m_8767_(particle,
                    player.m_20185_(),
                    player.m_20186_() + player.m_20206_() * HALF_SCALE,
                    player.m_20189_(),
                    2 + (int) (progress * 4),
                    player.m_20205_() * HALF_SCALE,
                    player.m_20206_() * HALF_SCALE,
                    player.m_20205_() * HALF_SCALE,
                    0.0);
        }
        // Stores (int)(80 − charge) + 1: charge 30 gives 51, and charge 100 gives −19.
        ClashEligibility.setChargeTicks(player, (int) (CHARGE_FULL - charge) + 1);
    }

    /**
     * Without a room, the player gets an action-bar message, cooldowns are cleared and none is
     * set. With a room, the cooldown is set after the action even when the action found no target.
     */
    private static void castWithTarget(ServerPlayer player, SkillAction action, double scale, int cooldown) {
        Optional<RoomManager.Room> target = RoomManager.findRoom(player);
        if (target.isEmpty()) {
            player.m_5661_(Component.m_237115_("voidcentury.message.needs_room").m_130940_(ChatFormatting.AQUA), true);
            clearCooldowns(player);
            return;
        }
        action.run(player, target.get(), scale);
        CombatUtil.setCooldown(player, Math.max(MIN_COOLDOWN, cooldown));
    }

    private static void clearCooldowns(ServerPlayer player) {
        ClashEligibility.clearCooldowns(player);
    }

    private static void pullTarget(ServerPlayer player, RoomManager.Room target, double scale) {
        Optional<LivingEntity> found = RoomManager.findTarget(player, target);
        if (found.isEmpty()) {
            notifyNoTarget(player);
            return;
        }
        LivingEntity victim = found.get();
        // Both positions are captured before either move, so each entity is sent to the other's
        // original spot.
        Vec3 playerPos = player.m_20182_();
        Vec3 victimPos = victim.m_20182_();

        // Particles mark both original positions before the swap.
        spawnSwapParticles(player, playerPos);
        spawnSwapParticles(player, victimPos);

        player.m_6021_(victimPos.f_82479_, victimPos.f_82480_, victimPos.f_82481_);
        victim.m_6021_(playerPos.f_82479_, playerPos.f_82480_, playerPos.f_82481_);

        // Both velocities are zeroed, but only the caster's new motion is pushed to its own
        // connection with an explicit packet.
        player.m_20256_(Vec3.f_82478_);
        victim.m_20256_(Vec3.f_82478_);
        player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
        player.m_183634_();
        victim.m_183634_();

        playSound(player, SoundEvents.f_11852_, 1.0f, 1.3f);
        SkillFeedback.notifySwapped(player);
        if (victim instanceof ServerPlayer victimPlayer) {
            SkillFeedback.notifySwapped(victimPlayer);
        }
    }

    private static void launchNearby(ServerPlayer player, RoomManager.Room target, double scale) {
        // A large room allows 10 blocks; otherwise the reach is 4.5.
        double maxRange = target.isLarge() ? MAX_RANGE : SHORT_RANGE;
        List<LivingEntity> victims = RoomManager.getEntitiesInRoom(player, target).stream()
                .filter(living -> living.m_20270_(player) <= maxRange)
                .toList();
        if (victims.isEmpty()) {
            notifyNoTarget(player);
            return;
        }
        // When m_6144_ is true, each player victim has a 20% roll to start a clash. The first
        // clash that starts ends the skill before any damage is dealt.
        if (player.m_6144_()) {
            for (LivingEntity living : victims) {
                if (living instanceof ServerPlayer victimPlayer
                        && player.m_217043_().m_188500_() < 0.2
                        && ClashStarter.tryStart(player, victimPlayer)) {
                    return;
                }
            }
        }
        // Each victim takes 16 × scale and gets a hit effect at 60% of its height.
        for (LivingEntity living : victims) {
            ClashEligibility.dealDamage(player, living, PULL_RANGE * scale);
            CombatUtil.spawnHitEffect(player,
                    living.m_20182_().m_82520_(0.0, living.m_20206_() * 0.6, 0.0),
                    false, 10, 1.0f);
        }
        playSound(player, SoundEvents.f_12317_, 1.0f, 1.6f);
    }

    private static void thunderStrike(ServerPlayer player, RoomManager.Room target, double scale) {
        List<LivingEntity> victims = RoomManager.getEntitiesInRoom(player, target).stream()
                .filter(living -> living.m_20270_(player) <= STRIKE_RANGE)
                .toList();
        if (victims.isEmpty()) {
            notifyNoTarget(player);
            return;
        }
        // Each victim within 4.5 blocks is damaged for 22 × scale and stunned for 60 with level 1;
        // player victims are also notified.
        for (LivingEntity living : victims) {
            ClashEligibility.dealDamage(player, living, SLAM_RANGE * scale);
            ClashEligibility.applyStun(living, 60, 1);
            if (player.m_9236_() instanceof ServerLevel level) {
                level.m_8767_(
                        (SimpleParticleType) MinepieceModParticleTypes.PARTICLE_THUNDER_BLUE.get(),
                        living.m_20185_(),
                        living.m_20186_() + living.m_20206_() * HALF_SCALE,
                        living.m_20189_(),
                        24, 0.4, 0.6, 0.4, 0.2);
            }
            if (living instanceof ServerPlayer victimPlayer) {
                SkillFeedback.notifyShocked(victimPlayer);
            }
        }
        playSound(player, SoundEvents.f_12089_, 0.8f, 1.8f);
    }

    private static void launchUpward(ServerPlayer player, RoomManager.Room target, double scale) {
        // No distance filter, so every entity the room reports is launched.
        List<LivingEntity> victims = RoomManager.getEntitiesInRoom(player, target);
        if (victims.isEmpty()) {
            notifyNoTarget(player);
            return;
        }
        for (LivingEntity living : victims) {
            // Keeps the horizontal motion and sets the vertical speed to 1.6, whatever it was
            // before.
            living.m_20334_(living.m_20184_().f_82479_, 1.6, living.m_20184_().f_82481_);
            living.f_19812_ = true;
            living.f_19864_ = true;
            if (player.m_9236_() instanceof ServerLevel level) {
                level.m_8767_(
                        (SimpleParticleType) MinepieceModParticleTypes.PARTICLE_GRAVITY.get(),
                        living.m_20185_(),
                        living.m_20186_(),
                        living.m_20189_(),
                        16, 0.3, 0.1, 0.3, 0.1);
            }
        }
        playSound(player, SoundEvents.f_12417_, 0.7f, 0.8f);
    }

    /**
     * The animation, sound and lunge happen at once; the victim search and damage wait BURST_DELAY
     * ticks and use the room captured at cast time.
     */
    private static void delayedBurst(ServerPlayer player, RoomManager.Room target, double scale) {
        SkillAnimations.play(player.m_9236_(), player, SkillAnimations.Animation.SPEED_ATTACK);
        playSound(player, SoundEvents.f_12558_, 0.8f, 1.4f);
        CombatUtil.lunge(player, player.m_20154_());

        VoidCenturyMod.queueServerWork(BURST_DELAY, () -> {
            // The delayed hit is skipped if the caster has been removed or is no longer alive by
            // then.
            if (!player.m_213877_() && player.m_6084_()) {
                List<LivingEntity> victims = RoomManager.getEntitiesInRoom(player, target).stream()
                        .filter(living -> living.m_20270_(player) <= STRIKE_RANGE)
                        .toList();
                if (victims.isEmpty()) {
                    notifyNoTarget(player);
                    return;
                }
                for (LivingEntity living : victims) {
                    // The velocity is saved before damage and put back afterward, so any motion
                    // change from dealDamage is undone.
                    Vec3 velocity = living.m_20184_();
                    ClashEligibility.dealDamage(player, living, LAUNCH_RANGE * scale);
                    // The arguments are effect, 160 ticks, amplifier 1, not ambient, and with
                    // particles shown.
                    living.m_7292_(new MobEffectInstance(MobEffects.f_19615_, EFFECT_DURATION, 1, false, true));
                    living.m_20256_(velocity);
                    living.f_19864_ = true;
                    if (player.m_9236_() instanceof ServerLevel level) {
                        level.m_8767_(new DustParticleOptions(DUST_COLOR, (float) DUST_SIZE),
                                living.m_20185_(),
                                living.m_20186_() + living.m_20206_() * HALF_SCALE,
                                living.m_20189_(),
                                20, 0.3, HALF_SCALE, 0.3, 0.02);
                        level.m_8767_(
                                (SimpleParticleType) MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE.get(),
                                living.m_20185_(),
                                living.m_20186_() + living.m_20206_() * HALF_SCALE,
                                living.m_20189_(),
                                1, 0.0, 0.0, 0.0, 0.0);
                    }
                }
            }
        });
    }

    private static void notifyNoTarget(ServerPlayer player) {
        // The second argument true sends the text to the action bar rather than to chat.
        player.m_5661_(Component.m_237115_("voidcentury.message.no_target").m_130940_(ChatFormatting.GRAY), true);
    }

    private static void spawnSwapParticles(ServerPlayer player, Vec3 position) {
        if (player.m_9236_() instanceof ServerLevel level) {
            // Twenty particles are spread around a point one block above the given position.
            level.m_8767_(ParticleTypes.f_123760_,
                    position.f_82479_, position.f_82480_ + 1.0, position.f_82481_,
                    20, 0.3, 0.6, 0.3, 0.4);
        }
    }

    private static void playSound(ServerPlayer player, SoundEvent sound, float volume, float pitch) {
        // Passing null as the player makes the sound audible to everyone nearby, the caster
        // included, at the caster's block position.
        player.m_9236_().m_5594_(null, player.m_20183_(), sound, SoundSource.PLAYERS, volume, pitch);
    }
}
