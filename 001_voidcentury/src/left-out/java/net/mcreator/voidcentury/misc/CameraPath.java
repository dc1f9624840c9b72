package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.feature.haki.HaoshokuClashCinematic;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Computes the camera pose during the Haoshoku clash cinematic's finish. The camera starts
 * beside the duel, closes in, orbits the pair, then rises high behind them. Offsets scale
 * with the taller combatant's height. Each frame the desired position is clipped against
 * blocks: if a block sits between the duel and the camera, the camera is placed just in
 * front of it.
 */
@OnlyIn(Dist.CLIENT)
public final class CameraPath {
	private CameraPath() {
	}

	/** Small standoff kept between the camera and whatever block boxed it in. */
	private static final double WALL_MARGIN = 0.30D;

	/** {@link #buildCameraPose} phase boundaries, in cinematic ticks. */
	private static final int APPROACH_END = 25;
	private static final int PULL_END = 25 + 30;
	private static final int ORBIT_END = 25 + 30 + 25;

	/**
	 * Builds the camera pose for the current frame; null when the cinematic
	 * isn't finishing/visible or the combatants can't be resolved.
	 */
	public static CameraMath.CameraPose buildCameraPose(float partialTick) {
		// Only the finish of a visible cinematic gets a custom camera; a null return leaves the
		// normal camera in place.
		if (!HaoshokuClashCinematic.isFinishing() || !HaoshokuClashCinematic.isVisible()) {
			return null;
		}
		Minecraft minecraft = Minecraft.m_91087_();
		// There is no client level to look the combatants up in, so there is no pose.
		if (minecraft.f_91073_ == null) {
			return null;
		}
		Entity left = minecraft.f_91073_.m_6815_(HaoshokuClashCinematic.getLeftEntityId());
		Entity right = minecraft.f_91073_.m_6815_(HaoshokuClashCinematic.getRightEntityId());
		if (left == null || right == null) {
			return null;
		}
		Vec3 center = HaoshokuClashCinematic.getCenter();
		Vec3 rightUnitSide = right.m_20182_().m_82546_(left.m_20182_());
		// If the combatants are nearly stacked vertically (horizontal distance squared under 1e-4,
		// i.e. about 0.01 blocks), fall back to +X so we never normalize a near-zero vector.
		Vec3 insaneSide = rightUnitSide.m_165925_() < 1.0E-4D
				? new Vec3(1.0D, 0.0D, 0.0D)
				: new Vec3(rightUnitSide.f_82479_, 0.0D, rightUnitSide.f_82481_).m_82541_();
		// Horizontal side vector rotated 90 degrees, (-z, 0, x), so the camera looks across the
		// line joining the combatants.
		Vec3 forward = new Vec3(-insaneSide.f_82481_, 0.0D, insaneSide.f_82479_);
		// The combatant height divided by 1.8, never below 1. A 3.6-tall combatant gives 2.0, and
		// anything 1.8 or shorter gives 1.0.
		double widthBoost = Math.max(1.0D,
				Math.max(left.m_20206_(), right.m_20206_()) / 1.8D);
		// Includes the partial tick so the camera moves smoothly between game ticks.
		float ticks = HaoshokuClashCinematic.getElapsedTicks(partialTick);
		Vec3 lookAt = center;
		Vec3 eye;
		if (ticks < APPROACH_END) {
			// Phase 1 — APPROACH: the camera starts beside the duel and closes in a little.
			double t = ticks / APPROACH_END;
			// Distance eases from 6.5 to 5.0 (times widthBoost) over ticks 0 to 25.
			double dist = (6.5D - 1.5D * t) * widthBoost;
			eye = center.m_82549_(forward.m_82490_(dist)).m_82520_(0.0D, -0.5D * widthBoost, 0.0D);
		} else if (ticks < PULL_END) {
			// Phase 2 - PULL: closer framing, pulling in further.
			double t = (ticks - APPROACH_END) / (PULL_END - APPROACH_END);
			// This phase restarts at 2.2 and eases to 1.7, whatever distance the approach ended
			// at.
			double dist = (2.2D - 0.5D * t) * widthBoost;
			eye = center.m_82549_(forward.m_82490_(dist))
					.m_82549_(insaneSide.m_82490_(0.4D * widthBoost))
					.m_82520_(0.0D, 0.15D * widthBoost, 0.0D);
		} else if (ticks < ORBIT_END) {
			// Phase 3 - ORBIT: moves partway around the two
			double t = (ticks - PULL_END) / (ORBIT_END - PULL_END);
			// Sweeps from 0 to 0.55*PI, about 99 degrees, over ticks 55 to 80.
			double angle = t * Math.PI * 0.55D;
			eye = center.m_82549_(forward.m_82490_(Math.cos(angle) * 3.6D * widthBoost))
					.m_82549_(insaneSide.m_82490_(-Math.sin(angle) * 3.6D * widthBoost))
					.m_82520_(0.0D, 0.7D * widthBoost, 0.0D);
		} else {
			// Phase 4 — FINAL CAM: climbs high.
			eye = center.m_82549_(forward.m_82490_(-5.5D * widthBoost))
					.m_82549_(insaneSide.m_82490_(-2.5D * widthBoost))
					.m_82520_(0.0D, 4.0D * widthBoost, 0.0D);
		}
		// The ray is cast from the look-at point, so the pose stays between the duel and any wall.
		eye = clipCameraToBlocks(minecraft, lookAt, eye, left);
		Vec3 toLookAt = lookAt.m_82546_(eye);
		// Minecraft angle convention: yaw 0 faces +Z, and a positive pitch looks down, so a camera
		// above the centre gets a positive pitch.
		float yaw = (float) Math.toDegrees(Math.atan2(-toLookAt.f_82479_, toLookAt.f_82481_));
		float pitch = (float) -Math.toDegrees(Math.atan2(toLookAt.f_82480_,
				Math.sqrt(toLookAt.f_82479_ * toLookAt.f_82479_ + toLookAt.f_82481_ * toLookAt.f_82481_)));
		return new CameraMath.CameraPose(eye, yaw, pitch);
	}

	/**
	 * Raycasts from the look-at point toward the desired eye; if a block is in
	 * the way, returns a point just short of it so the camera backs off the wall.
	 */
	private static Vec3 clipCameraToBlocks(Minecraft minecraft, Vec3 lookAt, Vec3 eye, Entity skip) {
		// Uses visual block shapes, and fluids never stop the ray.
		BlockHitResult hit = minecraft.f_91073_.m_45547_(new ClipContext(lookAt, eye,
				ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, skip));
		if (hit.m_6662_() == HitResult.Type.MISS) {
			return eye;
		}
		Vec3 toEye = eye.m_82546_(lookAt);
		// Capped by the eye distance, so a very short look-at-to-eye span cannot push the camera
		// back past the look-at point.
		double pullBack = Math.min(WALL_MARGIN, toEye.m_82553_());
		// Steps back from the hit point along the ray toward the look-at point.
		return hit.m_82450_().m_82546_(toEye.m_82541_().m_82490_(pullBack));
	}
}
