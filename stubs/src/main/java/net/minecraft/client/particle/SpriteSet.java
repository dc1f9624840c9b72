// Stand-in for net.minecraft.client.particle.SpriteSet (written from the mod's callers).
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/** The sprites of a particle type; m_5819_ picks the one for an age out of a lifetime. */
public interface SpriteSet {
    TextureAtlasSprite m_5819_(int age, int lifetime);
}
