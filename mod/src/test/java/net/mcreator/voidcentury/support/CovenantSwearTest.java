/*
 * Places a wanderer entity beside the player as the seat and works through the tier screen it
 * opens. Without the gods_knights rank, the first row is locked and a direct ImuInfoPacket is
 * refused. Once the rank is granted, pressing the row swears level 1 and starts the cooldown, and
 * a further click on the seat shows the cooldown instead. Each step remembers the session line
 * count first, so only output produced after that step is inspected.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.ability.Covenant;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.advancements.Advancement;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Covenant swearing (part 003's CovenantHandler/CovenantScreen = ImuCooldownNetwork + TierSelectScreen): the seat opens the tier screen, a pick without the rank is refused, with it the step is sworn and the cooldown starts. */
class CovenantSwearTest {

    /**
     * The current screen is cleared first, so the assertInstanceOf check proves that this click
     * opened the TierSelectScreen.
     */
    private static TierSelectScreen openAtSeat(ServerPlayer player, SeatMob seat) {
        Minecraft.m_91087_().m_91152_(null);
        seat.m_6071_(player, InteractionHand.MAIN_HAND);
        return assertInstanceOf(TierSelectScreen.class, Minecraft.m_91087_().f_91080_);
    }

    @Test
    void seatScreenSwearsTheFirstStepOnce() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        SeatMob seat = VoidCenturyModEntities.wanderer.get().m_20615_(player.m_284548_());
        seat.m_6034_(player.m_20185_() + 2, player.m_20186_(), player.m_20189_());
        player.m_284548_().m_7967_(seat);

        // The first child is the SHALLOWS row. Per the assertion message, f_93623_ being false
        // means the row is locked without the rank.
        assertFalse(((Button) openAtSeat(player, seat).children().get(0)).f_93623_, "no rank: the row is locked");
        int seen = session.lines().size();
        // Sending the packet directly bypasses the locked button, so the server's own check must
        // refuse it with a line starting s1576.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new ImuCooldownNetwork.ImuInfoPacket(Covenant.SHALLOWS));
        assertTrue(session.lines().get(seen).startsWith("s1576"), session.lines().toString());

        ResourceLocation id = new ResourceLocation("voidcentury:rank/gods_knights");
        // The advancement is registered on the server with a single criterion named done before it
        // is granted to the player.
        session.server().m_129889_().add(id, new Advancement(id, Set.of("done")));
        PlayerSkillHelper.grantAdvancement(player, id.toString());
        Button shallows = (Button) openAtSeat(player, seat).children().get(0);
        assertTrue(shallows.f_93623_);
        seen = session.lines().size();
        shallows.m_5691_();
        // A stored level of 1 confirms that only the first step was sworn.
        assertEquals(1, Covenant.getStoredLevel(player));
        assertTrue(session.lines().get(seen).startsWith("s1577"), session.lines().toString());
        assertTrue(ImuCooldownNetwork.getRemainingCooldown(player) > 0);

        seen = session.lines().size();
        // Clicking the seat again while the cooldown runs must print a line starting s1573 instead
        // of opening the screen.
        seat.m_6071_(player, InteractionHand.MAIN_HAND);
        assertTrue(session.lines().get(seen).startsWith("s1573"), "the seat shows the cooldown instead: " + session.lines());
    }
}
