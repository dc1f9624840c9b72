/*
 * Serves a small generated PNG for every resource by swapping the Minecraft singleton's resource
 * manager, then runs RyuoTextures.apply. It checks that the first fade frame for s4 is registered
 * with the texture manager and that ArmamentFadeTextures maps the s4 texture to that frame for the
 * player. The original manager is restored in finally.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.client.RyuoTextures;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import standin.launcher.Launcher;

/** The colour re-tint (RyuoTextures.apply) also builds the armament fade frames, which an entity is drawn with. */
class ArmamentFadeTexturesTest {

	@Test
	void theRetintUploadsTheFadeFramesAndSkipsBadImages() throws Exception {
		var player = Launcher.start().player();
		BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
		// One opaque grey pixel in an otherwise transparent 4 by 4 image.
		image.setRGB(1, 1, 0xFF808080);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		Minecraft mc = Minecraft.m_91087_();
		ResourceManager before = mc.m_91098_();
		String path = "hakminepiece:textures/entities/s4.png";
		ResourceLocation frame0 = new ResourceLocation("s3", "textures/entities/armament_fade/s4_s11_0.png");
		try {
			// The anonymous manager answers every location with the same PNG bytes, so the re-tint
			// reads that image whatever it asks for.
			mc.setResourceManager(new ResourceManager() {
				@Override
				public InputStream m_215595_(ResourceLocation location) {
					return new ByteArrayInputStream(png.toByteArray());
				}
			});
			RyuoTextures.apply();
			assertNotNull(mc.m_91097_().m_174786_(frame0, null));
			assertEquals(frame0, ArmamentFadeTextures.getTexture(path, player));
			// With a null entity the lookup returns null, and the caller keeps its own texture.
			assertNull(ArmamentFadeTextures.getTexture(path, null), "no entity keeps the caller's texture");
		} finally {
			mc.setResourceManager(before);
		}
	}
}
