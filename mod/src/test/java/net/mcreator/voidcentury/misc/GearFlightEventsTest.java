/*
 * Sets a fall distance of 5 on the server player and posts living tick events, first without and
 * then with the host mod's fly effect. The handler must keep the distance in the first case and
 * set it to zero in the second.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import standin.launcher.Launcher;

/** A player under the host's fly effect takes no fall distance; without the effect it is kept. */
class GearFlightEventsTest {

    @Test
    void flyEffectClearsFallDistance() {
        ServerPlayer player = Launcher.start().player();
        player.f_19789_ = 5.0F;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(player));
        assertEquals(5.0F, player.f_19789_, "no fly effect, nothing changes");
        // The effect lasts 200 ticks at amplifier 0, which keeps it active for the single tick
        // posted next.
        player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.FLY_EFFECT.get(), 200, 0));
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(player));
        assertEquals(0.0F, player.f_19789_);
    }
}
