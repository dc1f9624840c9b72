/*
 * Tests that the bubble texture hook swaps in the overlay texture only for a bubble owned by the
 * local player. The test writes a 2x2 PNG and serves it from a resource manager that returns those
 * bytes for any location. HaoshokuTextures.loadOverlay reads it before the hook runs. The hook
 * then rewrites the return value of a CallbackInfoReturnable seeded with the host texture. The
 * client's resource manager and local player are replaced for the test and restored in the finally
 * block.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import com.mojang.authlib.GameProfile;

import net.mcreator.minepiece.entity.EntityHaoshokuHaki2Entity;
import net.mcreator.voidcentury.support.HaoshokuTextures;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/** The bubble hook, called the way the RETURN injection into the host bubble model's texture lookup calls it. */
class HaoshokuBubbleMixinTest {

	/**
	 * The callback starts with the host texture as its return value. Reading it back therefore
	 * gives the host's texture when the hook leaves it alone, and the replacement otherwise.
	 */
	private static ResourceLocation texture(EntityHaoshokuHaki2Entity bubble, ResourceLocation hostTexture) throws Exception {
		Method hook = HaoshokuBubbleMixin.class.getDeclaredMethod("voidcentury$paintedBubble", EntityHaoshokuHaki2Entity.class, CallbackInfoReturnable.class);
		hook.setAccessible(true);
		CallbackInfoReturnable<ResourceLocation> cir = new CallbackInfoReturnable<>("getTextureResource", true, hostTexture);
		hook.invoke(new HaoshokuBubbleMixin(), bubble, cir);
		return cir.getReturnValue();
	}

	/**
	 * Ownership rests only on the owner UUID string in persistent data; x places the bubble along
	 * that axis, which the test uses to put the second bubble at 500.
	 */
	private static EntityHaoshokuHaki2Entity bubble(ClientLevel level, UUID owner, double x) {
		EntityHaoshokuHaki2Entity bubble = new EntityHaoshokuHaki2Entity(null, level);
		bubble.m_6034_(x, 64, 0);
		bubble.getPersistentData().m_128359_("voidcentury_haoshoku_owner", owner.toString());
		return bubble;
	}

	@Test
	void theLocalPlayersBubbleIsPaintedOthersKeepTheirs() throws Exception {
		// One opaque pixel is set so the image has content; the other three stay fully
		// transparent.
		BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, 0xFF3060FF);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		Minecraft mc = Minecraft.m_91087_();
		ResourceManager before = mc.m_91098_();
		ClientLevel level = new ClientLevel();
		mc.f_91074_ = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Dev"));
		mc.f_91074_.m_6034_(0, 64, 0);
		level.m_7967_(mc.f_91074_);
		ResourceLocation host = new ResourceLocation("test", "bubble.png");
		try {
			// Every lookup returns a new stream over the same bytes, so repeated reads each start
			// from the beginning.
			mc.setResourceManager(new ResourceManager() {
				@Override
				public InputStream m_215595_(ResourceLocation location) {
					return new ByteArrayInputStream(png.toByteArray());
				}
			});
			// Loaded only after the resource manager is replaced, so it reads the test image
			// rather than whatever the client had before.
			HaoshokuTextures.loadOverlay();
			assertEquals(HaoshokuTextures.OVERLAY_TEXTURE, texture(bubble(level, mc.f_91074_.m_20148_(), 0), host));
			assertEquals(host, texture(bubble(level, UUID.randomUUID(), 500), host), "another player's bubble");
		} finally {
			mc.setResourceManager(before);
			mc.f_91074_ = null;
		}
	}
}
