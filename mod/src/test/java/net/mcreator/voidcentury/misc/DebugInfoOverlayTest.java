/*
 * Checks the client debug readout. Posting the client command registration event fills a fresh
 * dispatcher. Running the "s692" command toggles the readout, and each toggle replies to the
 * player with an [lcdebug] line. While the readout is on, an end-phase client tick on a 20th tick
 * shows one message; once it is off, another tick adds none.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The client debug readout: its client command toggles it, and while on, every 20th tick shows the size line. */
class DebugInfoOverlayTest {

    @Test
    void clientCommandTogglesTheReadout() throws Exception {
        Session session = Launcher.start();
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer local = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
        mc.f_91074_ = local;
        try {
            // The command runs with the server player's command source, so the toggle replies land
            // in that player's received messages.
            dispatcher.execute("s692", session.player().m_20203_());
            assertEquals("[lcdebug] s695", last(session));
            // A tick count of 40 falls on a 20th tick, so the next end-phase tick is one on which
            // the readout is shown.
            local.f_19797_ = 40;
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            assertEquals(1, local.shownMessages().size(), "the readout is shown on the 20th tick");

            dispatcher.execute("s692", session.player().m_20203_());
            assertEquals("[lcdebug] s696", last(session));
            // The tick count is still 40 here, so the only reason nothing new appears is that the
            // readout is now off.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            assertTrue(local.shownMessages().size() == 1, "off: nothing more is shown");
        } finally {
            mc.f_91074_ = null;
        }
    }

    /**
     * Returns the text of the newest message the session player received; it throws if there are
     * none.
     */
    private static String last(Session session) {
        var got = session.player().receivedMessages();
        return got.get(got.size() - 1).getString();
    }
}
