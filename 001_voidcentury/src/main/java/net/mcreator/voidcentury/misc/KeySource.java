/*
 * Supplies StringTable with a constant id; getId returns the same value every call.
 */
package net.mcreator.voidcentury.misc;

/** A key part that StringTable mixes into its key; kept in its plainest form, with no attempt to recover any real key. */
public final class KeySource {
	private KeySource() {
	}

	public static long getId() {
		return 0L;
	}
}
