/*
 * Sets up a client LocalPlayer in a fresh ClientLevel and a ResourceManager that answers every
 * location with a generated PNG, then presses the green preset of the Haoshoku colour picker. It
 * checks that OVERLAY_TEXTURE now resolves, and that getOverlayFor returns it for a bubble tagged
 * with the local player's UUID but not for another bubble. The finally block closes the screen,
 * resets the colour config, restores the previous resource manager and removes the local player.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.minepiece.entity.EntityHaoshokuHaki2Entity;
import net.mcreator.voidcentury.client.RyuoColorConfig;
import net.mcreator.voidcentury.client.RyuoColorScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/** The Haoshoku bubble overlay: a Haoshoku colour chosen in the colour picker tints a copy of the host's bubble
 *  texture (RyuoTextures.apply), which the local player's own default-red bubble is drawn with; another player's
 *  bubble keeps its texture. */
class HaoshokuTexturesTest {

    /**
     * Encodes a 2 by 2 ARGB image whose only set pixel is 0xFF3060FF at 0,0. The other three stay
     * at 0, which is fully transparent.
     */
    private static byte[] png() throws IOException {
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, 0xFF3060FF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Creates a bubble with a null entity type at x, 64, 0 and writes the owner's UUID string
     * under voidcentury_haoshoku_owner. The two bubbles below differ in both this owner and x.
     */
    private static EntityHaoshokuHaki2Entity bubble(ClientLevel level, UUID owner, double x) {
        EntityHaoshokuHaki2Entity bubble = new EntityHaoshokuHaki2Entity(null, level);
        bubble.m_6034_(x, 64, 0);
        bubble.getPersistentData().m_128359_("voidcentury_haoshoku_owner", owner.toString());
        return bubble;
    }

    @Test
    void aChosenHaoshokuColourTintsTheOwnBubble() throws IOException {
        byte[] texture = png();
        Minecraft mc = Minecraft.m_91087_();
        // The previous resource manager is kept so the finally block can put it back.
        ResourceManager before = mc.m_91098_();
        ClientLevel level = new ClientLevel();
        mc.f_91074_ = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Dev"));
        mc.f_91074_.m_6034_(0, 64, 0);
        level.m_7967_(mc.f_91074_);
        try {
            // Every location returns a fresh stream over the same PNG bytes, so the tint works on
            // this image whatever texture is requested.
            mc.setResourceManager(new ResourceManager() {
                @Override
                public InputStream m_215595_(ResourceLocation location) {
                    return new ByteArrayInputStream(texture);
                }
            });
            // The picker is opened with null and s0 as its first two arguments for the HAOSHOKU
            // part. Its green preset is found by its exact message string.
            RyuoColorScreen picker = new RyuoColorScreen(null, "s0", RyuoColorConfig.Part.HAOSHOKU);
            mc.m_91152_(picker);
            picker.children().stream().filter(w -> w instanceof Button b && b.m_6035_().getString().equals("gui.voidcentury.ryuo.preset.green"))
                    .map(w -> (Button) w).findFirst().orElseThrow().m_5691_();
            // Once the preset is pressed, the texture manager lookup under OVERLAY_TEXTURE must
            // give a non-null result.
            assertNotNull(mc.m_91097_().m_174786_(HaoshokuTextures.OVERLAY_TEXTURE, null));
            assertEquals(HaoshokuTextures.OVERLAY_TEXTURE, HaoshokuTextures.getOverlayFor(bubble(level, mc.f_91074_.m_20148_(), 0)));
            // A bubble owned by a random UUID, placed at x 500, gets null.
            assertNull(HaoshokuTextures.getOverlayFor(bubble(level, UUID.randomUUID(), 500)), "another player's bubble");
        } finally {
            mc.m_91152_(null);
            RyuoColorConfig.reset();
            mc.setResourceManager(before);
            mc.f_91074_ = null;
        }
    }
}
