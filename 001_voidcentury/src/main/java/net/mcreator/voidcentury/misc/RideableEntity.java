package net.mcreator.voidcentury.misc;

/**
 * Written from its callers (no part holds it): marks a vehicle whose rider CameraEvents shows from the front and
 * hides. No class in any part implements it yet.
 */
public interface RideableEntity {
}
