// Stand-in for net.minecraft.client.renderer.ShaderInstance (written from the mod's callers): a named shader and its uniforms, nothing compiled.
package net.minecraft.client.renderer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

/**
 * Compiles nothing, and any uniform name gets a Uniform that is kept, where Minecraft returns a
 * dummy for names the program lacks.
 */
public class ShaderInstance {
    private final String name;
    private final VertexFormat format;
    private final Map<String, Uniform> uniforms = new HashMap<>();

    public ShaderInstance(String name) {
        this.name = name;
        this.format = null;
    }

    /** A shader loaded by its location (the stand-in reads no program). */
    public ShaderInstance(ResourceProvider provider, ResourceLocation location, VertexFormat format) throws IOException {
        this.name = location.toString();
        this.format = format;
    }

    public String getName() {
        return name;
    }

    public VertexFormat getVertexFormat() {
        return format;
    }

    /** safeGetUniform */
    public Uniform m_173356_(String uniformName) {
        return uniforms.computeIfAbsent(uniformName, Uniform::new);
    }
}
