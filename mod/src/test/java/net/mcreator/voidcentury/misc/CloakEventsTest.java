/*
 * Sends the cloak sync message through the mod's packet channel and checks its effect on
 * rendering. The client-side handling must cancel the pre-render event for the cloaked player
 * only. The logout event must then drop the stored cloak state. A second player in the same level
 * shows that the flag is kept per entity id and does not hide everyone.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.network.PacketDistributor;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** A cloak synced to the client hides that player (only), until the client leaves the server. */
class CloakEventsTest {

    @Test
    void aSyncedCloakHidesThePlayerUntilLogout() {
        Session session = Launcher.start();
        ClientLevel level = new ClientLevel();
        LocalPlayer cloaked = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Cloaked"));
        LocalPlayer plain = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Plain"));
        // The message carries the cloaked player's entity id and a true flag. The plain player's
        // id is never sent, so its render must stay uncanceled.
        VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(session::player),
                new KnockbackGuard.SyncMessage(cloaked.m_19879_(), true));
        assertTrue(hidden(cloaked));
        assertFalse(hidden(plain));

        // After logout the same pre-render check on the cloaked player must pass uncanceled, so
        // nothing from the earlier message survives.
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertFalse(hidden(cloaked), "cloaks are forgotten on leaving");
    }

    /**
     * Posts a fresh pre-render event for the player and reports whether any listener canceled it,
     * which is how a cloak hides a player.
     */
    private static boolean hidden(Player player) {
        RenderPlayerEvent.Pre event = new RenderPlayerEvent.Pre(player);
        MinecraftForge.EVENT_BUS.post(event);
        return event.isCanceled();
    }
}
