/*
 * Checks how HakiBladeModels.getColoredModel caches its answer when the atlas changes. The blade's
 * only quad, returned for a null side, uses a sprite named after a blade texture.
 * HakiTextures.findHakiTexture gives the name of that texture's Haki counterpart. With no atlas
 * registered, the first call returns the blade unchanged. Registering an atlas that holds the Haki
 * sprite leaves that answer in place until a BakingCompleted event on the mod bus, and after that
 * a different model comes back. The atlas is released in finally.
 */
package net.mcreator.voidcentury.client.sword;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.platform.NativeImage;

import net.mcreator.voidcentury.support.HakiTextures;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.ModelEvent;
import standin.launcher.Launcher;

/** A blade model is coloured once its Haki sprite is in the atlas, but only after the next bake drops the cached answer. */
class HakiBladeModelsTest {

    @Test
    void aBakeDropsTheCachedModels() {
        Launcher.start();
        // A curated blade texture and the sprite name its quads carry (HakiTextures' own path cut).
        String path = "textures/block/" + StringDecoder.lookup(982) + ".png";
        // The sprite name drops as many characters from the front of the path as lookup(979) has,
        // and as many from the end as lookup(778) has. The middle is kept under the namespace
        // lookup(165).
        ResourceLocation original = new ResourceLocation(StringDecoder.lookup(165),
                path.substring(StringDecoder.lookup(979).length(), path.length() - StringDecoder.lookup(778).length()));
        ResourceLocation haki = HakiTextures.findHakiTexture(original);
        // 32 zeroed vertex ints and tint index -1; the quad matters here only for the sprite it
        // carries.
        BakedQuad quad = new BakedQuad(new int[32], -1, Direction.NORTH, sprite(original), true, true);
        BakedModel blade = new BakedModel() {
            @Override
            public net.minecraft.client.renderer.block.model.ItemTransforms m_7442_() {
                return null;
            }

            @Override
            public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) {
                // Quads come back only for the null side, so the model has general quads and no
                // quads tied to a face.
                return side == null ? List.of(quad) : List.of();
            }
        };
        Minecraft mc = Minecraft.m_91087_();
        try {
            // With no atlas the Haki sprite cannot be found, so the blade itself is the answer.
            assertSame(blade, HakiBladeModels.getColoredModel(blade), "no atlas yet");
            TextureAtlas atlas = new TextureAtlas();
            atlas.put(sprite(haki));
            // The atlas holding the Haki sprite is registered under f_118259_; the finally block
            // releases that same location.
            mc.m_91097_().m_118495_(TextureAtlas.f_118259_, atlas);
            assertSame(blade, HakiBladeModels.getColoredModel(blade), "the earlier answer is kept until a bake");
            // Only this event clears the cached answers, so the next call looks the sprite up
            // again and builds a coloured model.
            Launcher.loadedMod().container().getEventBus().post(new ModelEvent.BakingCompleted(mc.m_91304_()));
            assertNotSame(blade, HakiBladeModels.getColoredModel(blade));
        } finally {
            mc.m_91097_().m_118513_(TextureAtlas.f_118259_);
        }
    }

    private static TextureAtlasSprite sprite(ResourceLocation name) {
        // A blank 16 by 16 sprite at atlas position 0, 0 that carries the given name.
        return new TextureAtlasSprite(new SpriteContents(name, null, new NativeImage(16, 16, false), null), 0, 0);
    }
}
