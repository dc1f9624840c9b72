package net.mcreator.voidcentury.misc;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Grants bounty-based effect levels and attribute bonuses in the void dimension,
 * and scales damage dealt and taken by players there.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class VoidEffectHandler {

    private VoidEffectHandler() {}

    private static final double DISTANCE_UNIT                = 1e10;
    private static final int EFFECT_PER_LEVEL              = 3;

    private static final double HEALTH_PER_LEVEL = 5.0;

    private static final double DAMAGE_PER_LEVEL = 2.0;

    private static final UUID HEALTH_MODIFIER_ID = UUID.fromString(JarIntegrity.getString(2557));
    private static final UUID DAMAGE_MODIFIER_ID = UUID.fromString(JarIntegrity.getString(2558));

    private static final double SCALING_START = 5e9;   // bounty where scaling begins
    private static final double SCALING_RANGE = 3e10;  // bounty where scaling caps out
    private static final double REDUCTION_FACTOR = 0.5;
    private static final double AMPLIFY_FACTOR = 0.3;

    /**
     * Whole levels per 1e10 of bounty, rounded down: 2.5e10 gives 2. A negative bounty gives a
     * negative level, which strips every bonus below.
     */
    public static int toLevel(double bounty) { return (int) Math.floor(bounty / DISTANCE_UNIT); }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer sp)) return;
        // check running every 20 ticks
        if ((sp.f_19797_ % 20) != 7) return;

        // calculate extra levels and the effect levels they grant
        boolean voidDimension = DimensionCheck.isVoidDimension(sp.m_9236_());
        // Outside the void dimension everything below runs with zero, which removes bonuses
        // granted earlier.
        int extraLevels = voidDimension ? toLevel(AbilityHelper.getBounty(sp)) : 0;
        // Example: 2 levels give 6 effect levels, +10 max health and +4 attack damage.
        int strengthLevel = extraLevels * EFFECT_PER_LEVEL;
        int healthBoostLevel = 0;

        // apply effect levels on those amounts
        applyEffectLevel(sp, MobEffects.f_19600_, JarIntegrity.getString(2554), strengthLevel);
        // Always zero, so this call only restores a tracked base level and clears its stored keys.
        applyEffectLevel(sp, MobEffects.f_19616_, JarIntegrity.getString(2555), healthBoostLevel);

        // apply attribute modifiers
        applyModifier(sp.m_21051_(Attributes.f_22276_), HEALTH_MODIFIER_ID, JarIntegrity.getString(2555), extraLevels * HEALTH_PER_LEVEL);
        applyModifier(sp.m_21051_(Attributes.f_22285_), DAMAGE_MODIFIER_ID, JarIntegrity.getString(2556), extraLevels * DAMAGE_PER_LEVEL);
        // Lowering the health modifier can leave current health above the reduced maximum.
        if (sp.m_21223_() > sp.m_21233_())
            sp.m_21153_(sp.m_21233_()); // clamp health to the new maximum
    }

    // scaling factor is 0 outside void dimension or below bounty threshold and 1 at max scaling
    private static double getScalingFactor(ServerPlayer player) {
        if (!DimensionCheck.isVoidDimension(player.m_9236_())) return 0.0;
        double bounty = AbilityHelper.getBounty(player);
        // SCALING_RANGE is the bounty where the factor reaches 1, not a width: 1.75e10 gives
        // (1.75e10 - 5e9) / 2.5e10 = 0.5.
        return Math.max(0.0, Math.min(1.0, (bounty - SCALING_START) / (SCALING_RANGE - SCALING_START)));
    }

    /**
     * LOW priority runs after normal-priority handlers, so the scaling applies to their adjusted
     * amount.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onHurt(LivingHurtEvent e) {
        // Damage sources with this tag keep their amount unscaled.
        if (e.getSource().m_269533_(DamageTypeTags.f_268738_)) return;

        float amount = e.getAmount();

        // attacker scaling
        if (e.getSource().m_7639_() instanceof ServerPlayer attacker && attacker != e.getEntity()) {
            // Self-inflicted damage gets no amplification but still gets the victim reduction
            // below.
            double factor = getScalingFactor(attacker);
            amount *= (1.0 + AMPLIFY_FACTOR * factor);
        }

        // victim reduction
        if (e.getEntity() instanceof ServerPlayer victim) {
            double factor = getScalingFactor(victim);
            // The factors multiply: a fully scaled player hitting another fully scaled player
            // deals 1.3 × 0.5 = 0.65 of the amount.
            amount *= (1.0 - REDUCTION_FACTOR * factor);
        }

        e.setAmount(amount);
    }


    private static void applyModifier(AttributeInstance attribute, UUID modifierId, String name, double totalValue) {
        if (attribute == null) return;

        AttributeModifier existing = attribute.m_22111_(modifierId);
        double currentValue = existing == null ? 0 : existing.m_22218_();
        // Touches the attribute only when the value changes, so the once-a-second check never
        // re-adds an identical modifier.
        if ((existing == null ? (totalValue > 0) : (currentValue != totalValue))) {
            attribute.m_22120_(modifierId);
            // A zero or negative total leaves the modifier removed.
            if (totalValue > 0)
                attribute.m_22125_(new AttributeModifier(modifierId, name, totalValue, AttributeModifier.Operation.ADDITION));
        }
    }

    private static void applyEffectLevel(ServerPlayer p, MobEffect effect, String key, int extraLevel) {
        CompoundTag tag = p.getPersistentData();
        MobEffectInstance current = p.m_21124_(effect);
        boolean hasEffect = current != null;
        int currentLevel = hasEffect ? current.m_19564_() : -1;

        // the effect is still ours if its level matches the cached total level
        boolean tracked = tag.m_128441_(key + "_total") && currentLevel == tag.m_128451_(key + "_total");
        // When the level differs, something else changed the effect, so its current level (-1 for
        // none) becomes the new base.
        // Game time at which a timed base runs out, or -1 when it never does; a run-out base counts
        // as none.
        long now = p.m_9236_().m_46467_();
        long baseEnd = tracked ? (tag.m_128441_(key + "_base_end") ? tag.m_128454_(key + "_base_end") : -1L)
                : (!hasEffect || current.m_19557_() < 0 ? -1L : now + current.m_19557_());
        int baseLevel = tracked ? (baseEnd >= 0 && baseEnd <= now ? -1 : tag.m_128451_(key + "_base")) : currentLevel;

        // Puts back the base level, or just removes the effect when the base is -1, then forgets
        // both keys.
        if (extraLevel <= 0) {
            if (tracked && currentLevel != baseLevel) {
                p.m_21195_(effect);
                if (baseLevel >= 0) {
                    p.m_7292_(new MobEffectInstance(effect, baseEnd < 0 ? -1 : (int) (baseEnd - now), baseLevel, false, false));
                }
            }
            tag.m_128473_(key + "_total");
            tag.m_128473_(key + "_base");
            tag.m_128473_(key + "_base_end");
            return;
        }
        // Levels stack on the base: base -1 (no effect) plus 6 gives amplifier 5; base 1 plus 6
        // gives 7.
        int desiredLevel = baseLevel + extraLevel;

        // Re-added only on change, with duration -1 and both flags false.
        if (currentLevel != desiredLevel) {
            p.m_21195_(effect);
            p.m_7292_(new MobEffectInstance(effect, -1, desiredLevel, false, false));
        }

        // Both keys are kept so the next call can tell its own effect from one replaced elsewhere.
        tag.m_128405_(key + "_base", baseLevel);
        tag.m_128356_(key + "_base_end", baseEnd);
        tag.m_128405_(key + "_total", desiredLevel);
    }
}
