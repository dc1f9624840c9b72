/*
 * Checks a pair of hooks on the particle engine. The mark hook receives a newly created particle
 * as the creation callback's return value, and the type hook then reports HdParticles.hdRenderType
 * for that particle one time. The shader registration runs first so that the HD type is ready. The
 * finally clears HdParticles' static bloomShader through reflection, so later tests do not inherit
 * it.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.mcreator.voidcentury.client.vfx.HdParticles;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraftforge.client.event.RegisterShadersEvent;
import standin.launcher.Launcher;

/** A host particle the engine creates is marked, and the engine's render pass then draws it with bloom. */
class ParticleHdMixinTest {

	/**
	 * Created and registered once, when the class loads, so the mark hook receives a type that is
	 * in the particle registry.
	 */
	private static final SimpleParticleType GLOW = new SimpleParticleType(false);

	static {
		((MappedRegistry<net.minecraft.core.particles.ParticleType<?>>) BuiltInRegistries.f_257034_)
				.register(Registries.key(null, "s262", "hd_mixin_glow"), GLOW);
	}

	@Test
	void aCreatedHostParticleIsDrawnWithBloom() throws Exception {
		Launcher.start();
		HdParticles.onRegisterShaders(new RegisterShadersEvent(null));
		try {
			markAndDraw();
		} finally {
			var shader = HdParticles.class.getDeclaredField("bloomShader");
			shader.setAccessible(true);
			shader.set(null, null);
		}
	}

	/**
	 * Each call returns a new particle whose own type is f_107431_, so a marked particle and an
	 * unmarked one can be told apart only by identity.
	 */
	private static Particle particle() {
		return new Particle() {
			@Override
			public ParticleRenderType m_7556_() {
				return ParticleRenderType.f_107431_;
			}
		};
	}

	private static void markAndDraw() throws Exception {
		Particle particle = particle();
		ParticleHdMixin engine = new ParticleHdMixin();
		// The mark hook gets GLOW, six zero coordinates and velocities, and a non-cancellable
		// callback whose return value is the particle.
		BuiltMixinHooksTest.hook(ParticleHdMixin.class, "voidcentury$mark").invoke(engine, GLOW, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
				new CallbackInfoReturnable<>("m_107395_", false, particle));
		var type = BuiltMixinHooksTest.hook(ParticleHdMixin.class, "voidcentury$type");
		// A second particle() that was never marked keeps its own type.
		assertSame(ParticleRenderType.f_107431_, type.invoke(engine, particle()), "an unmarked particle keeps its type");
		assertSame(HdParticles.hdRenderType, type.invoke(engine, particle));
		// Asking again about the same marked particle gives back its own type, so the first query
		// uses up the mark.
		assertSame(ParticleRenderType.f_107431_, type.invoke(engine, particle), "asked once per creation");
	}
}
