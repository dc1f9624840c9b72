/*
 * Rearranges the technique selection screen once it has finished building its widgets, and leaves
 * every other screen alone. onScreenInit works out one bottom row from the panel's position and
 * size. It adds a 20×20 exit button at the right end of that row, then calls repositionHelpButton
 * and removeUnwantedWidgets, which both scan the event's listener list. The exit button closes the
 * current container and opens the mod's own menu screen.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.Set;

import net.mcreator.minepiece.client.gui.SelectTechniqueScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Adjusts the technique selection screen: adds an exit button, moves one
 * existing button and removes a set of others.
 */
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class TechniqueScreenHandler {

	private static final String HAKMINE_PIECE_ID = "HakminePiece";

	@SubscribeEvent
	public static void onScreenInit(ScreenEvent.Init.Post event) {
		if (!(event.getScreen() instanceof SelectTechniqueScreen screen))
			return;

		// The exit button goes in the panel's bottom-right corner; the matched
		// button is moved to the bottom-left, outside the panel.
		int xButtonX = screen.getGuiLeft() + screen.getXSize() - 20 - 5;
		// Example: with guiLeft 100 and xSize 176, the exit x is 100 + 176 - 20 - 5 = 251, so the
		// 20-wide button ends 5 pixels inside the right edge. actionY is worked out the same way
		// from the top and the height.
		int actionY = screen.getGuiTop() + screen.getYSize() - 20 - 5;

		Button exitButton = Button.m_253074_(Component.m_237113_(StringTable.getString(226)), b -> exitTechniqueScreen())
				.m_252987_(xButtonX, actionY, 20, 20)
				.m_257505_(Tooltip.m_257550_(Component.m_237115_(StringTable.getString(227))))
				.m_253136_();
		event.addListener(exitButton);

		// An x of guiLeft - 25 puts the moved button's 20-wide body so that its right edge sits 5
		// pixels left of the panel.
		repositionHelpButton(event, screen.getGuiLeft() - 20 - 5, actionY);
		removeUnwantedWidgets(event);
	}
	
	private static final Set<String> REMOVED_BUTTON_KEYS = Set.of(StringTable.getString(230), StringTable.getString(231), StringTable.getString(232),
			StringTable.getString(233));

	private static void removeUnwantedWidgets(ScreenEvent.Init event) {
		// The loop walks a copy, so removeListener can change the event's list without disturbing
		// the iteration.
		for (GuiEventListener listener : new ArrayList<>(event.getListenersList())) {
			// Only widgets whose message is a translatable component are matched, and they are
			// matched by key, so buttons with literal text are never removed here.
			if (listener instanceof AbstractWidget w && w.m_6035_().m_214077_() instanceof TranslatableContents tc
					&& REMOVED_BUTTON_KEYS.contains(tc.m_237508_())) {
				w.f_93624_ = false; // hide the widget
				event.removeListener(listener);
			}
		}
	}

	private static void repositionHelpButton(ScreenEvent.Init event, int x, int y) {
		for (GuiEventListener listener : event.getListenersList()) {
			// Matching uses the rendered text rather than a key, and the method returns on the
			// first hit, so only one widget moves even if several share that text.
			if (listener instanceof AbstractWidget w && StringTable.getString(228).equals(w.m_6035_().getString())) {
				w.m_93666_(Component.m_237113_(StringTable.getString(229))); // replace default text
				// The original text stays available as the tooltip after the label is shortened.
				w.m_257544_(Tooltip.m_257550_(Component.m_237113_(StringTable.getString(228))));
				w.m_252865_(x);
				w.m_253211_(y);
				w.m_93674_(20);
				w.setHeight(20);
				return;
			}
		}
	}

	/** Closes the player's open container and opens the mod's own screen instead. */
	private static void exitTechniqueScreen() {
		Minecraft mc = Minecraft.m_91087_();
		// Without a local player there is nothing to close, so the current screen stays open.
		if (mc.f_91074_ == null)
			return;
		mc.f_91074_.m_6915_();
		mc.m_91152_(new VoidCenturyMenuScreen(null));
	}

	private TechniqueScreenHandler() {
	}
}
