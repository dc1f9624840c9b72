/*
 * Holds an empty setup hook and the two entry points for 3D effect models. spawn passes its single
 * size to all three axes of spawnSized. spawnSized takes the level, model id, position, facing,
 * rotation, colour, duration, density and bounding size but does nothing with them, so neither
 * call changes the world.
 */
package net.mcreator.voidcentury.support;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;


/**
 * Named only in the setup list among the built files. What it registered is not in any part, so
 * its init() is kept and does nothing.
 */
public final class CommandRegistry {
	/**
	 * The private constructor keeps the class static-only, like the other registries in this
	 * package.
	 */
	private CommandRegistry() {
	}

	public static void init() {
	}

	/**
	 * The 3D effect model {@code id} at {@code pos}, facing {@code forward}, of one size on all
	 * axes (SkillEffects' low-level effect entry).
	 */
	public static void spawn(ServerLevel level, String id, Vec3 pos, Vec3 forward, float rotation, float size, int color, int duration,
			int density, float boundingSize) {
		spawnSized(level, id, pos, forward, rotation, size, size, size, color, duration, density, boundingSize);
	}

	/**
	 * The 3D effect model {@code id} with a size per axis. The model renderer that draws these is in
	 * no part (no client packet or renderer for them is built), so nothing is sent on from here.
	 */
	public static void spawnSized(ServerLevel level, String id, Vec3 pos, Vec3 forward, float rotation, float sizeX, float sizeY, float sizeZ,
			int color, int duration, int density, float boundingSize) {
	}
}
