/*
 * Keeps a single additive maximum-health modifier in step with the player's stored covenant level,
 * checking it at the end of every server-side player tick. The penalty is 5 per level while
 * CommonConfig.isStructuresEnabled() returns true and zero otherwise. When it changes, the old
 * modifier is swapped for a new one, and current health is cut down if it now exceeds the lowered
 * maximum.
 */
package net.mcreator.voidcentury.feature.covenant;

import java.util.UUID;

import net.mcreator.voidcentury.ability.Covenant;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Each covenant level lowers maximum health by 5 points while the config
 * allows it.
 *
 * The loss is realised as an additive modifier on maximum health, checked on
 * every server-side player tick so it always mirrors the stored level. When
 * there is no penalty the modifier is removed and maximum health is restored
 * in full.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class CovenantHealth {

    /** Maximum health lost per covenant level. */
    public static final double HEALTH_PENALTY_PER_LEVEL = 5.0D;

    /**
     * A fixed ID lets each tick find and replace the modifier it added earlier, instead of
     * stacking a new one every tick.
     */
    private static final UUID MODIFIER_ID = UUID.fromString("b7e1c2a4-3f5d-4a6b-9c8e-1d2f3a4b5c6d");
    private static final String MODIFIER_NAME = "voidcentury_covenant_health";

    private CovenantHealth() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the server side changes the attribute, once per tick at the END phase.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) {
            return;
        }
        applyHealthModifier(event.player);
    }

    /** Makes the maximum-health modifier match the player's covenant level. */
    public static void applyHealthModifier(Player player) {
        // A player without a maximum-health attribute is left unchanged.
        AttributeInstance attribute = player.m_21051_(Attributes.f_22276_);
        if (attribute == null) {
            return;
        }
        // The health is only taken while the config allows it; switching the
        // option off gives the full range back at once.
        double penalty = net.mcreator.voidcentury.support.CommonConfig.isStructuresEnabled()
                ? -HEALTH_PENALTY_PER_LEVEL * Covenant.getStoredLevel(player) : 0.0D;
        AttributeModifier existing = attribute.m_22111_(MODIFIER_ID);
        // An exact match on the amount skips the remove and re-add, so an unchanged level does no
        // work each tick.
        if (existing != null && existing.m_22218_() == penalty) {
            return; // Already in sync.
        }
        if (existing != null) {
            // The old modifier is removed before a new one is added, because both use the same ID.
            attribute.m_22120_(MODIFIER_ID);
        }
        // With a zero penalty no new modifier is added, which restores the unmodified maximum.
        if (penalty != 0.0D) {
            attribute.m_22125_(new AttributeModifier(
                    MODIFIER_ID, MODIFIER_NAME, penalty, AttributeModifier.Operation.ADDITION));
        }
        // Clamp current health if the cap shrank.
        if (player.m_21223_() > player.m_21233_()) {
            player.m_21153_(player.m_21233_());
        }
    }
}
