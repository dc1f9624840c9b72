/*
 * Keeps a client-side list of label entries and turns them into countdown strings measured from
 * when the list was set, counting 50 ms as one tick.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class CountdownLabels {

    private static volatile List<Object[]> entries = List.of();
    private static volatile long startTimeMs = 0;

    private CountdownLabels() {}

    public static void setEntries(List<Object[]> newEntries) {
        entries = newEntries;
        startTimeMs = System.currentTimeMillis();
    }

    static List<String> getRemainingLabels() {
        long elapsedTicks = (System.currentTimeMillis() - startTimeMs) / 50;
        List<String> lines = new ArrayList<>();

        for (Object[] entry : entries) {
            // Index 0 must be a translation key and index 1 an Integer tick count, so 1200 ticks
            // set 10 s ago (200 ticks elapsed) leave 1000.
            long remainingTicks = (int) entry[1] - elapsedTicks;
            if (remainingTicks <= 0) continue;

            // Rounds up to whole seconds: 1000 ticks give (1000 + 19) / 20 = 50, and a single
            // remaining tick still shows 1.
            long total = (remainingTicks + 19) / 20;
            String time;
            // From 3600 seconds up an hours field is added, with minutes wrapped by % 60.
            if (total >= 3600) {
                time = String.format(JarIntegrity.getString(1234), total / 3600, (total / 60) % 60, total % 60);
            } else {
                time = String.format(JarIntegrity.getString(698), total / 60, total % 60);
            }
            lines.add(Component.m_237115_((String) entry[0]).getString() + "  " + time);
        }

        return lines;
    }
}
