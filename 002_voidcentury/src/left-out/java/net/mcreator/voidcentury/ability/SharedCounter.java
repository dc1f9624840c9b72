package net.mcreator.voidcentury.ability;

/** Shared long value, readable and writable from any thread. */
public final class SharedCounter {

    /**
     * volatile makes each single read or write atomic and visible across threads. A get followed
     * by a set is not atomic as a pair.
     */
    private static volatile long value = 0L;

    private SharedCounter() {}

    /** Current value. */
    public static long getValue() { return value; }

    /** Replaces the value. */
    public static void setValue(long value) { SharedCounter.value = value; }
}
