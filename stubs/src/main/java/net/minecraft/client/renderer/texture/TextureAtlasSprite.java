// Stand-in for net.minecraft.client.renderer.texture.TextureAtlasSprite (bare; a quad's sprite).
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}
