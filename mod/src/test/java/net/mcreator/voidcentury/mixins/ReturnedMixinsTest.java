/*
 * Loads each culling mixin's private static hook by reflection and calls it the way its injection
 * would, with a callback whose starting verdict is false, then reads the verdict back from that
 * callback. The same in-range check runs against both mixin classes. It depends on the Minecraft
 * singleton's local player field, which the test sets and always puts back to null.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;

/** Mixins brought back by MIX2: their static hooks called the way the injections call them. */
class ReturnedMixinsTest {

	@Test
	void cullingCountsEntitiesNearTheLocalPlayerAsInRange() throws Exception {
		for (Class<?> mixin : new Class<?>[] {ChlorideDistanceMixin.class, EntityDistanceMixin.class}) {
			Method hook = mixin.getDeclaredMethod("voidcentury$nearPlayer", Entity.class,
					double.class, double.class, double.class, int.class, int.class, CallbackInfoReturnable.class);
			hook.setAccessible(true);
			inRangeNearTheLocalPlayer(hook);
		}
	}

	private static void inRangeNearTheLocalPlayer(Method hook) throws Exception {
		ClientLevel level = new ClientLevel();
		LocalPlayer local = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Dev"));
		LocalPlayer near = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Near"));
		LocalPlayer far = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Far"));
		local.m_6034_(0, 64, 0);
		// near and far get 3 and 10 as first argument against local's 0, and only near is expected
		// to count as in range.
		near.m_6034_(3, 64, 0);
		far.m_6034_(10, 64, 0);
		Minecraft mc = Minecraft.m_91087_();
		// Before any local player is set, the hook must leave the callback's false verdict alone.
		assertFalse(culled(hook, near), "no local player: the verdict stays");
		mc.f_91074_ = local;
		try {
			assertTrue(culled(hook, near));
			assertFalse(culled(hook, far));
		} finally {
			// Reset in finally, so a failed assertion cannot leave this player on the shared
			// singleton for later tests.
			mc.f_91074_ = null;
		}
	}

	private static boolean culled(Method hook, Entity entity) throws Exception {
		CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("isEntityInRange", true, false);
		// The hook gets the entity, zeros for the three doubles and 16 for both ints, and only the
		// callback's return value is read afterwards.
		hook.invoke(null, entity, 0, 0, 0, 16, 16, cir);
		return cir.getReturnValueZ();
	}
}
