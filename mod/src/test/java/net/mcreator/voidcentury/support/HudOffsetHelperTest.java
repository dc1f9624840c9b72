/*
 * Runs HudOffsetHelper's apply and pop on one RenderGuiEvent.Pre for the BATTLE panel. It does so
 * first in the default VOID mode, then in MINEPIECE mode with an offset of 7, -3, and reads the
 * translation from the pose matrix. The finally block resets the panel offset and the mode.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.*;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyClientConfig;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderGuiEvent;

/** The MinePiece layer hooks (BaseHud*Mixin): HEAD applies the panel's offset, RETURN pops it once. */
class HudOffsetHelperTest {
	@Test
	void offsetsMinePieceLayerOnlyInMinePieceMode() {
		RenderGuiEvent.Pre event = new RenderGuiEvent.Pre(new GuiGraphics());
		HakiOverlayState.HudPanel battle = HakiOverlayState.HudPanel.BATTLE;
		try {
			// In VOID mode, applyHudOffset returns true, which the message reads as the layer
			// being skipped.
			assertTrue(HudOffsetHelper.applyHudOffset(battle, event), "VOID mode: the layer is skipped");
			HakiOverlayState.setCombatMode(HakiOverlayState.CombatMode.MINEPIECE);
			VoidCenturyClientConfig.offset(battle.base(), 7, -3);
			assertFalse(HudOffsetHelper.applyHudOffset(battle, event));
			// The offset appears as the translation of the top pose matrix, with m30 at 7 and m31
			// at -3.
			Matrix4f pose = event.getGuiGraphics().m_280168_().m_85850_().m_252922_();
			assertEquals(7f, pose.m30());
			assertEquals(-3f, pose.m31());
			HudOffsetHelper.popHudOffset(battle, event);
			HudOffsetHelper.popHudOffset(battle, event); // a second pop pops nothing
			// The translation is back at 0, so one apply and one pop balance, and the extra pop
			// changed nothing.
			assertEquals(0f, event.getGuiGraphics().m_280168_().m_85850_().m_252922_().m30());
		} finally {
			VoidCenturyClientConfig.reset(battle.base());
			HakiOverlayState.setCombatMode(HakiOverlayState.CombatMode.VOID);
		}
	}
}
