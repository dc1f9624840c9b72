/*
 * Runs the morph handlers on the global Forge bus. A login copies the morph stored on the player
 * into the server-side lookup, and a Clone event copies the stored morph from the old player to
 * the new one.
 */
package net.mcreator.voidcentury.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.MorphData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The morph handler, reached through the launcher's scan: a login sends the stored morph, a clone keeps it. */
class MorphPlayerEventsTest {

    @Test
    void loginSendsTheStoredMorphAndCloneKeepsIt() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        ResourceLocation cow = new ResourceLocation("minecraft", "cow");
        // The morph is written onto the player before login, because the login handler reads it
        // from there and publishes it.
        MorphData.writeMorph(player, cow);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        // The server-side lookup is keyed by the player's m_20148_ value, not by the player
        // object.
        assertEquals(cow, MorphData.getServerMorph(player.m_20148_()));

        // A new ServerPlayer in the same level starts with no morph, so finding cow on it later
        // can only come from the Clone handler.
        ServerPlayer respawned = new ServerPlayer(session.server(), player.m_284548_(), "Dev");
        // Passes true as the Clone event's death flag, so this covers the respawn-after-death
        // case.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, player, true));
        assertEquals(cow, MorphData.readMorph(respawned));
    }
}
