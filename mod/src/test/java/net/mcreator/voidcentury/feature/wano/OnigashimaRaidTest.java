/*
 * Puts the player in Wano inside the Onigashima resource's box and posts a tick, then raises them
 * out and posts another. Each time the client countdown is read through its private static field.
 */
package net.mcreator.voidcentury.feature.wano;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.ability.DimensionKeys;
import net.mcreator.voidcentury.client.CountdownTimer;
import net.mcreator.voidcentury.support.CommonConfig;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** A server tick inside Onigashima (the test resource s2978: 16 x 16 x 16 from y 40, corner 8192, 8192 in Wano) starts the raid countdown; stepping out clears it. */
class OnigashimaRaidTest {

    @Test
    void tickInsideStartsTheCountdownAndLeavingClearsIt() throws ReflectiveOperationException {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        Field shown = CountdownTimer.class.getDeclaredField("remainingTicks");
        shown.setAccessible(true);
        // 8200.5 is 8.5 blocks in from the 8192 corner on both axes, and y 41 is one above the
        // box's floor at 40.
        player.m_8999_(session.server().m_129880_(DimensionKeys.WANO), 8200.5, 41, 8200.5, 0F, 0F);
        session.tick(1);
        // One tick in, the shown value is the config's sea C cooldown less one.
        assertEquals(CommonConfig.getCooldownSeaC() - 1, shown.getInt(null));
        // y 60 is above the box's top at 56 (40 plus 16). x and z are unchanged, so height alone
        // takes the player out.
        player.m_6021_(8200.5, 60, 8200.5);
        session.tick(1);
        // -1 shows the countdown was cleared.
        assertEquals(-1, shown.getInt(null));
    }
}
