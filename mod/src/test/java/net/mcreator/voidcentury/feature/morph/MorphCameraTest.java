/*
 * Checks the morph camera handling on a client set up by hand: a fresh ClientLevel and LocalPlayer
 * are put on the Minecraft singleton, a Camera is set up on that player at y 64, and a
 * camera-angles event is posted once before and once after the player is given a morph.
 */
package net.mcreator.voidcentury.feature.morph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import net.mcreator.voidcentury.support.MorphData;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;

/** The morph camera: a morphed local player's first-person camera sits at the morph's eye height; unmorphed, the camera is left alone. */
class MorphCameraTest {

    @Test
    void morphedFirstPersonCameraSitsAtTheMorphEye() {
        Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel();
        // The level and player are written into Minecraft's own fields so the client holds this
        // player as its own.
        mc.f_91073_ = level;
        LocalPlayer player = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Morphed"));
        mc.f_91074_ = player;
        player.setPos(5, 64, 5);

        Camera camera = new Camera();
        camera.standInSetup(player, false, null);
        MinecraftForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(camera, 1.0, 0F, 0F, 0F));
        // A camera with no position set afterwards means the handler did not move it.
        assertNull(camera.standInPosition(), "not morphed: the camera is not moved");

        // Any registered entity type will do, so the first key is taken.
        ResourceLocation morph = ForgeRegistries.ENTITY_TYPES.getKeys().iterator().next();
        // Both the client and the server morph maps are set for this player, so the morph is found
        // whichever one is read.
        MorphData.setClientMorph(player.m_20148_(), morph);
        MorphData.setServerMorph(player.m_20148_(), morph);
        MinecraftForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(camera, 1.0, 0F, 0F, 0F));
        // The expected y is the player's feet at 64 plus the height MorphSize computes for the
        // morph, within 1e-4.
        assertEquals(64 + MorphSize.computeMorphHeight(player), camera.m_90583_().f_82480_, 1e-4);
    }
}
