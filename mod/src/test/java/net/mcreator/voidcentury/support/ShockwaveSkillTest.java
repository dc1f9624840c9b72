/*
 * Registers an Advancement under PlayerSkillHelper.ADVANCEMENT_ID with the single criterion "done"
 * and grants it to the player. It then calls ShockwaveSkill.activate twice, first standing and
 * then with the shift key down. activate must return false both times. Standing must send no
 * message at all, while sneaking must end with an s1499 message and leave remainingCooldown at 0.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.advancements.Advancement;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The Wifi strike (003 WifiSkill = ShockwaveSkill, run by HaoshokuKeyMixin): only sneaking players try; too low an Observation level is told so. */
class ShockwaveSkillTest {

    @Test
    void standingIsIgnoredAndLowObservationIsRefused() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        session.server().m_129889_().add(PlayerSkillHelper.ADVANCEMENT_ID, new Advancement(PlayerSkillHelper.ADVANCEMENT_ID, Set.of("done")));
        PlayerSkillHelper.grantAdvancement(player, PlayerSkillHelper.ADVANCEMENT_ID.toString());
        // The count is taken before the first call so that the standing case can prove no message
        // was sent.
        int before = player.receivedMessages().size();
        assertFalse(ShockwaveSkill.activate(player), "not sneaking: the host's key runs");
        assertTrue(player.receivedMessages().size() == before);

        player.setShiftKeyDown(true);
        assertFalse(ShockwaveSkill.activate(player));
        assertTrue(player.receivedMessages().get(player.receivedMessages().size() - 1).getString().startsWith("s1499"));
        assertTrue(ShockwaveSkill.remainingCooldown(player.m_20148_(), 0L) == 0L, "a refused strike sets no cooldown");
    }
}
