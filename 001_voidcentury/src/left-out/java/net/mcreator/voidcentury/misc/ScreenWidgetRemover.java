/*
 * When a client flag from SyncedFlagsPacket is set, removes two widgets from one specific screen
 * right after it initialises. onScreenInit filters by the flag and by the screen's class name, and
 * removeWidget reads each named field by reflection and removes the widget from the screen's
 * listeners.
 */
package net.mcreator.voidcentury.misc;

import java.lang.reflect.Field;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class ScreenWidgetRemover {

    private ScreenWidgetRemover() {
    }

    private static final String MENU_SCREEN_CLASS = "net.mcreator.hakminepiece.client.gui.MenuScreen";
    private static final String[] WIDGET_FIELD_NAMES = {StringTable.getString(1204), StringTable.getString(1205)};

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        // Both checks run on every screen init, with the flag checked first.
        if (!SyncedFlagsPacket.isQuaternaryFlag()) return;
        if (!event.getScreen().getClass().getName().equals(StringTable.getString(1202))) return;
        // Each field is handled on its own, so a failure on the first field does not stop the
        // second.
        for (String fieldName : WIDGET_FIELD_NAMES) removeWidget(event, fieldName);
    }

    // Looks up a widget field of the foreign screen by name and takes it out of the screen.
    private static void removeWidget(ScreenEvent.Init.Post event, String fieldName) {
        try {
            // getDeclaredField searches only the screen's own class, not its superclasses.
            Field field = event.getScreen().getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            // A null or non-widget field value is silently ignored.
            if (field.get(event.getScreen()) instanceof AbstractWidget widget) event.removeListener(widget);
        } catch (ReflectiveOperationException | RuntimeException e) {
            VoidCenturyMod.LOGGER.warn(StringTable.getString(1203), fieldName, e.toString());
        }
    }
}
