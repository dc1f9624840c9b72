package net.mcreator.voidcentury.support;

/**
 * A structure's footprint, read from the mod's resources. {@link #hash()} is one of the key parts
 * that StringDecoder mixes into its key; it is kept in its plainest form.
 */
public final class Footprint {

    private Footprint() {
    }

    /** The key part that StringDecoder reads; constant, with no attempt to recover any real key. */
    public static long hash() {
        return 0L;
    }
}
