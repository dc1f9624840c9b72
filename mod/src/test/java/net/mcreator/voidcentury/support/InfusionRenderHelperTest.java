/*
 * Gives a client LocalPlayer the stack Items.f_42416_ in the main hand and MinePiece's
 * ARMAMENT_HAKI effect for 1000 ticks. It sets a sword colour and serves every resource from one
 * generated PNG. withHakiOverlay is called on the held stack, then after a 650 ms wait on a copy
 * and on the held stack again. The finally block restores the resource manager and removes the
 * local player, and the AfterEach resets the colour.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.client.RyuoColorConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import standin.launcher.Launcher;

/** GeoBladeTextureMixin's texture call: the held blade of an armed player fades into a Haki-tinted texture; a copy of the stack is left alone. */
class InfusionRenderHelperTest {

    @AfterEach
    void reset() {
        RyuoColorConfig.reset();
    }

    @Test
    void theHeldBladeFadesIntoItsHakiTexture() throws Exception {
        Launcher.start();
        // A 2 by 2 image with a grey pixel at 0,0 is encoded once, and each resource request below
        // gets a new stream over those bytes.
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, 0xFF808080);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Minecraft mc = Minecraft.m_91087_();
        ResourceManager before = mc.m_91098_();
        mc.f_91074_ = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
        ItemStack blade = new ItemStack(Items.f_42416_);
        mc.f_91074_.m_21008_(InteractionHand.MAIN_HAND, blade);
        mc.f_91074_.m_7292_(new MobEffectInstance(MinepieceModMobEffects.ARMAMENT_HAKI.get(), 1000));
        // The sword colour is set before any call, so a colour is chosen when the blade is
        // checked.
        RyuoColorConfig.set(RyuoColorConfig.Part.SWORD, 0F, 1F, 1F);
        ResourceLocation base = new ResourceLocation(StringDecoder.lookup(165), "textures/item/blade.png");
        try {
            mc.setResourceManager(new ResourceManager() {
                @Override
                public InputStream m_215595_(ResourceLocation location) {
                    return new ByteArrayInputStream(png.toByteArray());
                }
            });
            // The first call must return the very same base location, since the fade starts at 0.
            assertSame(base, InfusionRenderHelper.withHakiOverlay(base, blade), "the fade starts at 0");
            // Sleeping 650 ms lets wall-clock time pass so the fade moves on. No game ticks are
            // run.
            Thread.sleep(650);
            // Even after the wait, a copy of the stack gets the base location back, so only the
            // stack the player holds is changed.
            assertSame(base, InfusionRenderHelper.withHakiOverlay(base, blade.m_41777_()), "not the held stack");
            // The held stack now gets a location other than the base, which is the Haki-tinted
            // texture.
            assertNotEquals(base, InfusionRenderHelper.withHakiOverlay(base, blade));
        } finally {
            mc.setResourceManager(before);
            mc.f_91074_ = null;
        }
    }
}
