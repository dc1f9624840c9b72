// Stand-in for com.mojang.blaze3d.systems.RenderSystem (written from the mod's callers): render state is kept, nothing is drawn.
package com.mojang.blaze3d.systems;

import org.joml.Matrix4f;

public final class RenderSystem {
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
    private static boolean blend;
    private static final Matrix4f projectionMatrix = new Matrix4f();

    private RenderSystem() {
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static boolean isBlendEnabled() {
        return blend;
    }

    public static void defaultBlendFunc() {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static float[] getShaderColor() {
        return shaderColor;
    }

    public static Matrix4f getProjectionMatrix() {
        return projectionMatrix;
    }

    private static java.util.function.Supplier<net.minecraft.client.renderer.ShaderInstance> shader = () -> null;

    public static void setShader(java.util.function.Supplier<net.minecraft.client.renderer.ShaderInstance> supplier) {
        shader = supplier;
    }

    public static net.minecraft.client.renderer.ShaderInstance getShader() {
        return shader.get();
    }

    private static int boundTexture;

    /** Binds a texture by its GL name (recorded: the stand-in has no GPU). */
    public static void bindTexture(int id) {
        boundTexture = id;
    }

    public static int boundTexture() {
        return boundTexture;
    }
}
