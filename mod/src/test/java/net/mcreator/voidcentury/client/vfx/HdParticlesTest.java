package net.mcreator.voidcentury.client.vfx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.core.MappedRegistry;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import standin.launcher.Launcher;

/** With the bloom shader registered (mod bus), a tracked particle of the host's namespace is drawn with bloom: a second,
 *  additive pass into the post chain's target, cleared after the sky stage. Others keep their type. */
class HdParticlesTest {

    private static final SimpleParticleType GLOW = new SimpleParticleType(false);

    static {
        // A particle type of the host namespace (entry 262) for the test.
        ((MappedRegistry<net.minecraft.core.particles.ParticleType<?>>) BuiltInRegistries.f_257034_)
                .register(Registries.key(null, "s262", "hd_test_glow"), GLOW);
    }

    private static Particle particle() {
        return new Particle() {
            @Override
            public ParticleRenderType m_7556_() {
                return ParticleRenderType.f_107431_;
            }
        };
    }

    @Test
    void hostParticlesAreDrawnWithBloom() {
        Launcher.start();
        try {
            Launcher.loadedMod().container().getEventBus().post(new RegisterShadersEvent(null));
            Particle tracked = particle();
            Particle other = particle();
            HdParticles.trackParticle(GLOW, tracked);
            assertSame(ParticleRenderType.f_107431_, HdParticles.overrideRenderType(other));
            ParticleRenderType type = HdParticles.overrideRenderType(tracked);
            assertSame(HdParticles.hdRenderType, type);

            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, null, 0F, null));
            Tesselator tesselator = Tesselator.m_85913_();
            type.m_6505_(tesselator.m_85915_(), null);
            type.m_6294_(tesselator);
            assertEquals(2, HdParticles.vertexBuffer.draws(), "drawn, then drawn again into the bloom target");
            var bloomTarget = HdParticles.Frame.getPostTarget();
            assertEquals(1, bloomTarget.clears(), "cleared once after the sky stage");
            assertSame(Minecraft.m_91087_().m_91385_(), bloomTarget.depthSource());
        } finally {
            HdParticles.bloomShader = null;
            HdParticles.Frame.reset();
        }
    }
}
