/*
 * Places a second player three blocks from the first and drives PhysicalClash's player-tick check
 * with hand-posted ticks. markKnockback records a strike for one player. Only when both players
 * have a strike does the tick start a clash duel and put a cooldown on the rival. The duel then
 * has to run out after DURATION_PLAYERS ticks.
 */
package net.mcreator.voidcentury.feature.clash;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * The physical clash: two facing players who both struck in the last second start a clash duel on the player tick;
 * a knockback on one side only starts none.
 */
class PhysicalClashTest {

    @Test
    void facingStrikesOnBothSidesClash() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        ServerPlayer rival = new ServerPlayer(session.server(), player.m_284548_(), "Rival");
        player.m_6027_(0.5, 64, 0.5);
        rival.m_6027_(0.5, 64, 3.5);
        player.m_146922_(0F);
        rival.m_146922_(180F);
        session.server().m_6846_().addPlayer(rival);
        player.m_9236_().m_7967_(rival);
        session.tick(5); // a strike at game time 0 reads as none
        player.f_19797_ = 2;
        TickEvent.PlayerTickEvent tick = new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);

        PhysicalClash.markKnockback(player);
        MinecraftForge.EVENT_BUS.post(tick);
        // Only the player's strike is recorded, so one side alone starts nothing.
        assertFalse(ClashDuel.isInDuel(player), "the rival did not strike");

        PhysicalClash.markKnockback(rival);
        MinecraftForge.EVENT_BUS.post(tick);
        assertTrue(ClashDuel.isInDuel(player) && ClashDuel.isInDuel(rival));
        assertTrue(PhysicalClash.getCooldownRemaining(rival) > 0);
        // DURATION_PLAYERS plus one tick makes sure the last counted tick has passed when isInDuel
        // is read.
        session.tick(ClashDuel.DURATION_PLAYERS + 1);
        assertFalse(ClashDuel.isInDuel(player), "the duel runs out");
    }
}
