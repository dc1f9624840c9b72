/*
 * Keeps the client-side HandlerSync handler list in a static field; setHandlers stores an
 * unmodifiable copy, and getHandlers returns it, empty until set.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class RegistryHolder {

    private RegistryHolder() {}

    private static List<HandlerSync.Handler> handlers = List.of();

    public static void setHandlers(List<HandlerSync.Handler> list) {
        // List.copyOf throws NullPointerException for a null list or null elements.
        handlers = List.copyOf(list);
    }

    public static List<HandlerSync.Handler> getHandlers() {
        return handlers;
    }
}
