/*
 * Builds a client with a fresh ClientLevel and LocalPlayer, then calls ThirdPersonCamera.stop
 * first so that no camera left by another test is active, which the null check needs. After start,
 * one update with key f_92085_ held must move the position read at partial tick 1 more than 0.01
 * from where it started, as m_82557_ measures. The key is released before the check so it is not
 * left held for later tests.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import standin.launcher.Launcher;

/** The free camera ClashZoomMixin places the clash camera at: off until started, then moved by the movement keys. */
class ThirdPersonCameraTest {

    @Test
    void movesWithTheForwardKeyOnceStarted() {
        Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel();
        mc.f_91073_ = level;
        mc.f_91074_ = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Viewer"));
        ThirdPersonCamera.stop();
        assertNull(ThirdPersonCamera.interpolatedPosition(1F));

        ThirdPersonCamera.start(mc);
        Vec3 before = ThirdPersonCamera.interpolatedPosition(1F);
        assertNotNull(before);
        mc.f_91066_.f_92085_.setDown(true);
        ThirdPersonCamera.update(mc);
        mc.f_91066_.f_92085_.setDown(false);
        assertTrue(ThirdPersonCamera.interpolatedPosition(1F).m_82557_(before) > 0.01, "the forward key moved it");
        ThirdPersonCamera.stop();
    }
}
