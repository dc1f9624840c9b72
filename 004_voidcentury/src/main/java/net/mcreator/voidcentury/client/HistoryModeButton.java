/*
 * Adds a toggle for the history-mode game rule to the world creation screen, shown only while the
 * selected world preset is HISTORY_ID. onInit creates a hidden button for each screen and stores
 * it in a weak map, so closed screens can still be collected. Before each render, onRender
 * recomputes whether it is visible and places it 24 px below the lower of the world-type button
 * and the lowest boolean cycle button. It also copies in the rule's current value.
 */
package net.mcreator.voidcentury.client;

import java.util.WeakHashMap;

import net.mcreator.voidcentury.support.StringDecoder;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldCreationUiState;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class HistoryModeButton {
	private static final ResourceLocation HISTORY_ID = new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(678));
	private static final WeakHashMap<CreateWorldScreen, CycleButton<Boolean>> buttonsByScreen = new WeakHashMap<>();

	private HistoryModeButton() {
	}

	@SubscribeEvent
	public static void onInit(ScreenEvent.Init.Post event) {
		if (!(event.getScreen() instanceof CreateWorldScreen screen))
			return;
		// The button starts from the rule's value, and each click writes straight into the
		// screen's pending game rules with no server.
		CycleButton<Boolean> button = CycleButton.m_168916_(historyRule(screen).m_46223_()).m_168936_(0, 0, 150, 20, Component.m_237115_(StringDecoder.lookup(677)), (b, value) -> historyRule(screen).m_46246_(value, null));
		// It starts hidden so it isn't drawn at 0,0 before the first render pass places it.
		button.f_93624_ = false;
		event.addListener(button);
		buttonsByScreen.put(screen, button);
	}

	@SubscribeEvent
	public static void onRender(ScreenEvent.Render.Pre event) {
		if (!(event.getScreen() instanceof CreateWorldScreen screen))
			return;
		CycleButton<Boolean> button = buttonsByScreen.get(screen);
		if (button == null)
			return;
		AbstractWidget fluffy = null;
		AbstractWidget commands = null;
		for (GuiEventListener child : screen.m_6702_()) {
			// Skips this button itself and hidden widgets, so only buttons the screen currently
			// shows can serve as anchors.
			if (!(child instanceof CycleButton<?> cycle) || (Object) cycle == button || !cycle.f_93624_)
				continue;
			Object value = cycle.m_168883_();
			// The world-type button is recognised by its value type; among boolean buttons the one
			// lowest on screen (largest y) wins.
			if (value instanceof WorldCreationUiState.WorldTypeEntry)
				fluffy = cycle;
			else if (value instanceof Boolean && (commands == null || cycle.m_252907_() > commands.m_252907_()))
				commands = cycle;
		}
		Holder<?> preset = screen.m_267748_().m_267828_().f_267398_();
		// Visibility also requires a visible world-type button, which makes fluffy non-null in the
		// lines below.
		button.f_93624_ = fluffy != null && preset != null && preset.m_203373_(HISTORY_ID);
		if (!button.f_93624_)
			return;
		AbstractWidget anchor = (commands != null && commands.m_252907_() > fluffy.m_252907_()) ? commands : fluffy;
		button.m_252865_(anchor.m_252754_());
		button.m_253211_(anchor.m_252907_() + 24);
		// Matching the anchor's width keeps the column of buttons even.
		button.m_93674_(anchor.m_5711_());
		boolean enabled = historyRule(screen).m_46223_();
		// The value is set only when it differs, so the rule can change elsewhere without the
		// button showing a stale value.
		if (button.m_168883_() != enabled)
			button.m_168892_(enabled);
	}

	private static GameRules.BooleanValue historyRule(CreateWorldScreen screen) {
		return screen.m_267748_().m_267721_().m_46170_(VoidCenturyGameRules.HISTORY_MODE);
	}
}
