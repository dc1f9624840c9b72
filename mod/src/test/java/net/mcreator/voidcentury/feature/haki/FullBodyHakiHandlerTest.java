/*
 * Posts a hurt event for a fixed 10-point hit with no attacker and reads the amount the listeners
 * leave. It stages the cuts against one player in order. The Armament level attribute alone
 * changes nothing. Adding the Armament effect takes 10% off. Full-body activation multiplies that
 * cut by 2.5.
 */
package net.mcreator.voidcentury.feature.haki;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModAttributes;
import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import standin.launcher.Launcher;

/** Armament (level 5) takes 10% off a hit; full-body hardening multiplies that by 2.5. */
class FullBodyHakiHandlerTest {

    /**
     * Each call builds a fresh event, so the results do not depend on earlier calls; only the
     * player's current state changes the amount.
     */
    private static float hurt(ServerPlayer player) {
        LivingHurtEvent event = new LivingHurtEvent(player, new DamageSource((Holder<DamageType>) null), 10F);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getAmount();
    }

    @Test
    void armamentAndFullBodyReduceDamage() {
        ServerPlayer player = Launcher.start().player();
        player.m_21051_(MinepieceModAttributes.ARMAMENT_HAKI_LEVEL.get()).m_22100_(5);
        assertEquals(10F, hurt(player), 1e-4, "armament not on");
        player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.ARMAMENT_HAKI.get(), 200, 0));
        // Level 5 Armament takes 10%: 10 × 0.9 = 9.
        assertEquals(9F, hurt(player), 1e-4);
        FullBodyHaki.activate(player);
        // The 10% cut times 2.5 is a 25% cut: 10 − 2.5 = 7.5.
        assertEquals(7.5F, hurt(player), 1e-4);
        // Haki state is kept per player UUID (the same in every session) until logout: log out, so later tests start clean.
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedOutEvent(player));
    }
}
