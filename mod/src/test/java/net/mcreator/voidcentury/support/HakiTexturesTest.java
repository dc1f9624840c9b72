/*
 * Fills a 16 by 16 NativeImage with grey 0xFF808080 and runs HakiTextures.applyHakiToMatch for a
 * Haki blade location and for a stone location, before and after a sword colour is set. The
 * AfterEach reset keeps the chosen colour from reaching other tests.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.platform.NativeImage;

import net.mcreator.voidcentury.client.RyuoColorConfig;
import net.minecraft.resources.ResourceLocation;

/** SwordSpriteMixin's call: a Haki blade sprite is painted in the chosen sword colour once a colour is chosen. */
class HakiTexturesTest {

    @AfterEach
    void reset() {
        RyuoColorConfig.reset();
    }

    @Test
    void paintsTheHakiSpriteInTheSwordColour() {
        // The blade location is passed through toHakiTexture first. Its namespace and name come
        // from StringDecoder lookups.
        ResourceLocation blade = HakiTextures.toHakiTexture(new ResourceLocation(StringDecoder.lookup(165),
                "textures/block/" + StringDecoder.lookup(982) + ".png"));
        NativeImage image = new NativeImage(16, 16, false);
        image.m_84997_(0, 0, 16, 16, 0xFF808080);

        // Sword saturation starts at 0: no Haki colour chosen, nothing painted.
        HakiTextures.applyHakiToMatch(blade, image);
        assertEquals(0xFF808080, image.m_84985_(3, 3));

        // The sword part is set to 0, 1, 1, and the stone location must still leave the pixel
        // unchanged.
        RyuoColorConfig.set(RyuoColorConfig.Part.SWORD, 0F, 1F, 1F);
        HakiTextures.applyHakiToMatch(new ResourceLocation("minecraft", "block/stone"), image);
        assertEquals(0xFF808080, image.m_84985_(3, 3));
        HakiTextures.applyHakiToMatch(blade, image);
        // With that colour, the grey pixel becomes 0xFF000080. Alpha and the 0x80 blue channel are
        // kept, and red and green are cleared.
        assertEquals(0xFF000080, image.m_84985_(3, 3));
    }
}
