/*
 * Calls HakiSparkParticleMixin's spark hook by reflection, passing the same arguments the
 * injection would. The particle is a black-thunder type registered here, placed at the local
 * player's position. The HAOSHOKU_VISUAL game rule is toggled on the server and synced to all
 * clients between calls. A cancelled callback counts as the particle being replaced. It is
 * replaced only while the rule is on and the particle is at the player; 10 blocks away along X it
 * stays.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import com.mojang.authlib.GameProfile;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Black-thunder particles at the local player become haki spark trails while the Haoshoku visual rule is on. */
class HakiSparkParticleMixinTest {

	@Test
	void blackThunderAtTheLocalPlayerIsReplacedWhileTheRuleIsOn() throws Exception {
		Session session = Launcher.start();
		SimpleParticleType thunder = new SimpleParticleType(false);
		// The particle is registered under the id the mixin compares against, built from two
		// StringDecoder entries.
		ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(3101)), thunder);
		Method hook = HakiSparkParticleMixin.class.getDeclaredMethod("voidcentury$drawnSpark", ParticleOptions.class,
				double.class, double.class, double.class, double.class, double.class, double.class, CallbackInfoReturnable.class);
		hook.setAccessible(true);
		Minecraft mc = Minecraft.m_91087_();
		// A fresh LocalPlayer becomes the client player, and its position supplies the coordinates
		// passed to the hook.
		mc.f_91074_ = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
		double x = mc.f_91074_.m_20185_(), y = mc.f_91074_.m_20186_(), z = mc.f_91074_.m_20189_();
		try {
			assertFalse(replaced(hook, thunder, x, y, z), "rule off: the particle stays");
			// Changing the rule on the server is not enough by itself; syncToAll follows each
			// change, so the hook reads the new value.
			session.server().m_129900_().m_46170_(VoidCenturyGameRules.HAOSHOKU_VISUAL).m_46246_(true, session.server());
			ClientRules.syncToAll(session.server());
			assertTrue(replaced(hook, thunder, x, y, z));
			assertFalse(replaced(hook, thunder, x + 10, y, z), "far from the player: the particle stays");
		} finally {
			// Resets the rule to off and clears the client player, so other tests start from the
			// default state.
			session.server().m_129900_().m_46170_(VoidCenturyGameRules.HAOSHOKU_VISUAL).m_46246_(false, session.server());
			ClientRules.syncToAll(session.server());
			mc.f_91074_ = null;
		}
	}

	private static boolean replaced(Method hook, SimpleParticleType type, double x, double y, double z) throws Exception {
		// Built as cancellable and named after the method the injection targets; the hook cancels
		// it to drop the original particle.
		CallbackInfoReturnable<Particle> cir = new CallbackInfoReturnable<>("m_107370_", true);
		ParticleOptions options = type;
		// The hook is an instance method, so a bare mixin instance serves as the receiver.
		hook.invoke(new HakiSparkParticleMixin(), options, x, y, z, 0, 0, 0, cir);
		return cir.isCancelled();
	}
}
