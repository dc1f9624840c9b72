/*
 * Starts a shake lasting 3 ticks at strength 8 and checks it in two ways: a post effect is current
 * on mc.f_91063_, and a camera-angle event gets a raised pitch. After three END client ticks, both
 * are gone. pitchAfterCameraEvent posts an event that starts with yaw 10 and pitch 0 and returns
 * whatever pitch the handlers leave.
 */
package net.mcreator.voidcentury.client.vfx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/** ScreenShake with TimedShader: a shake turns the camera and holds the shader for its ticks, then both end. */
class ScreenShakeTest {

    private static float pitchAfterCameraEvent() {
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(new Camera(), 0.0, 10F, 0F, 0F);
        MinecraftForge.EVENT_BUS.post(angles);
        return angles.getPitch();
    }

    @Test
    void shakeTurnsCameraAndShaderEndsWithIt() {
        Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel();
        // A client level and a player are set before the shake starts.
        mc.f_91073_ = level;
        mc.f_91074_ = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Viewer"));

        ScreenShake.startShake(3, 8F);
        assertNotNull(mc.f_91063_.standInCurrentEffect());
        // At this point strength 8 yields a pitch of 4.8, which is 0.6 of the strength, checked
        // within 1e-4.
        assertEquals(4.8F, pitchAfterCameraEvent(), 1e-4);

        // One END tick for each tick of duration, so the shake has run out after 3.
        for (int i = 0; i < 3; i++)
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertNull(mc.f_91063_.standInCurrentEffect());
        // Exactly 0, so no turn is left over after the shake ends.
        assertEquals(0F, pitchAfterCameraEvent());
    }
}
