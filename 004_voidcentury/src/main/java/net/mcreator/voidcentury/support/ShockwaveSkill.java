package net.mcreator.voidcentury.support;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.entity.bb.BbTransform;
import net.mcreator.voidcentury.feature.character.FormLock;
import net.mcreator.voidcentury.feature.gear5.GearFifth;
import net.mcreator.voidcentury.feature.haki.HaoshokuLimit;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Strike at the living entity in the player's line of sight, drawn as a beam of
 * black lightning, with a per-player cooldown.
 */
public final class ShockwaveSkill {

    /** Combo progress value at which the strike is cast. */
    public static final int TARGET_FORM_LEVEL = 11;

    /** Maximum distance the beam can reach. */
    private static final double RANGE_LIMIT = 64.0D;

    /** Maximum distance of a target from the line of sight. */
    private static final double AREA_RADIUS = 3.0D;

    /** Strength passed to the hold effect on the struck target. */
    private static final double KNOCKBACK_SPEED = 12.0D;

    /** Duration of the Stun applied to a weaker target. */
    private static final int STUN_TICKS = 70;

    /** Duration of the supporting effects applied when stunned. */
    private static final int EFFECT_TICKS = 120;

    /** Beam particles spaced per block of range. */
    private static final double PARTICLE_SCALE = 1.5D;

    /** Beam end point height, as a fraction of the entity's height. */
    private static final double HEIGHT_RATIO = 0.6D;

    // ── Cooldown ────────────────────────────────────────────────────────────────

    /** Ticks the strike is locked out after use. */
    private static final long COOLDOWN_TICKS = 600L;

    /** Level required to use the strike. */
    private static final int REQUIRED_LEVEL = 10;

    /** Per-player cooldown deadline, keyed by UUID: value is the absolute tick the cooldown ends. */
    private static final Map<UUID, Long> COOLDOWNS = new HashMap<>();

    /** Clears a player's cooldown. */
    public static void clearCooldown(UUID playerId) {
        COOLDOWNS.remove(playerId);
    }

    /** Remaining cooldown ticks for a player at the current tick, or 0 if ready. */
    public static long remainingCooldown(UUID playerId, long currentTick) {
        long end = COOLDOWNS.getOrDefault(playerId, 0L);
        return Math.max(0L, end - currentTick);
    }

    private ShockwaveSkill() {}

    /**
     * Sneaking players cast the strike on the entity in their line of sight,
     * provided their level and Haki limit are high enough and the cooldown is over.
     */
    public static boolean activate(ServerPlayer player) {
        if (!player.m_6144_() || !PlayerSkillHelper.hasCharacterAdvancement(player)) {
            return false;
        }
        int observationLevel = PlayerSkillHelper.getObservationHakiLevel((LivingEntity) player);
        if (observationLevel < REQUIRED_LEVEL || !hasEnoughHaki(player)) {
            player.m_5661_(Component.m_237110_(StringDecoder.lookup(1499),
                    observationLevel, REQUIRED_LEVEL, getHakiLimit(player), 9)
                    .m_130940_(ChatFormatting.GRAY), true);
            return false;
        }
        long now = player.m_9236_().m_46467_();
        long readyAt = COOLDOWNS.getOrDefault(player.m_20148_(), 0L);
        if (now < readyAt) {
            // Rounds up: 21 ticks left gives (21 + 19) / 20 = 2 seconds, while exactly 20 gives 1.
            long remaining = (readyAt - now + 19L) / 20L; // ceil to whole seconds
            player.m_5661_(Component.m_237110_(StringDecoder.lookup(1500), remaining)
                    .m_130940_(ChatFormatting.GRAY), true);
            // Returns true even though nothing is cast, so callers treat a cooldown hit as
            // handled.
            return true;
        }
        boolean struck = strikeTarget(player.m_9236_(), player);
        // A miss or a creative player sets no cooldown, so they can try again at once.
        if (struck && !PlayerUtil.isCreativePlayer(player)) {
            COOLDOWNS.put(player.m_20148_(), now + COOLDOWN_TICKS);
        }
        return true;
    }

    /** Whether the player's Haki limit reaches 9. */
    private static boolean hasEnoughHaki(ServerPlayer player) {
        return getHakiLimit(player) >= 9;
    }

    /**
     * Highest of the capped strength-effect level, the Haoshoku limit and the
     * sovereign Haki level.
     */
    private static int getHakiLimit(ServerPlayer player) {
        MobEffectInstance instance = player.m_21124_(MobEffects.f_19600_);
        int speedLevel = instance == null ? 0 : instance.m_19564_();
        // Only reaches the cap at amplifier 35: amplifier 3 gives (3 + 1) * 0.25 = 1, and 35 gives
        // 9.
        int buffed = (int) Math.min((speedLevel + 1) * 0.25, 9.0);
        return Math.max(buffed, Math.max(HaoshokuLimit.getLimit(player), PlayerSkillHelper.getSovereignHakiLevel(player)));
    }

    /**
     * Whether the target counts as shielded. The checks may remove the gear effect
     * and the form modifiers from the target.
     */
    public static boolean isShielded(LivingEntity target) {
        boolean gear5Active = false;
        if (target instanceof ServerPlayer serverPlayer && GearFifth.off(serverPlayer)) {
            gear5Active = true;
        } else if (PlayerSkillHelper.getGearLevel(target) >= 0) {
            // Whether the target counts as shielded depends on whether removing the effect
            // succeeded, so this is a check with a side effect.
            gear5Active = target.m_21195_(PlayerSkillHelper.getGearEffect());
        }
        // Runs on every call, even when the gear check has already decided the result.
        boolean droppedForm = PlayerSkillHelper.removeFormModifiers(target);
        return droppedForm || gear5Active;
    }

    /**
     * Casts the strike if the combo progress matches and the threshold check passes.
     */
    public static boolean tryActivate(LevelAccessor world, Entity entity) {
        if (!(entity instanceof ServerPlayer player)) {
            return false;
        }
        int skill = (int) PlayerSkillHelper.getComboProgress(entity);
        if (skill != TARGET_FORM_LEVEL) {
            return false;
        }
        // Runs before the strike, so a failed threshold leaves the combo untouched.
        if (!ThresholdMessages.checkThreshold(player, 1.0E9)) {
            return false;
        }
        if (!strikeTarget(world, player)) {
            // Nothing was struck: give back the cost and clear the cooldown.
            PlayerSkillHelper.restoreEnergy(player, PlayerSkillHelper.getCostValue(player));
            PlayerSkillHelper.clearCooldown((LivingEntity) player);
        }
        // The combo is reset whether the strike hit or missed.
        PlayerSkillHelper.resetSkill(player);
        return true;
    }

    // ── Effect ──────────────────────────────────────────────────────────────────

    private static boolean strikeTarget(LevelAccessor world, ServerPlayer player) {
        CombatHelper.playSound(player, SoundEvents.f_12090_, 1.4F, 1.6F);
        LivingEntity target = findTarget(player);
        if (target == null) {
            player.m_5661_(Component.m_237115_(StringDecoder.lookup(1501)).m_130940_(ChatFormatting.GRAY), true);
            return false;
        }
        if (player.m_9236_() instanceof ServerLevel sl) {
            spawnBeam(sl, chestPoint(player), chestPoint(target));
        }
        // Ties count as at least as strong, so equal sovereign levels only launch and never stun.
        boolean hakiDrive = PlayerSkillHelper.getSovereignHakiLevel(target)
                >= PlayerSkillHelper.getSovereignHakiLevel(player);
        if (hakiDrive) {
            // A target at least as strong is only launched.
            CombatHelper.launchEntity(target, player.m_20182_(), 0.6D, 0.25D);
            player.m_5661_(Component.m_237110_(StringDecoder.lookup(1502), target.m_7755_())
                    .m_130940_(ChatFormatting.GRAY), true);
        } else {
            // A transformed mob is swapped for its human form before being stunned.
            boolean dropped = false;
            if (target instanceof Mob base) {
                LivingEntity human = BbTransform.FormShift.getHumanForm(base);
                if (human != null) {
                    // All later effects and the hold go to the human form, not to the mob that was
                    // struck.
                    target = human;
                    dropped = true;
                }
            }
            PlayerSkillHelper.applyStun(target, STUN_TICKS, 1);
            FormLock.applyLock(target);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, EFFECT_TICKS, 1, false, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, EFFECT_TICKS, 0, false, true));
            // Checked after the stun is applied, and isShielded may strip the gear effect and form
            // modifiers from the target.
            String shieldKey = (isShielded(target) || dropped)
                    ? StringDecoder.lookup(1503)
                    : StringDecoder.lookup(1504);
            player.m_5661_(Component.m_237110_(shieldKey, target.m_7755_())
                    .m_130940_(ChatFormatting.DARK_RED), true);
        }
        // Applied on both branches, to a launched target as well as a stunned one.
        CombatHelper.applyHoldEffect(player, target, KNOCKBACK_SPEED);
        CombatHelper.playSound(target, SoundEvents.f_12089_, 1.2F, 1.4F);
        return true;
    }

    /** Finds the living entity closest to the player's line of sight within range. */
    private static LivingEntity findTarget(ServerPlayer player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 end = eye.m_82549_(look.m_82490_(RANGE_LIMIT));
        // The box around the segment is grown by the radius so that entities beside the line are
        // found as candidates.
        AABB box = new AABB(eye, end).m_82400_(AREA_RADIUS);
        List<LivingEntity> nearby = player.m_9236_().m_6443_(LivingEntity.class, box,
                target -> target != player && target.m_6084_() && canTarget(player, target));
        LivingEntity best = null;
        double bestScore = Double.MAX_VALUE;
        for (LivingEntity candidate : nearby) {
            // Measured from the candidate's mid-height, while the beam is drawn to its chestPoint
            // at 0.6 of its height.
            Vec3 to = candidate.m_20182_().m_82520_(0.0D, candidate.m_20206_() * 0.5D, 0.0D).m_82546_(eye);
            double along = to.m_82526_(look);
            // Drops entities behind the eye and those whose projection lies past the range, which
            // the grown box can still hold.
            if (along <= 0.0D || along > RANGE_LIMIT) {
                continue;
            }
            // Perpendicular distance from the line of sight; the nearest to the line wins, not the
            // nearest to the player.
            double offset = to.m_82546_(look.m_82490_(along)).m_82553_();
            if (offset <= AREA_RADIUS && offset < bestScore) {
                bestScore = offset;
                best = candidate;
            }
        }
        return best;
    }

    /** Players are only valid targets when the caster may attack them. */
    private static boolean canTarget(ServerPlayer caster, LivingEntity candidate) {
        if (candidate instanceof Player other) {
            return PlayerSkillHelper.canAttackPlayer(caster, other);
        }
        return true;
    }

    /** The point on the entity's body the beam starts or ends at. */
    private static Vec3 chestPoint(LivingEntity entity) {
        return entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * HEIGHT_RATIO, 0.0D);
    }

    private static void spawnBeam(ServerLevel world, Vec3 from, Vec3 to) {
        // At least 8 points; a 20 block beam gets 20 * 1.5 = 30. The loop includes both ends, so
        // points + 1 particles.
        int points = (int) Math.max(8, from.m_82554_(to) * PARTICLE_SCALE);
        for (int i = 0; i <= points; i++) {
            Vec3 p = from.m_165921_(to, (double) i / points);
            world.m_8767_(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(),
                    p.f_82479_ + (world.f_46441_.m_188500_() - 0.5D) * 0.6D,
                    p.f_82480_ + (world.f_46441_.m_188500_() - 0.5D) * 0.6D,
                    p.f_82481_ + (world.f_46441_.m_188500_() - 0.5D) * 0.6D,
                    1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }
}
