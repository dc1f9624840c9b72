package net.mcreator.voidcentury.misc;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Lowers a player's max health by a fixed amount per covenant charge while
 * the config option is on, using a single attribute modifier.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class CovenantHealthHandler {
    private CovenantHealthHandler() {}

    /** Max health removed per covenant charge. */
    public static final double HEALTH_BONUS = 5.0;
    /** Stable UUID so the attribute modifier replaces rather than stacks. */
    private static final UUID MODIFIER_ID = UUID.fromString(StringTable.getString(2915));
    private static final String MODIFIER_NAME = "voidcentury_covenant_health";

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) return;
        applyHealthBonus(event.player);
    }

    /**
     * Keeps the max-health modifier in line with the current charge count and
     * clamps health to the new maximum. Re-uses the fixed UUID so the modifier
     * is replaced, never accumulated.
     */
    public static void applyHealthBonus(Player player) {
        AttributeInstance attr = player.m_21051_(Attributes.f_22276_);
        if (attr == null) return;
        // The modifier is ADDITION with a negative amount, so it lowers max health. With 3 charges
        // the amount is -15.0. With the option off it is 0.0, which removes any existing modifier
        // below.
        double amount = ModConfig2.getAutoCastEnabled()
                ? -HEALTH_BONUS * CovenantCharges.getCharges(player)
                : 0.0;
        AttributeModifier current = attr.m_22111_(MODIFIER_ID);
        // An unchanged amount returns without touching the attribute, so the usual per-tick call
        // costs only one lookup.
        if (current != null && current.m_22218_() == amount) return;
        if (current != null) {
            // The old modifier is removed before a new one with the same UUID is added, because
            // the attribute rejects a duplicate id.
            attr.m_22120_(MODIFIER_ID);
        }
        // A zero amount leaves no modifier at all rather than a zero-valued one.
        if (amount != 0.0) {
            attr.m_22125_(new AttributeModifier(MODIFIER_ID, StringTable.getString(2914), amount, AttributeModifier.Operation.ADDITION));
        }
        // Lowering max health does not lower current health by itself, so it is clamped here.
        if (player.m_21223_() > player.m_21233_()) {
            player.m_21153_(player.m_21233_());
        }
    }
}
