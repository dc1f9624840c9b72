// Stand-in for net.minecraft.Util (written from the mod's callers): the game's clock.
package net.minecraft;

public class Util {
    /** getMillis: a monotonic clock in milliseconds */
    public static long m_137550_() {
        return System.nanoTime() / 1_000_000L;
    }
}
