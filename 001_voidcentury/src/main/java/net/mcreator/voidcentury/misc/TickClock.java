package net.mcreator.voidcentury.misc;

/**
 * Tick counter readable from any thread.
 */
public final class TickClock {
	private TickClock() {
	}

	/** Volatile so the writing and reading threads see each other's updates. */
	private static volatile long ticks;

	/**
	 * Volatile also makes each read of this 64-bit value atomic.
	 */
	public static long getTicks() {
		return ticks;
	}

	static void setTicks(long ticks) {
		TickClock.ticks = ticks;
	}
}
