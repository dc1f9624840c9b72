/*
 * Runs the hover toggle through both client and server. A client level and a LocalPlayer sharing
 * the server player's UUID are put into the Minecraft instance. Each key press is one press, one
 * release and one client tick. The first press is refused because the server has not yet allowed
 * Dark Nika. After EntityChecks turns Dark Nika on, a press must start the hover on the local
 * player, and the server player must show it too. A third press turns it off, and the finally
 * block turns Dark Nika off and clears the client fields.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.voidcentury.client.VoidCenturyModClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/** The Dark Nika hover, toggled by the passive key: allowed once the server says the player is in Dark Nika; turning it on reaches the server, which tells every client. */
class ClientHoverHandlerTest {

    @Test
    void hoverNeedsDarkNikaAndIsRelayedByTheServer() {
        ServerPlayer player = Launcher.start().player();
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel();
        // Sharing the UUID lets the permission, which DarkNikaChecker holds by UUID, apply to this
        // local player.
        LocalPlayer local = new LocalPlayer(mc.f_91073_, new GameProfile(player.m_20148_(), "Dev"));
        mc.f_91074_ = local;
        try {
            pressHoverKey();
            assertFalse(ClientHoverHandler.isHovering(local), "not in Dark Nika: no hover");
            EntityChecks.activateDarkNika(player);
            assertTrue(DarkNikaChecker.isAllowed(player.m_20148_()), "the server told the client");
            pressHoverKey();
            assertTrue(ClientHoverHandler.isHovering(local));
            assertTrue(ClientHoverHandler.isHovering(player), "the server relayed the hover to every client");
            pressHoverKey();
            assertFalse(ClientHoverHandler.isHovering(player));
        } finally {
            EntityChecks.deactivateDarkNika(player);
            mc.f_91074_ = null;
            mc.f_91073_ = null;
        }
    }

    /** The built passive key (001's J key), whose press toggles flight or hover first. */
    private static void pressHoverKey() {
        // Press and release both happen before the tick, so the handler sees one finished press.
        VoidCenturyModClient.skillKeyThree.m_7249_(true);
        VoidCenturyModClient.skillKeyThree.m_7249_(false);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
