/*
 * Holds one process-wide long; volatile makes each set visible to threads that read it later.
 */
package net.mcreator.voidcentury.support;

public final class Counter {
    private static volatile long counter;

    private Counter() {
    }

    public static long getCounter() {
        return counter;
    }

    public static void setCounter(long value) {
        counter = value;
    }
}
