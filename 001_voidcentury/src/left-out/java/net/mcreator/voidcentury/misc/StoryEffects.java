package net.mcreator.voidcentury.misc;

import java.util.List;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Story effect: a toggleable mob effect that shows particles around its holder and
 * hits targetable entities nearby, plus an advancement granted on a near-lethal hit
 * from a clearly stronger attacker.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class StoryEffects {

    /**
     * Checks and grants use this id in its string form.
     */
    public static final ResourceLocation storyId = new ResourceLocation(StringTable.getString(72), StringTable.getString(924));

    private static final int everySecond = 20;

    /**
     * Lasts 40 ticks, two seconds. strikeNearby re-applies it every second, so the debuffs hold
     * while a target stays in range.
     */
    private static final int effectDuration = 40;

    private static final int pulseInterval = 10;

    private static final double spreadFactor = 0.15;

    private static final int particleCount = 2;

    private static final double heightSpread = 0.4;

    private static final int thunderBase = 1;

    /**
     * Written by setActive and read on the client, so it is volatile across threads.
     */
    private static volatile boolean enabled;

    /**
     * The player's bounty must reach 1.5 billion before a hit can grant the advancement.
     */
    private static final double minBalance = 1.5e9;

    private static final float healthFraction = 0.25f;

    private static final double healthMultiplier = 3.0D;

    private static final double spiritMultiplier = 5.0D;

    /**
     * Gives a 10% chance per qualifying hit.
     */
    private static final double chanceGate = 0.1D;

    private StoryEffects() {
    }

    /** Whether the effect is on this entity. */
    public static boolean hasStoryEffect(LivingEntity entity) {
        return entity != null && entity.m_21023_(MobEffectRegistry.beneficialTintEffect.get());
    }

    /** Client side reads the synced flag; server side checks the story advancement. */
    public static boolean isActive(Player player) {
        if (player == null) return false;
        // On the client the synced flag is returned. On the server the advancement is checked on
        // each call.
        if (player.m_9236_().m_5776_()) return enabled;
        return AbilityHelper.hasAdvancement(player, storyId.toString());
    }

    /** Sets the client-side flag. */
    public static void setActive(boolean active) {
        enabled = active;
    }

    /** Grants or removes the effect and reports the change on the action bar. */
    public static void toggleEffect(ServerPlayer player) {
        // The broken-will check only blocks turning the effect on. Removing it is always allowed.
        boolean apply = !hasStoryEffect(player);
        if (apply && WillBrokenEffects.isWillBroken(player)) {
            WillBrokenEffects.sendRemainingTime(player);
            return;
        }
        if (apply) {
            // A duration of -1 keeps the effect until it is removed.
            player.m_7292_(new MobEffectInstance(MobEffectRegistry.beneficialTintEffect.get(), -1, 0, false, false, true));
        } else {
            player.m_21195_(MobEffectRegistry.beneficialTintEffect.get());
        }
        player.m_5661_(Component.m_237115_(apply ? StringTable.getString(3565) : StringTable.getString(3566))
                .m_130940_(apply ? ChatFormatting.DARK_RED : ChatFormatting.GRAY), true);
    }

    /** Drives the particles, the tracker, and the once-a-second strike on nearby targets. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase runs, so the work happens once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!hasStoryEffect(player)) return;
        // Every multiple of 20 is also a multiple of 10, so on strike ticks the particles and
        // tracking run first.
        if (player.f_19797_ % pulseInterval == 0) {
            spawnThunderParticles(player);
            StoryTracker.track(player);
        }
        if (player.f_19797_ % everySecond != 0) return;
        // A server-side holder without the advancement loses the effect at the next whole second.
        // Until then it still gets particles and tracking.
        if (!isActive(player)) {
            player.m_21195_(MobEffectRegistry.beneficialTintEffect.get());
            return;
        }
        strikeNearby(player);
    }

    /** Scale-relative black thunder particles around an entity. */
    static void spawnThunderParticles(LivingEntity player) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        if (!GameRuleKeys.isThunderRuleOn(level)) return;
        // Size scales with height over 1.8 and never drops below 1. For example, a height of 7.2
        // gives size 4 and count 2, which means 4 particles at the eyes and 2 around the body.
        double size = Math.max(thunderBase, player.m_20206_() / 1.8);
        int count = (int) Math.round(Math.sqrt(size));
        // In front of the eyes, along the look direction.
        Vec3 eyes = player.m_146892_().m_82549_(player.m_20154_().m_82490_(size)).m_82492_(
                0.0D, size * spreadFactor * 2.0D, 0.0D);
        ExplosionUtil.spawnParticles(level, (ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(),
                eyes, particleCount * count, size * spreadFactor, 0.01);
        // Around the body.
        Vec3 center = player.m_20182_().m_82520_(0.0D, player.m_20206_() * 0.55D, 0.0D);
        ExplosionUtil.spawnParticles(level, (ParticleOptions) MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(),
                center, thunderBase * count, size * heightSpread, 0.01);
    }

    /** A near-lethal, non-lethal hit from a clearly stronger attacker grants the advancement with a small chance. */
    @SubscribeEvent
    public static void onAwaken(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.m_9236_().m_5776_()) return;
        if (isActive(player)) return;
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker) || attacker == player) return;
        if (AbilityHelper.getBounty(player) < minBalance) return;
        // For example, health 6 and damage 4 give headroom 2. With max health 20 the limit is 5,
        // so the hit qualifies.
        float headroom = player.m_21223_() - event.getAmount();
        if (headroom <= 0.0F) return;                               // lethal hit
        if (headroom > player.m_21233_() * healthFraction) return; // survives high
        if (!isOutclassed(attacker, player)) return;              // not clearly stronger
        // The random roll comes after every other check, so it only counts for hits that already
        // qualify.
        if (player.m_217043_().m_188500_() >= chanceGate) return;
        AbilityHelper.grantAdvancement(player, storyId.toString());
        player.m_213846_(Component.m_237115_(StringTable.getString(3567))
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD));
    }

    /** Grants the advancement and sends the message, unless the player already has it. */
    public static void sendWarning(ServerPlayer player) {
        if (isActive(player)) return;
        AbilityHelper.grantAdvancement(player, storyId.toString());
        player.m_213846_(Component.m_237115_(StringTable.getString(3567))
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD));
    }

    /** Clearly stronger than the player: 3x their max health, or 5x their bounty if a player. */
    private static boolean isOutclassed(LivingEntity attacker, ServerPlayer player) {
        // For example, a player with max health 20 is outclassed by any attacker with max health
        // 60 or more.
        if (attacker.m_21233_() >= player.m_21233_() * healthMultiplier) return true;
        return attacker instanceof Player attackerPlayer
                && AbilityHelper.getBounty(attackerPlayer) >= AbilityHelper.getBounty(player) * spiritMultiplier;
    }

    /** A holder of the effect hurting a targetable entity applies the hit to it. */
    @SubscribeEvent
    public static void onHit(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().m_5776_() || !isTargetable(victim)) return;
        if (!(event.getSource().m_7639_() instanceof ServerPlayer attacker) || !hasStoryEffect(attacker)) return;
        applyHit(victim, attacker);
    }

    /** Applies the hit to every targetable living entity within 16 blocks. */
    private static void strikeNearby(ServerPlayer holder) {
        // The box is grown by the radius and then filtered by squared distance, so only a 16-block
        // sphere counts.
        double radius = 16.0D;
        for (LivingEntity victim : holder.m_9236_().m_6443_(LivingEntity.class,
                holder.m_20191_().m_82400_(radius),
                victim -> victim != holder && victim.m_6084_()
                        && victim.m_20280_(holder) <= radius * radius && isTargetable(victim))) {
            // Passing null selects the escalation path instead of engage.
            applyHit(victim, null);
        }
    }

    /** Players count when not spectating and holding charges; other entities per CombatHelper. */
    static boolean isTargetable(LivingEntity entity) {
        if (entity instanceof Player player) {
            return !player.m_5833_() && CovenantCharges.getCharges(player) > 0;
        }
        return CombatHelper.isCombatTarget(entity);
    }

    /** Debuffs players, then engages the victim with the attacker or escalates it when there is none. */
    private static void applyHit(LivingEntity victim, ServerPlayer attacker) {
        if (victim instanceof Player player) {
            applyDebuffs(player);
        }
        if (attacker != null) {
            CombatHelper.engage(victim, attacker);
        } else if (CombatHelper.getStage(victim) == 1
                && CombatHelper.canEscalate(victim)) {
            CombatHelper.escalate(victim);
        }
    }

    private static void applyDebuffs(Player player) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, effectDuration, 0, false, true, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, effectDuration, 0, false, true, true));
    }
}
