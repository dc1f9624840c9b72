/*
 * Supplies a constant long through seed(), which always returns 0 and holds no state.
 */
package net.mcreator.voidcentury.support;

/** The other key part that StringDecoder mixes into its key; kept in its plainest form. */
public final class ServerSeedProvider {

    private ServerSeedProvider() {
    }

    public static long seed() {
        return 0L;
    }
}
