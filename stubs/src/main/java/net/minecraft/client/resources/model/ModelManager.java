// Stand-in for net.minecraft.client.resources.model.ModelManager (written from the mod's callers): the atlases are the texture manager's.
package net.minecraft.client.resources.model;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    /** getAtlas: the atlas loaded at that location, or null */
    public TextureAtlas m_119428_(ResourceLocation location) {
        AbstractTexture texture = Minecraft.m_91087_().m_91097_().m_174786_(location, null);
        return texture instanceof TextureAtlas atlas ? atlas : null;
    }
}
