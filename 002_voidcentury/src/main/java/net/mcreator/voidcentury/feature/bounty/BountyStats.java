package net.mcreator.voidcentury.feature.bounty;

import java.util.UUID;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Grants Strength levels, bonus max health and bonus armor toughness for every
 * {@link #BOUNTY_STEP} of a player's bounty.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class BountyStats {

    private BountyStats() {
    }

    /** One step = 1e10 of bounty. */
    private static final double BOUNTY_STEP = 1_000_000_000.0 * 10.0;
    /** Each step gives this many additional amplifier levels of Strength. */
    private static final int STRENGTH_PER_STEP = 3;
    /** Each step adds this much bonus max health. */
    private static final double HEALTH_PER_STEP = 5.0;
    /** Each step adds this much bonus armor toughness. */
    private static final double TOUGHNESS_PER_STEP = 2.0;

    /** Stable UUIDs so the modifiers persist across ticks and ids don't collide. */
    private static final UUID HEALTH_MODIFIER_ID = UUID.fromString("5e5e1a00-0000-4000-8000-0000000b5718");
    private static final UUID TOUGHNESS_MODIFIER_ID = UUID.fromString("5e5e1a00-0000-4000-8000-0000000b5717");

    /** Number of full bounty steps the player has accumulated (0 below threshold). */
    public static int stepsFor(double bounty) {
        // Negative bounties give negative steps. e.g. 2.5e10 gives 2 steps, which means Strength
        // +6, health +10 and toughness +4.
        return (int) Math.floor(bounty / BOUNTY_STEP);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        if (!(event.player instanceof ServerPlayer player))
            return;
        // Runs once a second, on the tick whose remainder is 7, so it does not land on the same
        // tick as other once-a-second handlers.
        if (player.f_19797_ % 20 != 7)
            return;

        // When bounty stats are inactive, steps is 0, so every grant and modifier is removed on
        // this pass rather than left in place.
        int steps = VoidCenturyGameRules.bountyStats(player.m_9236_()) ? stepsFor(PlayerSkillHelper.getBounty(player)) : 0;
        applyEffect(player, MobEffects.f_19600_, "voidcentury_bounty_strength", steps * STRENGTH_PER_STEP);
        // With an amplifier of 0, any health effect this class stamped earlier is reverted, and a
        // new one is never granted.
        applyEffect(player, MobEffects.f_19616_, "voidcentury_bounty_health", 0);
        applyModifier(player.m_21051_(Attributes.f_22276_), HEALTH_MODIFIER_ID,
                "voidcentury_bounty_health", steps * HEALTH_PER_STEP);
        applyModifier(player.m_21051_(Attributes.f_22285_), TOUGHNESS_MODIFIER_ID,
                "voidcentury_bounty_toughness", steps * TOUGHNESS_PER_STEP);
        // After max health drops, current health is clamped so it never stays above the new
        // maximum.
        if (player.m_21223_() > player.m_21233_())
            player.m_21153_(player.m_21233_());
    }

    /**
     * Adds, refreshes, or removes the bounty-growth modifier so the player's bonus
     * max health (or armor toughness) matches what they've earned from their bounty
     * steps.
     */
    private static void applyModifier(AttributeInstance attr, UUID modifierId, String modifierName, double desired) {
        if (attr == null)
            return;
        AttributeModifier existing = attr.m_22111_(modifierId);
        // The modifier is only replaced when its amount differs, or when none exists and one is
        // wanted. This avoids re-adding a permanent modifier every second.
        if (existing != null ? existing.m_22218_() != desired : desired > 0) {
            attr.m_22120_(modifierId);
            if (desired > 0) {
                attr.m_22125_(new AttributeModifier(modifierId, modifierName, desired,
                        AttributeModifier.Operation.ADDITION));
            }
        }
    }

    private static void applyEffect(ServerPlayer player, MobEffect effect, String keyName,
            int desiredAmp) {
        CompoundTag data = player.getPersistentData();

        MobEffectInstance current = player.m_21124_(effect);
        int currentAmp = current == null ? -1 : current.m_19564_();

        // Base = the player's natural level, unless we already stamped a grant
        // and the active effect is still exactly that grant (otherwise re-read
        // so effects granted elsewhere aren't squashed).
        boolean prevIsOurs = data.m_128441_(keyName + "_total") && currentAmp == data.m_128451_(keyName + "_total");

        // Game time at which the base effect runs out, or -1 when it never does.
        long now = player.m_9236_().m_46467_();
        long baseEnd = prevIsOurs
                ? (data.m_128441_(keyName + "_base_end") ? data.m_128454_(keyName + "_base_end") : -1L)
                : (current == null || current.m_19557_() < 0 ? -1L : now + current.m_19557_());

        // When the active effect is still exactly the earlier grant, the saved base is used, so
        // the bonus is not stacked onto itself every second. A timed base that has run out counts
        // as no base.
        int baseAmp = prevIsOurs ? (baseEnd >= 0 && baseEnd <= now ? -1 : data.m_128451_(keyName + "_base")) : currentAmp;

        if (desiredAmp <= 0) {
            // No extra levels: restore the player's untouched base levels and
            // clear any extra levels bounty had granted.
            if (prevIsOurs && currentAmp != baseAmp) {
                player.m_21195_(effect);
                if (baseAmp >= 0)
                    player.m_7292_(new MobEffectInstance(effect, baseEnd < 0 ? -1 : (int) (baseEnd - now), baseAmp, false, false));
            }
            data.m_128473_(keyName + "_total");
            data.m_128473_(keyName + "_base");
            data.m_128473_(keyName + "_base_end");
            return;
        }

        // Base is -1 when the player had no effect. e.g. -1 + 3 = amplifier 2.
        int total = baseAmp + desiredAmp;

        // Re-stamp the total level whenever it is missing or has been altered.
        if (currentAmp != total) {
            player.m_21195_(effect);
            player.m_7292_(new MobEffectInstance(effect, -1, total, false, false));
        }

        data.m_128405_(keyName + "_base", baseAmp);
        data.m_128356_(keyName + "_base_end", baseEnd);
        data.m_128405_(keyName + "_total", total);
    }
}
