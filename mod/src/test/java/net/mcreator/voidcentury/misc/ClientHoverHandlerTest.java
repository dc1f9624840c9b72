package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;

/** The Dark Nika hover: allowed once the server says the player is in Dark Nika; turning it on reaches the server, which tells every client. */
class ClientHoverHandlerTest {

    @Test
    void hoverNeedsDarkNikaAndIsRelayedByTheServer() {
        ServerPlayer player = Launcher.start().player();
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel();
        LocalPlayer local = new LocalPlayer(mc.f_91073_, new GameProfile(player.m_20148_(), "Dev"));
        mc.f_91074_ = local;
        try {
            assertFalse(ClientHoverHandler.toggleHover(), "not in Dark Nika: no hover");
            EntityChecks.activateDarkNika(player);
            assertTrue(DarkNikaChecker.isAllowed(player.m_20148_()), "the server told the client");
            assertTrue(ClientHoverHandler.toggleHover());
            assertTrue(ClientHoverHandler.isHovering(local));
            assertTrue(ClientHoverHandler.isHovering(player), "the server relayed the hover to every client");
            assertTrue(ClientHoverHandler.toggleHover());
            assertFalse(ClientHoverHandler.isHovering(player));
        } finally {
            EntityChecks.deactivateDarkNika(player);
            mc.f_91074_ = null;
            mc.f_91073_ = null;
        }
    }
}
