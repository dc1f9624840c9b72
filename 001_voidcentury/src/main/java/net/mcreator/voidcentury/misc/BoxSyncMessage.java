/*
 * Holds only the Entry record that describes one box change for InterpolatedBoxRenderer's sync;
 * the outer class cannot be instantiated.
 */
package net.mcreator.voidcentury.misc;

/**
 * The box sync of InterpolatedBoxRenderer, written from its one caller: each entry names a box by
 * id and either removes it or gives its new bounds and strength.
 */
public final class BoxSyncMessage {
    private BoxSyncMessage() {
    }

    /** One synced box: its id, whether it is gone, its bounds and its strength (0 to 1). */
    public record Entry(long id, boolean removed, double minX, double minY, double minZ, double maxX, double maxY,
            double maxZ, float strength) {
    }
}
