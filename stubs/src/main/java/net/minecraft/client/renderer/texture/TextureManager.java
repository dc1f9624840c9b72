// Stand-in for net.minecraft.client.renderer.texture.TextureManager (written from the mod's callers): the textures registered by location.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();
    private final Map<String, Integer> dynamicCounts = new HashMap<>();

    /** register(location, texture) */
    public void m_118495_(ResourceLocation location, AbstractTexture texture) {
        // Stores the texture without loading it; Minecraft first has it load itself from the
        // resource manager.
        AbstractTexture old = textures.put(location, texture);
        if (old != null && old != texture)
            old.close();
    }

    /** register(name, DynamicTexture): registers under a fresh location "minecraft:dynamic/<name>_<n>" and gives it */
    public ResourceLocation m_118490_(String name, DynamicTexture texture) {
        int n = dynamicCounts.merge(name, 1, Integer::sum);
        ResourceLocation location = new ResourceLocation("dynamic/" + name + "_" + n);
        m_118495_(location, texture);
        return location;
    }

    /** getTexture(location, default): the registered texture, else the default */
    public AbstractTexture m_174786_(ResourceLocation location, AbstractTexture fallback) {
        return textures.getOrDefault(location, fallback);
    }

    /** release(location) */
    public void m_118513_(ResourceLocation location) {
        AbstractTexture old = textures.remove(location);
        if (old != null)
            old.close();
    }
}
