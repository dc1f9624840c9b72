/*
 * Tests that the spark provider hook cancels the host particle and adds a coloured dust only near
 * a discharge entity. The discharge entity type is registered only if absent, because the registry
 * is shared and another test may already have added it. One discharge is placed at (0, 64, 0) in a
 * client level. The hook is then called at x 20, where the spark is left alone, and at (1, 64.5,
 * 0), where it is replaced. The particles the hook adds are read from a list on the client and
 * cleared afterwards, so later tests start empty.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.mcreator.minepiece.entity.EntityStrikeEntity;
import net.mcreator.voidcentury.feature.haki.HaoshokuDischargeRenderer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.client.particle.Particle;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;

/** The host's black spark is replaced by a dust in the colour of the Haoshoku discharge beside it. */
class HaoshokuSparkColorMixinTest {

	@Test
	void aSparkBesideADischargeTakesItsColour() throws Exception {
		Launcher.start();
		// Registering the same id twice would conflict, so the type is added only when the lookup
		// returns null.
		if (ForgeRegistries.ENTITY_TYPES.getValue(HaoshokuDischargeRenderer.TARGET) == null)
			ForgeRegistries.ENTITY_TYPES.register(HaoshokuDischargeRenderer.TARGET, new EntityType<>(EntityStrikeEntity::new, MobCategory.MISC,
					EntityDimensions.m_20395_(1F, 1F), HaoshokuDischargeRenderer.TARGET.toString(), false, 8));
		ClientLevel level = new ClientLevel();
		Entity discharge = ForgeRegistries.ENTITY_TYPES.getValue(HaoshokuDischargeRenderer.TARGET).m_20615_(level);
		discharge.m_6034_(0, 64, 0);
		level.m_7967_(discharge);
		Method hook = BuiltMixinHooksTest.hook(HaoshokuSparkColorMixin.class, "voidcentury$painted");
		Object provider = new HaoshokuSparkColorMixin();
		CallbackInfoReturnable<Particle> far = new CallbackInfoReturnable<>("createParticle", true);
		// The arguments are the provider, null options, the level, the position, three zero
		// velocities and the callback; an uncancelled callback means the host's spark is created
		// as usual.
		hook.invoke(provider, null, level, 20.0, 64.0, 0.0, 0.0, 0.0, 0.0, far);
		assertFalse(far.isCancelled(), "no discharge near: the host's spark");
		CallbackInfoReturnable<Particle> near = new CallbackInfoReturnable<>("createParticle", true);
		try {
			hook.invoke(provider, null, level, 1.0, 64.5, 0.0, 0.0, 0.0, 0.0, near);
			assertTrue(near.isCancelled());
			// The cancelled callback carries a null particle, so the host gets nothing back. The
			// only replacement is the dust the hook added to the client's list itself.
			assertNull(near.getReturnValue());
			assertInstanceOf(DustColorTransitionOptions.class, Minecraft.m_91087_().f_91061_.added().get(0), "a dust in its place");
		} finally {
			Minecraft.m_91087_().f_91061_.added().clear();
		}
	}
}
