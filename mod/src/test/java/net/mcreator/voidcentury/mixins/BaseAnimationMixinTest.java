/*
 * Calls the base animation hook as its injection would and checks AnimationMirror's view of the
 * player before, during and after the mirrored animation.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.mcreator.voidcentury.misc.AnimationMirror;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import standin.launcher.Launcher;

/** A base animation set on a player is mirrored as the player's current animation for 20 ticks; an empty name is ignored. */
class BaseAnimationMixinTest {

	@Test
	void baseAnimationIsMirrored() throws Exception {
		ServerPlayer player = Launcher.start().player();
		Method mirror = BaseAnimationMixin.class.getDeclaredMethod("voidcentury$mirror", Player.class, String.class, boolean.class, CallbackInfo.class);
		mirror.setAccessible(true);
		// The mirror is registered before any hook call, because it is read straight after each
		// one.
		AnimationMirror.register();
		mirror.invoke(null, player, "", false, new CallbackInfo("setAnimationClientside", false));
		assertFalse(AnimationMirror.isEmotePlaying(player), "an empty name is no animation");
		mirror.invoke(null, player, "s7", false, new CallbackInfo("setAnimationClientside", false));
		assertTrue(AnimationMirror.isEmotePlaying(player));
		// Adding 20 to f_19797_ moves the player to the end of the 20-tick window, where the
		// animation must read as over.
		player.f_19797_ += 20;
		assertFalse(AnimationMirror.isEmotePlaying(player), "over after 20 ticks");
	}
}
