/*
 * Checks the answer HaoshokuWearMixin relies on: a fresh player has no infusion effect, and adding
 * the red beneficial effect for 200 ticks makes hasInfusionEffect true.
 */
package net.mcreator.voidcentury.feature.haki;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.MobEffectRegistry;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import standin.launcher.Launcher;

/** HaoshokuWearMixin's answer: the haoshoku infusion effect lets the player wear haoshoku. */
class HaoshokuWearTest {

    @Test
    void infusionEffectCounts() {
        ServerPlayer player = Launcher.start().player();
        assertFalse(HaoshokuInfusion.hasInfusionEffect(player));
        player.m_7292_(new MobEffectInstance(MobEffectRegistry.redBeneficialEffect.get(), 200, 0));
        assertTrue(HaoshokuInfusion.hasInfusionEffect(player));
    }
}
