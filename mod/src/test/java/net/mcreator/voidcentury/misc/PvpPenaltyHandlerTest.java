/*
 * Posts five attack events from the session player on a second player and checks that the PvP
 * penalty starts only after the fifth.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Five player-versus-player hits in a chain put the attacker under the PvP penalty. */
class PvpPenaltyHandlerTest {

    @Test
    void fifthHitStartsThePenalty() throws InterruptedException {
        Session session = Launcher.start();
        ServerPlayer attacker = session.player();
        ServerPlayer victim = new ServerPlayer(session.server(), session.server().m_129783_(), "Victim");
        // The check runs before each post, so the states after hits 1 to 4 show no penalty, and
        // only the state after hit 5 is checked for it.
        for (int hit = 1; hit <= 5; hit++) {
            assertFalse(PvpPenaltyHandler.isPenalized(attacker), "before hit " + hit);
            MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(victim, new DamageSource((Holder<DamageType>) null, attacker, attacker), 1.0F));
            // 110 ms leaves 10 ms of room over that window, so the five posts stay five separate
            // hits. As a result, the test takes over half a second.
            Thread.sleep(110); // hits closer than 100 ms count once
        }
        assertTrue(PvpPenaltyHandler.isPenalized(attacker));
    }
}
