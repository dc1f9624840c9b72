package net.mcreator.voidcentury.feature.raid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.client.CountdownTimer;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** A pending Elbaf raid counts down on the client every 20 ticks; when due with no Elbaf site in the world, it is
 *  dropped with a message. */
class ElbafRaidHandlerTest {

    @Test
    void pendingRaidCountsDownThenFailsWithoutASite() throws ReflectiveOperationException {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        Field shown = CountdownTimer.class.getDeclaredField("remainingTicks");
        shown.setAccessible(true);
        CompoundTag data = new CompoundTag();
        data.m_128356_(StringDecoder.lookup(2255), player.f_8924_.m_129783_().m_46467_() + 1000);
        player.getPersistentData().m_128365_(StringDecoder.lookup(1363), data);
        session.tick(20);
        assertTrue(shown.getInt(null) > 900, "counting down: " + shown.getInt(null));

        assertTrue(ElbafRaid.refreshRaid(player));
        assertTrue(session.run("tick 20").contains("s2257"));
        assertEquals(-1, shown.getInt(null));
        assertFalse(player.getPersistentData().m_128469_(StringDecoder.lookup(1363)).m_128441_(StringDecoder.lookup(2255)));
    }
}
