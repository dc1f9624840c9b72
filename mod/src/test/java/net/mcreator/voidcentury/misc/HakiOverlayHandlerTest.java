/*
 * Saves Minecraft's client player, level and camera type, replaces them, and then drives
 * HakiOverlayHandler.setHakiState. It checks whether render-player and render-hand events are
 * cancelled, which post reports by returning true, and which camera type a client END tick leaves.
 * Turning the state off for the local player and ticking brings back first person and stops hiding
 * the player. The finally block clears the other entity's state and restores the saved client
 * fields.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/** HakiOverlayHandler (client subscriber): a disguised state hides the player, the hand and switches to third person until it ends. */
class HakiOverlayHandlerTest {

    @Test
    void disguisedLocalPlayerIsHiddenAndViewedFromBehind() {
        Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer local = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
        LocalPlayer oldPlayer = mc.f_91074_;
        ClientLevel oldLevel = mc.f_91073_;
        CameraType oldCamera = mc.f_91066_.m_92176_();
        mc.f_91074_ = local;
        mc.f_91073_ = new ClientLevel();
        // The camera starts in first person, so both the switch to third person and the switch
        // back can be seen.
        mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);
        try {
            // Another entity's state hides that entity only; the local hand stays.
            HakiOverlayHandler.setHakiState(local.m_19879_() + 1000, true, 50f, 1, 0);
            assertFalse(MinecraftForge.EVENT_BUS.post(new RenderHandEvent()));

            HakiOverlayHandler.setHakiState(local.m_19879_(), true, 50f, 1, 0);
            assertTrue(MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(local)));
            assertTrue(MinecraftForge.EVENT_BUS.post(new RenderHandEvent()));
            // The camera change is checked only after a client END tick, not straight after the
            // state is set.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            assertEquals(CameraType.THIRD_PERSON_BACK, mc.f_91066_.m_92176_());

            // Turning the state off for the local player is what brings back the saved
            // first-person view on the next tick.
            HakiOverlayHandler.setHakiState(local.m_19879_(), false, 0f, 0, 0);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            assertEquals(CameraType.FIRST_PERSON, mc.f_91066_.m_92176_(), "camera restored");
            assertFalse(MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(local)));
        } finally {
            // The offset id's state is cleared so it does not hide that id in later code.
            HakiOverlayHandler.setHakiState(local.m_19879_() + 1000, false, 0f, 0, 0);
            mc.f_91074_ = oldPlayer;
            mc.f_91073_ = oldLevel;
            mc.f_91066_.m_92157_(oldCamera);
        }
    }
}
