/*
 * Spawns one light beam in the player's level from (0,70,0) along +x, then asks the hide hook
 * about laser dots at three points. A dot at (5,70.2,0) lies on the beam and is cancelled. A dot
 * at (5,75,0) is five blocks above the beam and passes, and null options pass whatever the
 * position. Each query builds its own cancellable callback and reports whether the hook cancelled
 * it.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.mcreator.voidcentury.support.BeamHelper;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import standin.launcher.Launcher;

/** A light beam (BeamHelper) tells the client where it runs; native laser dots on it are not made, dots off it are. */
class PikaBeamParticleMixinTest {

	@Test
	void laserDotsOnABeamAreHidden() throws Exception {
		ServerPlayer player = Launcher.start().player();
		BeamHelper.spawnBeam(player.m_284548_(), player, new Vec3(0, 70, 0), new Vec3(1, 0, 0), 10, 0, 255, 255, 0);
		assertTrue(hidden(ParticleTypes.f_123810_, 5, 70.2, 0));
		assertFalse(hidden(ParticleTypes.f_123810_, 5, 75, 0), "off the beam");
		assertFalse(hidden(null, 5, 70, 0), "no options");
	}

	private static boolean hidden(ParticleOptions options, double x, double y, double z) throws Exception {
		// A new callback for each query keeps a cancel from an earlier query from carrying into
		// the next one.
		CallbackInfoReturnable<Object> cir = new CallbackInfoReturnable<>("m_107370_", true);
		BuiltMixinHooksTest.hook(PikaBeamParticleMixin.class, "voidcentury$hideNativeLaserDots")
				.invoke(new PikaBeamParticleMixin(), options, x, y, z, 0.0, 0.0, 0.0, cir);
		return cir.isCancelled();
	}
}
