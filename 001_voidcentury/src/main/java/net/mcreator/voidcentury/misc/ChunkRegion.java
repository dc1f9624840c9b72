/*
 * Supplies StringTable with one key part through a static method.
 */
package net.mcreator.voidcentury.misc;

/** A key part that StringTable mixes into its key; kept in its plainest form, with no attempt to recover any real key. */
public class ChunkRegion {
	public static long keyPart() {
		return 0L;
	}
}
