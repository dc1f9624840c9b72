/*
 * Checks that the cloud effect draws quads only for a player whose Gear 5 body texture was asked
 * for during rendering. The test writes the body texture and a one-cloud model file where
 * resources are read, and runs the client reload. It then asks Gear5Fade for the texture for one
 * of two players before posting the AFTER_ENTITIES level-stage event. The vertex count of the
 * buffer source is compared before and after: one cloud for one seen player adds exactly four.
 */
package net.mcreator.voidcentury.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.DataOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import standin.launcher.Launcher;

/**
 * Gear5Clouds, subscribed on the Forge bus: after the entities are drawn, a player whose Gear 5 body texture was
 * drawn (Gear5Fade.currentFade) gets its cloud quads, four vertices a cloud; others get none.
 */
class Gear5CloudsTest {

    @Test
    void cloudsDrawnForSeenGearFifthPlayer() throws Exception {
        Launcher.start();
        ResourceLocation body = new ResourceLocation(StringDecoder.lookup(377));
        Gear5FadeTest.reloadWithTexture(body);
        // One cloud in the model file, shown from fade 0.
        Path root = Path.of(Gear5CloudsTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path model = root.resolve("assets/" + StringDecoder.lookup(3) + "/" + StringDecoder.lookup(364));
        Files.createDirectories(model.getParent());
        // The file is a gzip stream holding an int cloud count of 1, then seventeen floats for
        // that cloud: 0.0 up to 1.5 in steps of 0.1, and a final 0.
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(model)))) {
            out.writeInt(1);
            for (int i = 0; i < 17; i++) out.writeFloat(i == 16 ? 0f : 0.1f * i);
        }
        ClientLevel level = new ClientLevel();
        Minecraft.m_91087_().f_91073_ = level;
        LocalPlayer nika = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Nika"));
        LocalPlayer other = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Other"));
        // Both players are added to the level, but only nika has its texture asked for, so the
        // other must add no vertices.
        level.m_7967_(nika);
        level.m_7967_(other);
        // The body layer asks for its texture while the player is drawn (no fade running: drawn as normal).
        Gear5Fade.getTexture(StringDecoder.lookup(377), nika, null);

        // Counting from the current total rather than from zero keeps the check independent of
        // anything drawn earlier.
        int before = Minecraft.m_91087_().m_91269_().m_110104_().verticesWritten();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES,
                new PoseStack(), 0f, new Camera()));
        assertEquals(before + 4, Minecraft.m_91087_().m_91269_().m_110104_().verticesWritten());
    }
}
