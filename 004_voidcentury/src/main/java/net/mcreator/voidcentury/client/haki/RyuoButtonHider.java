package net.mcreator.voidcentury.client.haki;

import java.lang.reflect.Field;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Removes two widget buttons from an upstream mod's menu screen when the
 * client rule is enabled.
 *
 * <p>The widgets are private fields on the screen, so they are read via
 * reflection from the screen instance exposed by
 * {@link net.minecraftforge.client.event.ScreenEvent.Init.Post} and removed
 * from the screen's listeners.
 */
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class RyuoButtonHider {

	private static final String menuScreenClass = "net.mcreator.hakminepiece.client.gui.MenuScreen";
	private static final String[] hiddenButtonFields = {
			StringDecoder.lookup(660),
			StringDecoder.lookup(661)
	};

	private RyuoButtonHider() {
	}

	@SubscribeEvent
	public static void onScreenInit(ScreenEvent.Init.Post event) {
		if (!ClientRules.isRuleAEnabled()) return;
		// The screen is matched by its class name string, so the other mod's classes are never
		// referenced directly.
		if (!event.getScreen().getClass().getName().equals(StringDecoder.lookup(658))) return;

		for (String fieldName : hiddenButtonFields) {
			hideWidgetField(event, fieldName);
		}
	}

	private static void hideWidgetField(ScreenEvent.Init.Post event, String name) {
		try {
			// This searches only the exact screen class and not its superclasses. Since the class
			// name has already been matched, that is the class holding the fields.
			Field field = event.getScreen().getClass().getDeclaredField(name);
			field.setAccessible(true);
			Object widget = field.get(event.getScreen());
			if (widget instanceof net.minecraft.client.gui.components.AbstractWidget button) {
				// Only the listener registration is removed. A value that is not a widget, or is
				// null, is left alone.
				event.removeListener(button);
			}
		} catch (ReflectiveOperationException | RuntimeException e) {
			// A missing or unreadable field is logged and skipped.
			VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(659), name, e.toString());
		}
	}
}
