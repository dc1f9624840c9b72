/*
 * Gives the player a stored covenant level of 1, starts a cut and checks that the screen opened
 * and ignores Esc. It then clicks once and checks whichever outcome that click produced.
 */
package net.mcreator.voidcentury.ability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.covenant.ArmCut;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * The arm-cut screen: starting a cut opens it on the client and Esc does not close it; a click is one attempt sent
 * to the server: a hit cuts (covenant gone, screen closed), a miss costs 10 health and the screen stays.
 */
class ArmCutScreenTest {

    @Test
    void aClickIsOneAttempt() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        CompoundTag persisted = new CompoundTag();
        persisted.m_128405_("voidcentury_covenant", 1);
        player.getPersistentData().m_128365_("PlayerPersisted", persisted);
        float full = player.m_21223_();
        assertTrue(ArmCut.startCut(player));
        ArmCutScreen screen = assertInstanceOf(ArmCutScreen.class, Minecraft.m_91087_().f_91080_);
        assertEquals(false, screen.m_6913_(), "Esc does not close it");

        screen.m_6375_(0, 0, 0);
        // The test does not fix whether the click hits, so both branches are checked; a stored
        // level of 0 means it hit.
        if (Covenant.getStoredLevel(player) == 0)
            assertEquals(null, Minecraft.m_91087_().f_91080_, "a hit closes the screen");
        else {
            assertEquals(full - 10F, player.m_21223_());
            assertEquals(screen, Minecraft.m_91087_().f_91080_, "a miss leaves two more tries");
            Minecraft.m_91087_().m_91152_(null);
            // On a miss, the screen is closed locally and an attempt with true goes straight to
            // the server, so the cut still completes before the ticks below.
            VoidCenturyMod.PACKET_HANDLER.sendToServer(new ArmCut.AttemptPacket(true));
        }
        // The cut is finished and its raid message delivered: no attempt or raid is left for the next "Dev".
        session.tick(80);
    }
}
