// Stand-in for net.minecraft.client.renderer.GameRenderer (written from the mod's callers).
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private final Camera mainCamera = new Camera();

    /** getMainCamera */
    public Camera m_109153_() {
        return mainCamera;
    }

    private net.minecraft.resources.ResourceLocation postEffect;

    /** loadEffect: the post-processing shader in use from now on (nothing is rendered here). */
    public void m_109128_(net.minecraft.resources.ResourceLocation location) {
        postEffect = location;
    }

    /** shutdownEffect */
    public void m_109086_() {
        postEffect = null;
    }

    /** currentEffect: the location of the shader in use, or null (stand-in: the location, not the chain). */
    public net.minecraft.resources.ResourceLocation standInCurrentEffect() {
        return postEffect;
    }

    private static final ShaderInstance positionColorShader = new ShaderInstance("position_color");

    private static final ShaderInstance positionTexShader = new ShaderInstance("position_tex");

    /** getPositionTexShader */
    public static ShaderInstance m_172817_() {
        return positionTexShader;
    }

    /** getPositionColorShader */
    public static ShaderInstance m_172811_() {
        return positionColorShader;
    }

    /** getDepthFar: the far plane, four times the render distance in blocks */
    public float m_172790_() {
        return net.minecraft.client.Minecraft.m_91087_().f_91066_.m_193772_() * 16 * 4.0F;
    }
}
