package net.mcreator.voidcentury.feature.gear5;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/** Entering Gear Fifth (gear amplifier 4) heals half the maximum health once, on the second tick.
 *  (Called directly: another PlayerTickEvent listener fails under the placeholder table and stops the post.) */
class GearFifthHandlerTest {

    private static void tick(ServerPlayer player) {
        GearFifth.onPlayerTick(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
    }

    @Test
    void entryHealsHalfOnceAfterTheDelay() {
        ServerPlayer player = Launcher.start().player();
        player.m_21153_(2F);
        tick(player);
        assertEquals(2F, player.m_21223_(), 1e-4, "no gear: no heal");
        player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.GEAR.get(), 200, 4));
        tick(player);
        assertEquals(2F, player.m_21223_(), 1e-4);
        tick(player);
        tick(player);
        assertEquals(2F + player.m_21233_() / 2, player.m_21223_(), 1e-4);
    }
}
