// Stand-in for net.minecraft.Util (written from the mod's callers): the game's clock.
package net.minecraft;

public class Util {
    /** getMillis: a monotonic clock in milliseconds */
    public static long m_137550_() {
        return System.nanoTime() / 1_000_000L;
    }

    /** memoize: each argument's result is computed once and kept */
    public static <T, R> java.util.function.Function<T, R> m_143827_(java.util.function.Function<T, R> function) {
        java.util.Map<T, R> cache = new java.util.concurrent.ConcurrentHashMap<>();
        return argument -> cache.computeIfAbsent(argument, function);
    }
}
