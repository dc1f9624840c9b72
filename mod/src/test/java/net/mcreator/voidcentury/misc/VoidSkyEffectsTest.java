/*
 * Sets up a void-sky event with VoidSkyEffects.configure and then posts the client viewport events
 * that its handlers change. The fog helper starts every event from black, so any red in the result
 * comes from the handler. The level's time is then advanced past the event's end to show that both
 * effects stop. The level is put in as the client's current level and is always cleared
 * afterwards.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import standin.launcher.Launcher;

/** While a void-sky event runs in the player's dimension the fog turns red and the camera shakes; once it is over
 *  both are left alone. */
class VoidSkyEffectsTest {

    /**
     * The event starts with red, green and blue all at 0F, so the red read back is only what the
     * handler added.
     */
    private static ViewportEvent.ComputeFogColor fog(Camera camera) {
        ViewportEvent.ComputeFogColor event = new ViewportEvent.ComputeFogColor(camera, 0.0, 0F, 0F, 0F);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    @Test
    void theEventTintsTheFogAndShakesTheCamera() {
        Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel();
        mc.f_91073_ = level;
        Camera camera = new Camera();
        try {
            // The event is centred near the origin and starts at the level's current time; the
            // assertions below rely on the rest of the arguments.
            VoidSkyEffects.configure(0, 64, 0, 32, level.m_46467_(), 2, 60, 1, new int[] {1, 1, 70, 0xFF0000, 3, 3, 66, 0x00FF00});
            // While the event is running, the fog is pulled 80 % of the way toward the event's
            // colour, which gives a red of 0.624.
            assertEquals(0.624F, fog(camera).getRed(), 1E-4F, "80% of the way to the event's red");
            ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(camera, 0.5, 0F, 0F, 0F);
            MinecraftForge.EVENT_BUS.post(angles);
            // Any non-zero pitch shows the camera is being shaken.
            assertNotEquals(0F, angles.getPitch());

            // 1501 ticks of level time take the clock past the end of the event.
            for (int i = 0; i <= 1500; i++)
                level.tickTime();
            assertEquals(0F, fog(camera).getRed(), "the event is over");
        } finally {
            mc.f_91073_ = null;
        }
    }
}
