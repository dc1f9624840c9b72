/*
 * Checks that the order button on the god-orders screen depends on the raid advancement.
 * pressGorosei opens the screen through the server's open packet, presses one button and returns
 * only the lines logged by that press. The test calls it once before and once after granting the
 * advancement, so both presses share one session and its growing log.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.advancements.Advancement;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.resources.ResourceLocation;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The covenant raid: the server opens the god-orders screen; its order button is refused without the raid advancement, heard with it. */
class CovenantRaidTest {

    /**
     * Presses the second child of the screen and returns the lines it added. A different widget
     * order would fail here with a class cast or a wrong button.
     */
    private static List<String> pressGorosei(Session session) {
        CovenantRaid.sendOpenPacket(session.player());
        GodOrdersScreen screen = assertInstanceOf(GodOrdersScreen.class, Minecraft.m_91087_().f_91080_);
        // The log length is taken first so that earlier lines, including those of an earlier
        // press, are not returned.
        int before = session.lines().size();
        ((Button) screen.children().get(1)).m_5691_();
        return session.lines().subList(before, session.lines().size());
    }

    @Test
    void orderNeedsTheRaidAdvancement() {
        Session session = Launcher.start();
        assertTrue(pressGorosei(session).contains("voidcentury.audience.refused"));

        ResourceLocation id = new ResourceLocation(CovenantRaid.RAID_ADVANCEMENT);
        // Registers the advancement with the server, with a single criterion named done, before
        // the player is granted it.
        session.server().m_129889_().add(id, new Advancement(id, Set.of("done")));
        PlayerSkillHelper.grantAdvancement(session.player(), CovenantRaid.RAID_ADVANCEMENT);
        List<String> out = pressGorosei(session);
        // The logged lines are passed as the message so that a failure shows what was said.
        assertFalse(out.contains("voidcentury.audience.refused"), String.valueOf(out));
        // A heard order logs at least one line whose key starts with voidcentury.allies.
        assertTrue(out.stream().anyMatch(l -> l.startsWith("voidcentury.allies.")), String.valueOf(out));
    }
}
