package net.mcreator.voidcentury.feature.haki;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import net.mcreator.voidcentury.ability.ClashCinematicSender.ClashOutcome;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;
import standin.launcher.Launcher;

/** A running clash show shakes a nearby player's camera at the strike; unloading the level ends the show. */
class HaoshokuClashCinematicHandlerTest {

    private static float yawAfterCameraEvent() {
        ViewportEvent.ComputeCameraAngles event = new ViewportEvent.ComputeCameraAngles(new Camera(), 2.5, 0F, 0F, 0F);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getYaw();
    }

    @Test
    void strikeShakesTheCameraUntilTheLevelUnloads() {
        Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel();
        mc.f_91073_ = level;
        mc.f_91074_ = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Watcher"));
        HaoshokuClashCinematic.start(1, 2, "A", "B", 3, 3, ClashOutcome.EVEN, mc.f_91074_.m_20182_(), 10, false);
        assertNotEquals(0F, yawAfterCameraEvent());
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        assertEquals(0F, yawAfterCameraEvent());
    }
}
