/*
 * Listens for the reset-technique key on the client and drives a class found by reflection. onKey
 * goes on only for a key press with no screen open, a player present, the mod check passing and a
 * matching key. It then gets the class through getTechniqueClass and calls one static check.
 * Depending on that check, it either writes DEFAULT_VALUE into a field or, after two more checks,
 * writes 1 or −1. In both cases it finally invokes a shared static method. Reflection and runtime
 * errors are logged as a warning and not rethrown.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.init.MinepieceModKeyMappings;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side handler for the Minepiece "reset technique" key. Drives an
 * optional class loaded by reflection; if that class is missing the key
 * does nothing.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "voidcentury")
public final class TechniqueResetHandler {

    private TechniqueResetHandler() {}

    private static final double DEFAULT_VALUE = 999;
    private static Class<?> cachedClass;
    /**
     * lookedUp is set before the lookup, so a class that cannot be loaded is cached as null and
     * never searched for again.
     */
    private static boolean lookedUp;

    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        // Action 1 is a key press in GLFW, so releases and repeats are ignored.
        if (event.getAction() != 1) return;
        if (mc.f_91080_ != null) return;
        if (mc.f_91074_ == null) return;
        if (!net.mcreator.voidcentury.support.CommonConfig.isModLoaded()) return;
        if (!MinepieceModKeyMappings.KEY_RESET_TECHNIQUE.m_90832_(
                event.getKey(), event.getScanCode())) return;

        try {
            Class<?> klass = getTechniqueClass();
            if (klass == null) return;
            if ((boolean) klass.getMethod(StringTable.getString(1979), Minecraft.class).invoke(null, mc)) {
                klass.getField(StringTable.getString(1980)).setDouble(null, DEFAULT_VALUE);
            } else {
                // Either false check ends the handler without calling the final method.
                if (!klass.getField(StringTable.getString(1981)).getBoolean(null)) return;
                if (!(boolean) klass.getMethod(StringTable.getString(1982), Minecraft.class).invoke(null, mc)) return;
                klass.getField(StringTable.getString(1983)).setInt(null, Screen.m_96638_() ? 1 : -1);
            }
            klass.getMethod(StringTable.getString(1984), Minecraft.class).invoke(null, mc);
        } catch (ReflectiveOperationException | RuntimeException ex) {
            VoidCenturyMod.LOGGER.warn(StringTable.getString(1985), ex.toString());
        }
    }

    /** Looks the class up once and caches the result (null if unavailable). */
    private static Class<?> getTechniqueClass() {
        if (lookedUp) return cachedClass;
        lookedUp = true;
        try {
            cachedClass = Class.forName(StringTable.getString(1986));
        } catch (ClassNotFoundException | LinkageError ex) {
            cachedClass = null;
        }
        return cachedClass;
    }
}
