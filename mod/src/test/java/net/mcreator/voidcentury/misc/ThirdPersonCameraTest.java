/*
 * Builds a client level with two local players 6 blocks apart, gives each its own animation layer
 * under the same layer id, and registers the pose animation. It starts the camera transition once
 * with the rival's id first and once with the local player's. Both starts put a keyframe player on
 * the first id's layer, but only the local-player start changes the camera type and yields a pose.
 * End-phase client ticks posted on the Forge bus then count the transition down.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/**
 * ThirdPersonCamera (client tick subscriber): a swing started for the local player plays the pose on its layer,
 * forces the back camera with a pose around both players, and the 25th client tick puts the camera back; a swing
 * started for another player only plays the pose.
 */
class ThirdPersonCameraTest {

    @Test
    void swingRunsTwentyFourTicksThenRestoresTheCamera() throws Exception {
        Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel();
        mc.f_91073_ = level;
        LocalPlayer self = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Self"));
        LocalPlayer rival = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Rival"));
        rival.m_6034_(6, 0, 0);
        level.m_7967_(self);
        level.m_7967_(rival);
        mc.f_91074_ = self;
        // Starting from first person lets the test see both the forced back view and its later
        // restore.
        mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);
        ModifierLayer<IAnimation> layer = new ModifierLayer<>();
        ModifierLayer<IAnimation> rivalLayer = new ModifierLayer<>();
        ResourceLocation layerId = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(374));
        PlayerAnimationAccess.getPlayerAssociatedData(self).set(layerId, layer);
        PlayerAnimationAccess.getPlayerAssociatedData(rival).set(layerId, rivalLayer);
        PlayerAnimationRegistry.register(new ResourceLocation(StringDecoder.lookup(165), StringTable.getString(828)),
                new KeyframeAnimation("both"));

        // The first id decides whose layer plays the pose; true is passed in both calls.
        ThirdPersonCamera.startCameraTransition(rival.m_19879_(), self.m_19879_(), true);
        assertInstanceOf(KeyframeAnimationPlayer.class, rivalLayer.getAnimation());
        assertEquals(CameraType.FIRST_PERSON, mc.f_91066_.m_92176_(), "not the local player: camera left alone");
        assertNull(ThirdPersonCamera.getCameraPose(0));

        ThirdPersonCamera.startCameraTransition(self.m_19879_(), rival.m_19879_(), true);
        assertInstanceOf(KeyframeAnimationPlayer.class, layer.getAnimation());
        assertEquals(CameraType.THIRD_PERSON_BACK, mc.f_91066_.m_92176_());
        CameraMath.CameraPose pose = ThirdPersonCamera.getCameraPose(1);
        assertNotNull(pose);
        // The camera circles the midpoint (3, 0, 0) of the two at 3.4 blocks.
        assertEquals(3.4, Math.hypot(pose.getPosition().f_82479_ - 3, pose.getPosition().f_82481_), 1e-6);

        // After 24 end-phase ticks the back view still holds, and the next tick restores first
        // person. So a transition lasts exactly 24 full ticks before the restore.
        for (int tick = 0; tick < 24; tick++)
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertEquals(CameraType.THIRD_PERSON_BACK, mc.f_91066_.m_92176_());
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertEquals(CameraType.FIRST_PERSON, mc.f_91066_.m_92176_());
        // With the transition over, no pose is returned any more.
        assertNull(ThirdPersonCamera.getCameraPose(0));
    }
}
