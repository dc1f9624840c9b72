/*
 * Checks both race screens against a live server player. Client end ticks are posted to drive
 * openOnNextTick, and buttons are found by their label text rather than by position. The first
 * test expects nothing to open while Minecraft has no local player, the picker to open on the
 * first tick after one exists, and the fishman row to store FISHMAN on the server and close the
 * screen. The second opens the variant picker directly and expects variant 1 to be stored. Both
 * clear the screen and the local player, so other tests see a bare client.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.voidcentury.feature.race.Races;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/** The race screens: the picker opens on the next client tick and its choice is stored on the server; the variant picker (unjoined, opened directly) stores its row. */
class RaceSelectScreenTest {

    @Test
    void pickedRaceIsStoredOnTheServer() {
        ServerPlayer player = Launcher.start().player();
        Minecraft mc = Minecraft.m_91087_();
        try {
            RaceSelectScreen.openOnNextTick();
            tick();
            assertNull(mc.f_91080_, "no player yet: it waits");
            // The LocalPlayer is set only after a tick has already passed, which shows the pending
            // open is kept and not dropped when the first tick finds no player.
            mc.f_91074_ = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
            tick();
            press(assertInstanceOf(RaceSelectScreen.class, mc.f_91080_), "voidcentury.race.fishman");
            assertEquals(Races.Race.FISHMAN, Races.getRace(player));
            assertNull(mc.f_91080_);
            // A further tick must not reopen the picker, so the pending request is used up by the
            // first open.
            tick();
            assertNull(mc.f_91080_, "it opens only once");
        } finally {
            mc.m_91152_(null);
            mc.f_91074_ = null;
        }
    }

    @Test
    void pickedVariantIsStoredOnTheServer() {
        ServerPlayer player = Launcher.start().player();
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_ = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
        try {
            RaceVariantScreen.open("fishman");
            press(mc.f_91080_, "voidcentury.race.variant.fishman.1");
            assertEquals(1, EntityHurtHandler.getVariant(player));
        } finally {
            mc.m_91152_(null);
            mc.f_91074_ = null;
        }
    }

    private static void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private static void press(Screen screen, String label) {
        // The message's getString is compared with the raw key, so the labels are expected to come
        // back untranslated; when no button matches, the error names the missing label.
        screen.children().stream().filter(w -> w instanceof Button b && b.m_6035_().getString().equals(label))
                .map(w -> (Button) w).findFirst().orElseThrow(() -> new AssertionError("no button " + label)).m_5691_();
    }
}
