// Stand-in for net.minecraft.client.renderer.LevelRenderer (written from the mod's callers): nothing is drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.AABB;

/**
 * renderLineBox writes no vertices here, unlike Minecraft, and the chunk statistics are fixed
 * text.
 */
public class LevelRenderer {
    /** getChunkStatistics: the debug line of rendered chunks; nothing is rendered here */
    public String m_109822_() {
        return "C: 0/0";
    }

    /** renderLineBox */
    public static void m_109646_(PoseStack poseStack, VertexConsumer consumer, AABB box, float red, float green,
            float blue, float alpha) {
    }
}
