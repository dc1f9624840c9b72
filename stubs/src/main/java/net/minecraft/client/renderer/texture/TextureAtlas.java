// Stand-in for net.minecraft.client.renderer.texture.TextureAtlas (written from the mod's callers): sprites by name.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas extends AbstractTexture {
    /** LOCATION_BLOCKS */
    public static final ResourceLocation f_118259_ = new ResourceLocation("textures/atlas/blocks.png");
    /** LOCATION_PARTICLES */
    public static final ResourceLocation f_118260_ = new ResourceLocation("textures/atlas/particles.png");

    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();

    /** Puts a sprite in the atlas (the stand-in's stitching). */
    public void put(TextureAtlasSprite sprite) {
        sprites.put(sprite.m_245424_().m_246162_(), sprite);
    }

    /** getSprite: the sprite of that name, or null */
    public TextureAtlasSprite m_118316_(ResourceLocation name) {
        // Unknown names give null here; Minecraft returns the atlas's missing-texture sprite
        // instead.
        return sprites.get(name);
    }
}
