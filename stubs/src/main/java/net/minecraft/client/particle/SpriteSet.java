// Stand-in for net.minecraft.client.particle.SpriteSet (written from the mod's callers).
package net.minecraft.client.particle;

import net.minecraft.util.RandomSource;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/** The sprites of a particle type; m_5819_ picks the one for an age out of a lifetime. */
public interface SpriteSet {
    TextureAtlasSprite m_5819_(int age, int lifetime);

    /** A sprite drawn at random; the stand-in's sets draw the one for age 0. */
    default TextureAtlasSprite m_213979_(RandomSource random) {
        return m_5819_(0, 1);
    }
}
