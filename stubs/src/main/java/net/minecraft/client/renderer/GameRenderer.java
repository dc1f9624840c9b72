// Stand-in for net.minecraft.client.renderer.GameRenderer (written from the mod's callers).
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private final Camera mainCamera = new Camera();

    /** getMainCamera */
    public Camera m_109153_() {
        return mainCamera;
    }

    private static final ShaderInstance positionColorShader = new ShaderInstance("position_color");

    /** getPositionColorShader */
    public static ShaderInstance m_172811_() {
        return positionColorShader;
    }
}
