/*
 * Feeds box entries straight into the renderer's update handler, then counts the vertices written
 * to the client's buffer source during one after-translucent-blocks stage event. Entries are keyed
 * by their long id. Id 7 is added and then removed by an entry with the removal flag set, while id
 * 8 is dropped by the logout event instead.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import standin.launcher.Launcher;

/** A synced box is drawn as a 16 x 28 quad ellipsoid after translucent blocks; a removal or a logout drops it. */
class InterpolatedBoxRendererTest {

    /**
     * Returns the difference of the counter before and after the stage event, so vertices written
     * earlier never count. A result of 0 means no box was drawn.
     */
    private static int drawn() {
        MultiBufferSource.BufferSource buffers = Minecraft.m_91087_().m_91269_().m_110104_();
        int before = buffers.verticesWritten();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, new PoseStack(), 0F, new Camera()));
        return buffers.verticesWritten() - before;
    }

    @Test
    void syncedBoxIsDrawnUntilRemovedOrLoggedOut() {
        Launcher.start();
        InterpolatedBoxRenderer.handleUpdate(new BoxSyncMessage.Entry(7L, false, 0, 60, 0, 2, 62, 2, 0.5F));
        // 16 by 28 segments with 4 vertices per quad gives 16 × 28 × 4 = 1792 vertices for the one
        // box.
        assertEquals(16 * 28 * 4, drawn());
        // Only the id and the removal flag matter in a removal entry; its bounds and last value
        // are zeros.
        InterpolatedBoxRenderer.handleUpdate(new BoxSyncMessage.Entry(7L, true, 0, 0, 0, 0, 0, 0, 0F));
        assertEquals(0, drawn());

        InterpolatedBoxRenderer.handleUpdate(new BoxSyncMessage.Entry(8L, false, 0, 60, 0, 2, 62, 2, 1F));
        // Id 8 is never removed by an entry. The logout alone must clear it.
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertEquals(0, drawn());
    }
}
