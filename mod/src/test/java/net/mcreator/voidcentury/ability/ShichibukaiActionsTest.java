/*
 * chooseFirst sends the player's action list, takes the AudienceScreen that opens, presses its
 * first button (join) and returns only the lines logged by that press. The first test presses join
 * with no ship nearby and then with one three blocks away. The second test grants the title, turns
 * the missions rule off and runs the raid action directly on the server.
 */
package net.mcreator.voidcentury.ability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.feature.shichibukai.Titles;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.ImmortalMob;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * The audience: the server's action list opens AudienceScreen (a crewless player counts as a pirate: join, or the
 * Marineford raid); its choice is heard only with an admiral's ship nearby, and joining needs an invitation; a
 * Shichibukai loses the title to the raid only once it starts.
 */
class ShichibukaiActionsTest {

    /**
     * Returns only the lines logged after the press, so each call sees just its own answer.
     */
    private static List<String> chooseFirst(Session session) {
        ShichibukaiActions.sendActionList(session.player(), session.player());
        AudienceScreen screen = assertInstanceOf(AudienceScreen.class, Minecraft.m_91087_().f_91080_);
        // A crewless player gets exactly three children, so index 0 is join.
        assertEquals(3, screen.children().size(), "join, the raid, cancel");
        int before = session.lines().size();
        ((Button) screen.children().get(0)).m_5691_();
        // The screen closes on the press whether or not the server hears the choice.
        assertNull(Minecraft.m_91087_().f_91080_);
        return session.lines().subList(before, session.lines().size());
    }

    @Test
    void joiningIsHeardNearAShipAndNeedsAnInvitation() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        // With no ship nearby nothing at all is logged, not even a refusal.
        assertEquals(List.of(), chooseFirst(session), "no ship nearby: not heard");

        // A beastCreature acts as the admiral's ship. It is placed three blocks from the player so
        // that it counts as nearby.
        ImmortalMob ship = VoidCenturyModEntities.beastCreature.get().m_20615_(player.m_9236_());
        ship.m_6027_(player.m_20185_() + 3, player.m_20186_(), player.m_20189_());
        player.m_9236_().m_7967_(ship);
        // Near the ship the choice is heard, but it is refused with exactly one line because this
        // player holds no invitation.
        assertEquals(List.of("voidcentury.audience.no_invitation"), chooseFirst(session));
    }

    @Test
    void aRefusedMarinefordRaidKeepsTheTitle() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        Titles.grantShichibukai(player, 1.0E9);
        // With the missions rule set to false the raid is refused, so it never begins.
        session.server().m_129900_().m_46170_(VoidCenturyGameRules.MISSIONS).m_46246_(false, session.server());
        // Runs the action on the server directly, with no screen involved.
        ShichibukaiActions.runAction(player, ShichibukaiActions.Action.MARINEFORD_RAID);
        // The title is removed only when a raid really starts.
        assertTrue(Titles.isShichibukai(player), "no raid began, so the title stays");
    }
}
