/*
 * Calls GearFifth.onPlayerTick directly on one player to check the one-time entry heal and the
 * food hold set by GearFifth.off. The handler keeps an entry record across ticks, so the test
 * first ticks once out of gear to clear it.
 */
package net.mcreator.voidcentury.feature.gear5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/**
 * Gear Fifth: entering heals half the max health once, on the second tick; leaving keeps food where it was for
 * the next ticks.
 */
class GearFifthTest {

    @Test
    void entryHealsOnceAndLeavingKeepsTheFood() throws Exception {
        ServerPlayer player = Launcher.start().player();
        TickEvent.PlayerTickEvent tick = new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);
        GearFifth.onPlayerTick(tick); // out of gear: forgets an entry left by an earlier test's posted ticks
        player.m_21153_(4F);
        player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.GEAR.get(), 200, 4));
        GearFifth.onPlayerTick(tick);
        assertEquals(4F, player.m_21223_(), "first tick waits");
        GearFifth.onPlayerTick(tick);
        GearFifth.onPlayerTick(tick);
        // Health 4 plus half of the default 20 max health gives 14; the third tick adds nothing
        // more.
        assertEquals(14F, player.m_21223_(), "healed once");

        player.m_36324_().m_38705_(12);
        // off records food at 12 when leaving and returns true only the first time.
        assertTrue(GearFifth.off(player));
        assertFalse(GearFifth.off(player), "already out");
        // Food is dropped to 3 to show that the next tick puts it back to the recorded 12.
        player.m_36324_().m_38705_(3);
        GearFifth.onPlayerTick(tick);
        assertEquals(12, player.m_36324_().m_38702_());
    }
}
