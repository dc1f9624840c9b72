/*
 * Registers the bloom shader by posting RegisterShadersEvent on the mod bus, then runs one frame
 * by hand. First comes the AFTER_SKY stage event, then the HD render type's two calls on the
 * global Tesselator. The counters on HdParticles.vertexBuffer and on the post target must show two
 * draws and one clear. The target must take its depth from the main render target. The finally
 * block drops the shader and resets Frame so that no state carries into other tests.
 */
package net.mcreator.voidcentury.client.vfx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import standin.launcher.Launcher;

/** With the bloom shader registered (mod bus), the bloom type draws a tracked host particle twice: a second, additive
 *  pass into the post chain's target, cleared after the sky stage. Which particles get it: mixins/ParticleHdMixinTest. */
class HdParticlesTest {

    @Test
    void hostParticlesAreDrawnWithBloom() {
        Launcher.start();
        try {
            Launcher.loadedMod().container().getEventBus().post(new RegisterShadersEvent(null));
            ParticleRenderType type = HdParticles.hdRenderType;

            // The sky stage comes first, and it is the event that clears the bloom target once.
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, null, 0F, null));
            Tesselator tesselator = Tesselator.m_85913_();
            // The first call gets the tesselator's builder and the second gets the tesselator; no
            // particles are added between them.
            type.m_6505_(tesselator.m_85915_(), null);
            type.m_6294_(tesselator);
            assertEquals(2, HdParticles.vertexBuffer.draws(), "drawn, then drawn again into the bloom target");
            var bloomTarget = HdParticles.Frame.getPostTarget();
            assertEquals(1, bloomTarget.clears(), "cleared once after the sky stage");
            // It is the same object as mc.m_91385_(), so the bloom pass uses that target's depth.
            assertSame(Minecraft.m_91087_().m_91385_(), bloomTarget.depthSource());
        } finally {
            HdParticles.bloomShader = null;
            HdParticles.Frame.reset();
        }
    }
}
