/*
 * ShipRegistry is shared static state for ferry ships: the set of ships in service, the voyage
 * length in ticks and an optional dock position. The three accessor methods read those fields
 * directly, so any change to the public fields is seen by the next read.
 */
package net.mcreator.voidcentury.misc;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;

/**
 * The ferry ships in service (misc/ShipEntity): a ship it does not track is removed on its next
 * server tick; a voyage lasts durationTicks, and riders get off at the dock when one is set.
 */
public final class ShipRegistry {
	/**
	 * Backed by a WeakHashMap, so membership alone does not keep a ship object reachable, and a
	 * ship that is otherwise unreferenced can drop out of the set.
	 */
	public static final Set<ShipEntity> ships = Collections.newSetFromMap(new WeakHashMap<>());
	/**
	 * Public and mutable, and it starts at 600 ticks. getDurationTicks returns whatever value is
	 * current.
	 */
	public static int durationTicks = 600;
	/**
	 * Stays null until something assigns it, and getDockPos then returns null.
	 */
	public static BlockPos dockPos;

	private ShipRegistry() {
	}

	public static boolean isRegistered(ShipEntity ship) {
		return ships.contains(ship);
	}

	public static int getDurationTicks() {
		return durationTicks;
	}

	public static BlockPos getDockPos() {
		return dockPos;
	}
}
