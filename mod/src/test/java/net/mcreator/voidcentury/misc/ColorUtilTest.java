/*
 * Checks that the client reload listener the mod registers on its own bus replaces the armament
 * stats array. The listeners are collected and run once against the client resource manager. The
 * array reference read afterwards must differ from the one read before.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertNotSame;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import standin.launcher.Launcher;

/** A client resource reload (its listener registered on the mod bus) rebuilds the armament colour record. */
class ColorUtilTest {

    @Test
    void aResourceReloadRebuildsTheColours() {
        Launcher.start();
        float[] before = ArmamentStats.getStats();
        RegisterClientReloadListenersEvent reload = new RegisterClientReloadListenersEvent();
        Launcher.loadedMod().container().getEventBus().post(reload);
        reload.getListeners().forEach(l -> l.reloadNow(Minecraft.m_91087_().m_91098_()));
        assertNotSame(before, ArmamentStats.getStats());
    }
}
