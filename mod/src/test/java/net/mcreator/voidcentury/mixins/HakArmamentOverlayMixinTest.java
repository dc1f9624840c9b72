/*
 * Checks the overlay hook's cancellation in three states: STATUS shown, STATUS hidden in VOID
 * mode, and STATUS hidden in MINEPIECE mode. Panel visibility and combat mode are static client
 * state shared with other tests. The finally block therefore returns to VOID mode and shows STATUS
 * again if it is hidden.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.mcreator.voidcentury.VoidCenturyClientConfig;
import net.mcreator.voidcentury.support.HakiOverlayState;
import net.minecraftforge.client.event.RenderGuiEvent;

/** The effect overlay's HEAD hook: cancelled only in VOID mode while the STATUS section is hidden. */
class HakArmamentOverlayMixinTest {
	@Test
	void skipsTheEffectOverlayWhileStatusIsHiddenInVoidMode() throws Exception {
		Method hook = HakArmamentOverlayMixin.class.getDeclaredMethod("voidcentury$inStatusPanel", RenderGuiEvent.Pre.class, CallbackInfo.class);
		hook.setAccessible(true);
		try {
			assertFalse(run(hook), "STATUS shown: the overlay is drawn");
			// toggle flips the panel's visibility, so one call hides the STATUS panel that the
			// first assertion found shown.
			VoidCenturyClientConfig.toggle(VoidCenturyClientConfig.Panel.STATUS);
			assertTrue(run(hook));
			HakiOverlayState.setCombatMode(HakiOverlayState.CombatMode.MINEPIECE);
			assertFalse(run(hook), "other modes leave it drawn");
		} finally {
			HakiOverlayState.setCombatMode(HakiOverlayState.CombatMode.VOID);
			if (!VoidCenturyClientConfig.show(VoidCenturyClientConfig.Panel.STATUS))
				VoidCenturyClientConfig.toggle(VoidCenturyClientConfig.Panel.STATUS);
		}
	}

	/**
	 * Uses a fresh cancellable CallbackInfo on every run, so each result reflects only that one
	 * call of the hook.
	 */
	private static boolean run(Method hook) throws Exception {
		CallbackInfo ci = new CallbackInfo("eventHandler", true);
		hook.invoke(null, new RenderGuiEvent.Pre(), ci);
		return ci.isCancelled();
	}
}
