/*
 * Runs a clash show on the client and checks its three outputs through their hooks: the
 * camera-angles event, the after-entities render stage and the registered overlay. A fresh client
 * level and local player are installed, the show is started at the player's position, and all
 * three outputs must be active. After a level unload event, the yaw, the vertices and the overlay
 * fills all return to zero, so unloading is what ends the show.
 */
package net.mcreator.voidcentury.feature.haki;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import net.mcreator.voidcentury.ability.ClashCinematicSender.ClashOutcome;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;
import standin.launcher.Launcher;

/** A running clash show shakes a nearby player's camera at the strike, draws its world layer and its overlay (registered on
 *  the mod bus); unloading the level ends the show. */
class HaoshokuClashCinematicHandlerTest {

    /**
     * Posts a camera-angles event with all angles starting at 0 and returns the yaw the listeners
     * leave; any non-zero value means the camera was shaken.
     */
    private static float yawAfterCameraEvent() {
        ViewportEvent.ComputeCameraAngles event = new ViewportEvent.ComputeCameraAngles(new Camera(), 2.5, 0F, 0F, 0F);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getYaw();
    }

    /**
     * Counts vertices written by one after-entities stage as the difference in the buffer source's
     * running total.
     */
    private static int drawnInTheWorld() {
        MultiBufferSource.BufferSource buffers = Minecraft.m_91087_().m_91269_().m_110104_();
        int before = buffers.verticesWritten();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, new PoseStack(), 0F, new Camera()));
        return buffers.verticesWritten() - before;
    }

    /**
     * Overlays are registered on the mod's own bus, not the Forge bus, so the event is posted
     * through the loaded mod's container. The one named haoshoku_clash is then rendered at 427 by
     * 240.
     */
    private static int overlayFills() {
        RegisterGuiOverlaysEvent overlays = new RegisterGuiOverlaysEvent();
        Launcher.loadedMod().container().getEventBus().post(overlays);
        // A one-element array lets the anonymous subclass count calls, since locals it captures
        // must be effectively final.
        int[] fills = {0};
        // Every call to the overridden method adds one, so the count is the number of fills the
        // overlay asked for.
        overlays.getOverlays().get("haoshoku_clash").render(null, new GuiGraphics() {
            @Override
            public void m_280509_(int x1, int y1, int x2, int y2, int color) {
                fills[0]++;
            }
        }, 0F, 427, 240);
        return fills[0];
    }

    @Test
    void strikeShakesTheCameraUntilTheLevelUnloads() {
        Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel();
        mc.f_91073_ = level;
        mc.f_91074_ = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Watcher"));
        // The show is placed at the watcher's own position, so the watcher counts as nearby and
        // gets the shake.
        HaoshokuClashCinematic.start(1, 2, "A", "B", 3, 3, ClashOutcome.EVEN, mc.f_91074_.m_20182_(), 10, false);
        assertNotEquals(0F, yawAfterCameraEvent());
        assertTrue(drawnInTheWorld() > 0);
        assertTrue(overlayFills() > 0);
        // Nothing else is changed before the three checks below, so their zeros come from the
        // unload alone.
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        assertEquals(0F, yawAfterCameraEvent());
        assertEquals(0, drawnInTheWorld());
        assertEquals(0, overlayFills());
    }
}
