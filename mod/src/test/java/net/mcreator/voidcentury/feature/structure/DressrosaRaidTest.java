/*
 * Reads the countdown shown on the client from a private static field by reflection. The player is
 * moved into the island's square for one tick, then moved out for another.
 */
package net.mcreator.voidcentury.feature.structure;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.client.CountdownTimer;
import net.mcreator.voidcentury.support.CommonConfig;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** A server tick inside Dressrosa (the test resource dressrosa.vcbp: 16 x 16; the stand-in world has no New World sea, so the island keeps its centre -12400, 1500) starts the raid countdown; stepping out clears it. */
class DressrosaRaidTest {

    @Test
    void tickInsideStartsTheCountdownAndLeavingClearsIt() throws ReflectiveOperationException {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        // remainingTicks is static, so getInt(null) reads the single shared countdown.
        Field shown = CountdownTimer.class.getDeclaredField("remainingTicks");
        shown.setAccessible(true);
        player.m_6021_(-12392.5, 64, 1508.5);
        session.tick(1);
        // One tick in, the shown value is the config's sea B cooldown less one.
        assertEquals(CommonConfig.getCooldownSeaB() - 1, shown.getInt(null));
        // x -12380.5 is 19.5 blocks from the centre's -12400 with z unchanged, beyond the island's
        // 16-block width.
        player.m_6021_(-12380.5, 64, 1508.5);
        session.tick(1);
        // -1 shows the countdown was cleared.
        assertEquals(-1, shown.getInt(null));
    }
}
