// Stand-in for com.mojang.blaze3d.systems.RenderSystem (written from the mod's callers): render state is kept, nothing is drawn.
package com.mojang.blaze3d.systems;

import org.joml.Matrix4f;

/**
 * The setters only record values here; the real RenderSystem also drives OpenGL through
 * GlStateManager and asserts that calls come from the render thread.
 */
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
        blendSource = com.mojang.blaze3d.platform.GlStateManager.SourceFactor.SRC_ALPHA;
        blendDest = com.mojang.blaze3d.platform.GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA;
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

    private static com.mojang.blaze3d.vertex.VertexSorting vertexSorting = com.mojang.blaze3d.vertex.VertexSorting.f_276450_;
    private static final com.mojang.blaze3d.vertex.PoseStack modelViewStack = new com.mojang.blaze3d.vertex.PoseStack();
    private static final int[] shaderTextureIds = new int[12];

    public static void setProjectionMatrix(Matrix4f matrix, com.mojang.blaze3d.vertex.VertexSorting sorting) {
        projectionMatrix.set(matrix);
        vertexSorting = sorting;
    }

    public static com.mojang.blaze3d.vertex.VertexSorting getVertexSorting() {
        return vertexSorting;
    }

    public static com.mojang.blaze3d.vertex.PoseStack getModelViewStack() {
        return modelViewStack;
    }

    /**
     * Empty here, so getModelViewMatrix never follows the model-view stack; the real method copies
     * the stack's top pose into the model-view matrix.
     */
    public static void applyModelViewMatrix() {
    }

    /** setShaderTexture(int, int): a texture by its GL name */
    public static void setShaderTexture(int slot, int textureId) {
        shaderTextureIds[slot] = textureId;
    }

    public static int getShaderTextureId(int slot) {
        return shaderTextureIds[slot];
    }

    /** Runs the task with fancy graphics on (the stand-in has no graphics mode). */
    public static void runAsFancy(Runnable task) {
        // Runs the task unchanged; the real method switches the graphics mode to fancy for the run
        // and then restores the previous mode.
        task.run();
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

    private static boolean depthMask = true;
    private static boolean depthTest;
    private static boolean cull = true;
    private static final net.minecraft.resources.ResourceLocation[] shaderTextures = new net.minecraft.resources.ResourceLocation[12];
    private static com.mojang.blaze3d.platform.GlStateManager.SourceFactor blendSource = com.mojang.blaze3d.platform.GlStateManager.SourceFactor.SRC_ALPHA;
    private static com.mojang.blaze3d.platform.GlStateManager.DestFactor blendDest = com.mojang.blaze3d.platform.GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA;
    private static final Matrix4f modelViewMatrix = new Matrix4f();

    public static void depthMask(boolean mask) {
        depthMask = mask;
    }

    public static boolean isDepthMask() {
        return depthMask;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static boolean isDepthTest() {
        return depthTest;
    }

    public static void enableCull() {
        cull = true;
    }

    public static void disableCull() {
        cull = false;
    }

    public static boolean isCull() {
        return cull;
    }

    public static void setShaderTexture(int unit, net.minecraft.resources.ResourceLocation texture) {
        shaderTextures[unit] = texture;
    }

    public static net.minecraft.resources.ResourceLocation getShaderTexture(int unit) {
        return shaderTextures[unit];
    }

    public static void blendFunc(com.mojang.blaze3d.platform.GlStateManager.SourceFactor source, com.mojang.blaze3d.platform.GlStateManager.DestFactor dest) {
        blendSource = source;
        blendDest = dest;
    }

    public static com.mojang.blaze3d.platform.GlStateManager.SourceFactor blendSource() {
        return blendSource;
    }

    public static com.mojang.blaze3d.platform.GlStateManager.DestFactor blendDest() {
        return blendDest;
    }

    public static Matrix4f getModelViewMatrix() {
        return modelViewMatrix;
    }

    private static final org.joml.Matrix3f inverseViewRotationMatrix = new org.joml.Matrix3f();

    public static org.joml.Matrix3f getInverseViewRotationMatrix() {
        return inverseViewRotationMatrix;
    }

    private static int depthFunc = 515;

    public static void depthFunc(int function) {
        depthFunc = function;
    }

    public static int depthFunction() {
        return depthFunc;
    }

    private static int clears;

    /** clear(mask, onOsx): counted (no GL) */
    public static void clear(int mask, boolean onOsx) {
        // Only counts calls; the real method clears the given GL buffers.
        clears++;
    }

    public static int clears() {
        return clears;
    }
}
