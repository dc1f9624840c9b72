package net.mcreator.voidcentury.misc;

import java.util.EnumMap;
import java.util.Map;

import net.minecraftforge.client.event.RenderGuiEvent;

/**
 * Shared {@code RenderGuiEvent.Pre} handler that applies
 * the pose matrix transform for translated MinePiece HUD elements.
 */
public final class HudPoseHandler {

	/** Tracks pushed poses so the post-handler only pops
	 * matrices that were actually pushed. */
	private static final Map<HudStateTracker.HudElement, Boolean> guiOverrides = new EnumMap<>(HudStateTracker.HudElement.class);

	private HudPoseHandler() { }

	/**
	 * Pre-handler. Pushes and translates the pose matrix when the element has an offset in MinePiece mode.
	 * @return {@code true} if the caller should let vanilla render the element
	 */
	public static boolean handlePreRender(HudStateTracker.HudElement element, RenderGuiEvent.Pre event) {
		// Reset first, so the flag only ever reflects a push made in this call.
		guiOverrides.put(element, false);

		// outside MinePiece mode or hidden: let vanilla render normally
		if (HudStateTracker.getMode() != HudStateTracker.HudMode.MINEPIECE)
			return true;

		if (!HudStateTracker.isVisible(element))
			return true;

		int ox = HudStateTracker.getOffsetX(element),
		    oy = HudStateTracker.getOffsetY(element);

		// With no offset nothing is pushed, yet false is still returned, so vanilla does not draw
		// the element.
		if ((ox != 0 || oy != 0)) {
            event.getGuiGraphics().m_280168_().m_85836_();
			event.getGuiGraphics().m_280168_().m_252880_(ox, oy, 0);
			// Each push here needs exactly one pop in handlePostRender, which pops only while this
			// flag is true.
			guiOverrides.put(element, true);
		}

		return false;
	}

	/**
	 * Post-handler. Clears the override flag and pops the pose matrix if one was pushed.
	 */
	public static void handlePostRender(HudStateTracker.HudElement element, RenderGuiEvent.Pre event) {
		// put returns the previous value, so the flag is read and cleared in one step. A missing
		// entry yields null and pops nothing.
		if (Boolean.TRUE.equals(guiOverrides.put(element, false)))
            event.getGuiGraphics().m_280168_().m_85849_();
	}

}
