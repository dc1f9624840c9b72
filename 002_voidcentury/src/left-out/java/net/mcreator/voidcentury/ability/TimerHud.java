package net.mcreator.voidcentury.ability;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-side list of active skill timers.
 * Entries are (translation key, remaining ticks) pairs; the client ticks them down locally
 * and formats remaining time as M:SS or H:MM:SS.
 */
@OnlyIn(Dist.CLIENT)
public final class TimerHud {

    /**
     * The list is swapped whole, so render threads see either the old or the new list, never a
     * partial one.
     */
    private static volatile List<Object[]> entries = List.of();
    private static volatile long entriesStartMillis = 0L;

    private TimerHud() {}

    public static void setEntries(List<Object[]> e) {
        entries = e;
        entriesStartMillis = System.currentTimeMillis();
    }

    /** Formatted, localized lines — one per active timer. */
    static List<String> formatTimers() {
        // Converts wall-clock milliseconds to game ticks at 50 ms each, so no client tick hook is
        // needed; timers follow real time even if the server lags.
        long elapsed = (System.currentTimeMillis() - entriesStartMillis) / 50L;
        List<String> lines = new ArrayList<>();
        for (Object[] e : entries) {
            // e[1] must be a boxed Integer tick count, and e[0] must be a String translation key.
            long remaining = (int) e[1] - elapsed;
            if (remaining <= 0) {
                continue;
            }
            // Rounds up to whole seconds, so 21 ticks shows 0:02 and 1 tick shows 0:01; a timer
            // never shows 0:00 while still active.
            long totalSeconds = (remaining + 19) / 20;
            String time;
            if (totalSeconds >= 3600) {
                time = String.format("%d:%02d:%02d", totalSeconds / 3600, totalSeconds / 60 % 60, totalSeconds % 60);
            } else {
                time = String.format("%d:%02d", totalSeconds / 60, totalSeconds % 60);
            }
            lines.add(Component.m_237115_((String) e[0]).getString() + "  " + time);
        }
        return lines;
    }
}
