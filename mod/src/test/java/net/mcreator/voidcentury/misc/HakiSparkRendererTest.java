/*
 * Installs a client level and ticks enough to clear any existing trails, then spawns one trail. It
 * counts the vertices written to Minecraft's buffer source during an after-particles render stage.
 * A fresh trail must write vertices, and after eleven more client ticks, beyond its life of at
 * most ten, it must write none.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/** Haki spark trails: a spawned trail is drawn after particles each frame until its short life ends on client ticks. */
class HakiSparkRendererTest {

    /**
     * Counts the vertices written during one posted AFTER_PARTICLES stage as a difference, so
     * earlier writes to the shared buffer source are not counted.
     */
    private static int drawnBy(MultiBufferSource.BufferSource buffers) {
        int before = buffers.verticesWritten();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES,
                new PoseStack(), 0F, new Camera()));
        return buffers.verticesWritten() - before;
    }

    @Test
    void spawnedTrailIsDrawnUntilItExpires() {
        Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel();
        try {
            MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
            // The twelve ticks first let any trail already present expire, so the zero check
            // starts from an empty state.
            for (int i = 0; i < 12; i++)
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            assertEquals(0, drawnBy(buffers), "no trail, nothing drawn");

            HakiSparkRenderer.spawnTrail(1.0, 64.0, 1.0);
            assertTrue(drawnBy(buffers) > 0, "the new trail is drawn");

            // Eleven ticks is one more than the ten-tick maximum life, so even a trail that lives
            // its full ten ticks is gone by the check.
            for (int i = 0; i < 11; i++)
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            assertEquals(0, drawnBy(buffers), "after its lifetime (at most 10 ticks) it is gone");
        } finally {
            mc.f_91073_ = null;
        }
    }
}
