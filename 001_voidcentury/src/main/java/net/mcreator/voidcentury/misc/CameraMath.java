/*
 * Provides CameraPose, an immutable position plus a yaw and a pitch, which camera sources return
 * and the camera code reads back through getters; the outer class only groups it.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.world.phys.Vec3;

/**
 * The camera pose the camera sources hand over (ThirdPersonCamera's swing, and in 001's camera
 * mixin CameraPath and the vanilla pose): a position and the yaw and pitch to look with.
 */
public final class CameraMath {

	private CameraMath() {
	}

	/**
	 * All fields are final and Vec3 is immutable, so one pose can be handed between callers
	 * without copying.
	 */
	public static final class CameraPose {
		private final Vec3 position;
		private final float yaw;
		private final float pitch;

		public CameraPose(Vec3 position, float yaw, float pitch) {
			this.position = position;
			this.yaw = yaw;
			this.pitch = pitch;
		}

		public Vec3 getPosition() {
			return position;
		}

		public float getYaw() {
			return yaw;
		}

		public float getPitch() {
			return pitch;
		}
	}
}
