/*
 * At the END phase of each player tick, unless the level's m_5776_ is true, decides whether the
 * Gear 2 state holds and keeps one speed modifier in step with it, adding it when the state turns
 * on and removing it when it turns off. While the state holds, particles are also spawned every
 * particleInterval ticks.
 */
package net.mcreator.voidcentury.client;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Quando o Gear 2 está ativo (carga = 0), o jogador ganha 50% de velocidade e emite partículas.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class GearSpeedHandler {
    private static final double speedBonus = 0.5;
    /**
     * The fixed UUID lets setSpeedModifier find, test and remove its own modifier across ticks
     * without touching other modifiers.
     */
    private static final UUID speedModifierId = UUID.fromString("a1b2c3d4-0003-4000-8000-000000000001");
    private static final String speedModifierName = "voidcentury_gear2_speed";
    private static final int particleInterval = 2;
    private static final int maxGearLevel = 4;

    private GearSpeedHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().m_5776_()) return;

        Player player = event.player;
        boolean active = isGearTwoActive(player);
        setSpeedModifier(player, active);

        // With particleInterval 2, particles spawn only on ticks where f_19797_ is even.
        if (active && player.f_19797_ % particleInterval == 0 && player.m_9236_() instanceof ServerLevel serverLevel) {
            spawnGearParticles(serverLevel, player);
        }
    }

    private static boolean isGearTwoActive(Player player) {
        if (!PlayerStats.isEligibleForSpeed(player)) return false;
        if (!PlayerStats.hasAbilityUnlocked(player)) return false;

        double charge = EnergyBurst.getCharge(player);
        // Exact comparison: only a charge of precisely 0 counts, and both PlayerStats checks must
        // pass first.
        return charge == 0;
    }

    private static void setSpeedModifier(Player player, boolean active) {
        AttributeInstance instance = player.m_21051_(Attributes.f_22279_);
        if (instance == null) return;

        boolean hasModifier = instance.m_22111_(speedModifierId) != null;
        // Nothing changes when the state already matches, so the modifier is added once on
        // activation and removed once on deactivation, not every tick.
        if (active == hasModifier) return;

        if (active) {
            // MULTIPLY_TOTAL with 0.5 scales the final value by 1.5, e.g. 0.10 becomes 0.15.
            instance.m_22118_(new AttributeModifier(speedModifierId, speedModifierName, speedBonus, AttributeModifier.Operation.MULTIPLY_TOTAL));
        } else {
            instance.m_22120_(speedModifierId);
        }
    }

    private static void spawnGearParticles(ServerLevel serverLevel, Player player) {
        serverLevel.m_8767_(ParticleTypes.f_123796_, player.m_20185_(), player.m_20186_() + 0.9, player.m_20189_(), 4, 0.35, 0.55, 0.35, 0.01);
    }
}
