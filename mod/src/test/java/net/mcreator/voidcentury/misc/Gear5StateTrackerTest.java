/*
 * Adds a client player to a client level installed on Minecraft, tracks the player's entity id
 * with Gear5StateTracker, and posts client END ticks. One tick with the level present makes the
 * tracked id play the "s886" animation and keeps it tracked. After the level is cleared, one more
 * tick drops the id.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.minepiece.procedures.SetupAnimationsProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/** A tracked Gear 5 change plays its animation on the player once the client finds it; with no level the tracking ends. */
class Gear5StateTrackerTest {

    private static void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    @Test
    void theTrackedPlayerPlaysTheSuitAnimation() {
        Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel();
        LocalPlayer player = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Dev"));
        // The player is added to the level so the tracker can find it by id when the tick runs.
        level.m_7967_(player);
        mc.f_91073_ = level;
        try {
            // The second argument is true here, and the expected animation belongs to that value.
            Gear5StateTracker.track(player.m_19879_(), true);
            tick();
            assertEquals("s886", SetupAnimationsProcedure.playingAnimation(player.m_19879_()));
            assertTrue(Gear5StateTracker.isTracked(player.m_19879_()));
        } finally {
            // The level is cleared and a tick posted inside finally, so the untracking path runs
            // even when an earlier check fails; the last assertion checks its result outside.
            mc.f_91073_ = null;
            tick();
        }
        assertFalse(Gear5StateTracker.isTracked(player.m_19879_()), "no level: nothing stays tracked");
    }
}
