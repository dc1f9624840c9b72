/*
 * Puts a made-up zone named "isle" into LocationLookup's private static map through reflection,
 * then moves the player across its edge with a helper that posts a player tick. A second player
 * far away provides the company needed when leaving the zone. The zone is always taken out again,
 * so later lookups do not find it.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.LocationLookup;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Sailing into a zone clears the weather; sailing out of it with company changes the weather (clear sky or storm, no water for a whirlpool here). */
class VortexManagerTest {

    /**
     * Moves the player to x on a fixed line, sets the tick count to 100 and posts an end-phase
     * player tick, so each call samples one position.
     */
    private static void sample(ServerPlayer player, double x) {
        player.m_6021_(x, 64, 0);
        player.f_19797_ = 100;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
    }

    @Test
    @SuppressWarnings("unchecked")
    void enteringAZoneClearsAndLeavingItChangesTheWeather() throws Exception {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        ServerLevel level = player.m_284548_();
        ServerPlayer mate = new ServerPlayer(session.server(), level, "Mate");
        session.server().m_6846_().addPlayer(mate);
        // The mate stays at x 300, the same spot the player leaves to, well outside the zone.
        mate.m_6021_(300, 64, 0);
        Field field = LocationLookup.class.getDeclaredField("locations");
        field.setAccessible(true);
        Map<String, LocationLookup.LocationResult> locations = (Map<String, LocationLookup.LocationResult>) field.get(null);
        // The zone is placed around (50, 64, 0), so x 50 is inside it and x 300 is outside.
        locations.put("isle", new LocationLookup.LocationResult(new BlockPos(50, 64, 0), 0, -50, 100, 100, "isle"));
        try {
            // The first sample records the player as outside, so the next move counts as entering.
            sample(player, 300);
            // Rain is turned on before entering, so that clearing it can be seen.
            level.m_46734_(1F);
            sample(player, 50);
            assertEquals(0F, level.m_46722_(1F), "entering the zone clears the rain");

            // The number of messages is recorded so that only the message sent on leaving is read.
            int before = player.receivedMessages().size();
            sample(player, 300);
            String said = player.receivedMessages().get(before).getString();
            // Either weather outcome is accepted, because which one happens is not fixed here.
            assertTrue(said.equals("s4976") || said.equals("s4977"), said);
        } finally {
            locations.remove("isle");
        }
    }
}
