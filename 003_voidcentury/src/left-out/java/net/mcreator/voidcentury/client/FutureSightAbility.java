/*
 * Grants the future sight ability to server players once their bounty, Observation level and sense
 * all reach fixed thresholds, checked once per second. On the client, isActive reads a mirror flag
 * set through setClientActive instead. activate sets a 60-second cooldown, which PlayerAbilityData
 * counts down each tick. It also gives the user timed effects, raises their sight level, debuffs
 * nearby non-player mobs and then syncs. A hurt handler scales damage when exactly one side of a
 * hit carries the future sight effect.
 */
package net.mcreator.voidcentury.client;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class FutureSightAbility {

    // Observation level needed to earn the ability.
    public static final int REQUIRED_LEVEL = 10;

    /**
     * One duration shared by the user's effects and the mob debuffs, so they all run out together.
     */
    private static final int EFFECT_DURATION = 160;       // 8 s
    private static final int COOLDOWN_TICKS = 1200;       // 60 s
    /**
     * Added to every side of the player's bounding box, so the area is a box rather than a sphere.
     */
    private static final double EFFECT_RANGE = 24.0;

    // Damage taken while under the effect...
    private static final float INCOMING_DAMAGE_MULTIPLIER = 0.25F;

    // ...and damage dealt by an attacker under the effect.
    private static final float OUTGOING_DAMAGE_MULTIPLIER = 1.15F;

    private FutureSightAbility() {
    }

    /** Whether the given entity is currently under the future sight effect. */
    public static boolean hasFutureSightEffect(LivingEntity entity) {
        // A null entity counts as not under the effect.
        return entity != null && entity.m_21023_(ModEffects.FUTURE_SIGHT.get());
    }

    // Ability id granted once the requirements are met.
    public static final ResourceLocation ABILITY_ID =
            new ResourceLocation("voidcentury", "future_sight");

    private static final double REQUIRED_BOUNTY = 500_000_000.0;
    private static final int REQUIRED_SENSE = 150;

    private static final int TICKS_PER_SECOND = 20;

    /** Client mirror of [isActive]. */
    private static volatile boolean clientActive;

    /** Whether the ability is granted to `player`. */
    public static boolean isActive(Player player) {
        if (player == null) {
            return false;
        }
        if (player.m_9236_().m_5776_()) {
            return clientActive;
        }
        // The id is stored in its string form, "voidcentury:future_sight".
        return ClashEligibility.hasAbility(player, ABILITY_ID.toString());
    }

    /** Client-side mirror update. */
    public static void setClientActive(boolean active) {
        clientActive = active;
    }

    /**
     * Server tick: once a second, grants the ability when the player meets the
     * bounty, observation level and sense requirements.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase for server players is handled, so the checks run at most once per
        // tick.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        // Only ticks where the counter is a multiple of 20 continue, so the requirements are
        // checked on one tick in twenty.
        if (player.f_19797_ % TICKS_PER_SECOND != 0) {
            return;
        }
        // Once the ability is granted, the lookups below are skipped; nothing in this class takes
        // it away again.
        if (isActive(player)) {
            return;
        }

        // All three checks must pass; a bounty of 499,999,999 fails whatever the levels are.
        if (ClashEligibility.getBounty(player) < REQUIRED_BOUNTY) {
            return;
        }
        if (ClashEligibility.getObservationLevel(player) < REQUIRED_LEVEL) {
            return;
        }
        if (SenseAbility.getSense(player) < REQUIRED_SENSE) {
            return;
        }

        ClashEligibility.grantAbility(player, ABILITY_ID.toString());
    }

    public static void activate(ServerPlayer serverPlayer) {
        PlayerAbilityData data = PlayerAbilityData.get(serverPlayer);
        // Remaining time is shown in whole seconds by integer division: 1199 ticks shows 59 and 19
        // ticks shows 0.
        if (data.futureSightCooldown > 0) {
            serverPlayer.m_5661_(
                    Component.m_237110_("voidcentury.message.future_sight_cooldown",
                                    data.futureSightCooldown / 20)
                            .m_130940_(ChatFormatting.RED), true);
            return;
        }
        // The cooldown is set before any effect is applied, so a repeat request in the same window
        // is refused.
        data.futureSightCooldown = COOLDOWN_TICKS;

        // Future sight plus speed and haste.
        serverPlayer.m_7292_(new MobEffectInstance(ModEffects.FUTURE_SIGHT.get(),
                EFFECT_DURATION, 0, false, true, true));
        // Both extra effects use amplifier 1 for the same 160 ticks, with no visible particles.
        serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19596_, EFFECT_DURATION, 1, false, false));
        serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19598_, EFFECT_DURATION, 1, false, false));

        // Raise the sight level straight to its current cap.
        data.sightLevel = PlayerAbilityData.getSightLevel(serverPlayer);

        // Debuffs are applied once at activation; mobs that enter range afterwards are not
        // affected.
        applyDebuffsToNearby(serverPlayer);

        serverPlayer.m_5661_(Component.m_237115_("voidcentury.message.future_sight_on")
                .m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD), true);
        serverPlayer.m_9236_().m_5594_(null, serverPlayer.m_20183_(),
                SoundEvents.f_11736_, SoundSource.PLAYERS, 0.7F, 1.8F);
        if (serverPlayer.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123810_,
                    serverPlayer.m_20185_(), serverPlayer.m_20186_() + serverPlayer.m_20206_(), serverPlayer.m_20189_(),
                    60, 2.0, 1.5, 2.0, 0.06);
        }
        // Syncs after the cooldown and sight level have changed, so the client sees both at once.
        AbilitySync.sync(serverPlayer, data);
    }

    /**
     * Applies three debuffs to every living non-player entity within range.
     */
    private static void applyDebuffsToNearby(ServerPlayer serverPlayer) {
        AABB area = serverPlayer.m_20191_().m_82400_(EFFECT_RANGE);
        for (LivingEntity mob : serverPlayer.m_9236_().m_6443_(LivingEntity.class, area,
                m -> m.m_6084_() && m != serverPlayer && !(m instanceof Player))) {
            // The three debuffs use amplifiers 4, 3 and 1, all for EFFECT_DURATION ticks.
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19597_, EFFECT_DURATION, 4, false, true));
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19599_, EFFECT_DURATION, 3, false, true));
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19613_, EFFECT_DURATION, 1, false, true));
        }
    }

    /**
     * Scales damage when the victim or the attacker is under the future sight effect.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        boolean victimSeen = hasFutureSightEffect(event.getEntity());
        boolean attackerSeen = false;
        // Only a living source entity can count as a foreseeing attacker; any other source leaves
        // attackerSeen false.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
            attackerSeen = hasFutureSightEffect(attacker);
        }
        if (victimSeen && attackerSeen) {
            return; // both sides foresee each other: no change
        }
        if (victimSeen) {
            // The victim branch returns, so the two multipliers never stack; 8 damage becomes 2.
            event.setAmount(event.getAmount() * INCOMING_DAMAGE_MULTIPLIER);
            return;
        }
        if (attackerSeen) {
            // 8 damage becomes 9.2.
            event.setAmount(event.getAmount() * OUTGOING_DAMAGE_MULTIPLIER);
        }
    }
}
