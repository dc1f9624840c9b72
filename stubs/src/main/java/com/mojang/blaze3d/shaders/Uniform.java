// Stand-in for com.mojang.blaze3d.shaders.Uniform (written from the mod's callers): a shader uniform that keeps its value.
package com.mojang.blaze3d.shaders;

public class Uniform {
    private final String name;
    private float value;

    public Uniform(String name) {
        this.name = name;
    }

    /** set(float) */
    public void m_5985_(float value) {
        // Only stores the value; the real Uniform also marks it dirty for upload to the shader.
        this.value = value;
    }

    public float value() {
        return value;
    }

    public String name() {
        return name;
    }
}
