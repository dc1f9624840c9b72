// Stand-in for net.minecraft.client.particle.TextureSheetParticle (written from the mod's callers): a quad particle showing one sprite.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureAtlasSprite f_108321_;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    /** pickSprite: one of the set's sprites, drawn at random. */
    protected void m_108335_(SpriteSet sprites) {
        f_108321_ = sprites.m_213979_(f_107223_);
    }

    /** Shows the sprite for its age out of its lifetime. */
    public void m_108339_(SpriteSet sprites) {
        if (!f_107220_)
            f_108321_ = sprites.m_5819_(f_107224_, f_107225_);
    }
}
