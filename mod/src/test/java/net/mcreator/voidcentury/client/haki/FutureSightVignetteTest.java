/*
 * Registers the mod's overlays on the container bus and renders "s654" into a GuiGraphics subclass
 * that counts m_280509_ fill calls. Fills appear only while the local player has beneficialEffect
 * and the client's copy of the VFX rule, pushed with ClientRules.syncToAll, is on. The rule is set
 * back on and resynced in finally.
 */
package net.mcreator.voidcentury.client.haki;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.mcreator.voidcentury.support.MobEffectRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The Future Sight vignette (registered on the mod bus) tints the screen's edges while the player has the effect and the voidcenturyVFX rule is on. */
class FutureSightVignetteTest {

	/**
	 * Counts calls to m_280509_ and draws nothing, so the test only checks whether the vignette
	 * fills anything.
	 */
	static final class CountingGraphics extends GuiGraphics {
		int fills;

		@Override
		public void m_280509_(int x1, int y1, int x2, int y2, int color) {
			fills++;
		}
	}

	private static int fills(RegisterGuiOverlaysEvent event) {
		CountingGraphics gui = new CountingGraphics();
		event.getOverlays().get("s654").render(null, gui, 0F, 427, 240);
		return gui.fills;
	}

	@Test
	void drawnWithTheEffectWhileTheRuleIsOn() {
		Session session = Launcher.start();
		RegisterGuiOverlaysEvent event = new RegisterGuiOverlaysEvent();
		Launcher.loadedMod().container().getEventBus().post(event);
		Minecraft mc = Minecraft.m_91087_();
		// The vignette reads the effect from the client's local player, so a client level and
		// player are installed first.
		mc.f_91073_ = new ClientLevel();
		mc.f_91074_ = new LocalPlayer(mc.f_91073_, new GameProfile(UUID.randomUUID(), "Dev"));
		try {
			// Rule values reach the client only through syncToAll, so the starting VFX value is
			// pushed before the first check.
			ClientRules.syncToAll(session.server());
			assertEquals(0, fills(event), "no effect: nothing drawn");
			mc.f_91074_.m_7292_(new MobEffectInstance(MobEffectRegistry.beneficialEffect.get(), 100, 0));
			assertTrue(fills(event) > 0);
			// Turning VFX off on the server has no effect on the overlay until the next syncToAll
			// copies it to the client.
			session.server().m_129900_().m_46170_(VoidCenturyGameRules.VFX).m_46246_(false, session.server());
			ClientRules.syncToAll(session.server());
			assertEquals(0, fills(event), "rule off");
		} finally {
			// VFX is set back on and resynced even on failure, so later tests see the rule on both
			// sides.
			session.server().m_129900_().m_46170_(VoidCenturyGameRules.VFX).m_46246_(true, session.server());
			ClientRules.syncToAll(session.server());
			mc.f_91074_ = null;
			mc.f_91073_ = null;
		}
	}
}
