/*
 * Reflectively calls the Gear 4 choice mixin's two private static hooks, one setting the active
 * check's return and one cancelling Gear 4 actions, and checks both against the gear4Enabled value
 * in ClientInit.SPEC. The value is first read at its default, when actions must run. It is then
 * set to false for the remaining checks and cleared in finally.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.mcreator.voidcentury.misc.ClientInit;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import standin.launcher.Launcher;

/** YouPiece's Gear 4 runs while ClientInit's gear4Enabled is on; switched off, it is inactive and its moves are skipped. */
class YouPieceGear4ChoiceMixinTest {

	@Test
	@SuppressWarnings("unchecked")
	void gearFourFollowsTheSwitch() throws Exception {
		ServerPlayer player = Launcher.start().player();
		Method active = YouPieceGear4ChoiceMixin.class.getDeclaredMethod("overrideGear4Active", Player.class, CallbackInfoReturnable.class);
		Method actions = YouPieceGear4ChoiceMixin.class.getDeclaredMethod("cancelGear4Actions", ServerPlayer.class, CallbackInfo.class);
		active.setAccessible(true);
		actions.setAccessible(true);
		CallbackInfo transform = new CallbackInfo("transformToGear4", true);
		// With the value at its default, the action hook must leave the callback uncancelled.
		actions.invoke(null, player, transform);
		assertFalse(transform.isCancelled(), "on by default: YouPiece's transform runs");
		// The config value is fetched by its key from the spec's values map, and the cast to
		// ConfigValue<Boolean> is unchecked, hence the suppression.
		ForgeConfigSpec.ConfigValue<Boolean> gear4 = (ForgeConfigSpec.ConfigValue<Boolean>) ClientInit.SPEC.getValues().get("gear4Enabled");
		gear4.set(false);
		try {
			CallbackInfoReturnable<Boolean> isActive = new CallbackInfoReturnable<>("isGear4Active", true);
			active.invoke(null, player, isActive);
			assertEquals(Boolean.FALSE, isActive.getReturnValue());
			CallbackInfo tick = new CallbackInfo("tickGear4", true);
			actions.invoke(null, player, tick);
			assertTrue(tick.isCancelled());
		} finally {
			// clear runs in finally so the false set above is undone even when an assert fails.
			gear4.clear();
		}
	}
}
