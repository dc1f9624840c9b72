package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

/**
 * Procedural bone sway for GeckoLib player models.
 *
 * <p>Three weights (idle, move and still) are crossfaded every frame from the player's emote state,
 * a persistent-data flag and how far the player moved in the last tick. In camera view the X offsets
 * of the bone chain are scaled down just enough that no bone point dips into the blocks below it.
 *
 * <p>State is kept per player UUID and per bone in plain float arrays.
 */
public final class PlayerBoneSway {

	private PlayerBoneSway() {
	}

	// ==================== Constants ====================

	/** Bones deformed by the wave sway, in chain order; the first one also receives the lift. */
	private static final String[] BONE_NAMES = {
			StringTable.getString(272),
			StringTable.getString(3736),
			StringTable.getString(3737),
			StringTable.getString(3738),
			StringTable.getString(3739),
			StringTable.getString(3740),
			StringTable.getString(3741),
			StringTable.getString(3742),
			StringTable.getString(3743),
			StringTable.getString(3744),
			StringTable.getString(3745),
			StringTable.getString(3746),
			StringTable.getString(3747),
			StringTable.getString(3748),
			StringTable.getString(3749),
			StringTable.getString(3750),
			StringTable.getString(3751),
			StringTable.getString(3752),
			StringTable.getString(3753),
			StringTable.getString(3754),
			StringTable.getString(3755),
			StringTable.getString(3756),
			StringTable.getString(3757),
			StringTable.getString(3758),
			StringTable.getString(3735)
	};

	/** Bones given an extra sway on top of their current pose. */
	private static final String[] EXTRA_BONE_NAMES = {
			StringTable.getString(382),
			StringTable.getString(3759),
			StringTable.getString(3760)
	};

	/** Horizontal movement (blocks/tick) below which a playing emote turns on the move sway. */
	private static final double MOVE_THRESHOLD = 0.12;
	/** Time scale of the slower wave phase. */
	private static final float PHASE_SCALE = 0.6f;
	/** Crossfade speed toward the target sway weights, per second. */
	private static final float SMOOTHING_RATE = 3.0f;
	/** Number of offset patterns the move sway cycles through. */
	private static final int AXIS_COUNT = 3;
	/** Seconds after which the move sway switches to the next offset pattern. */
	private static final float RESET_INTERVAL = 14.0f;

	// ==================== State ====================

	/**
	 * Per-player sway state: idle, move and still weights, last time, pattern weights, active pattern,
	 * pattern switch time, moving flag and clip factor.
	 */
	private static final Map<UUID, float[]> SWAY_STATE_BY_PLAYER = new HashMap<>();

	/**
	 * Per bone: the pose animated from (rotX, rotY, rotZ, posY), followed by the last pose applied to it.
	 */
	static final Map<GeoBone, float[]> BONE_INITIAL_STATE = new IdentityHashMap<>();

	// ==================== Constants (continued) ====================

	private static final float STEP_LIMIT = 17.0f;
	private static final float SPEED_LIMIT = 80.0f;
	/** Ground margin (world units) that bone points must keep above solid blocks. */
	private static final float GROUND_MARGIN = 0.1f;
	private static final int MIN_DEPTH = 1;
	/** How many blocks below the player the ground probe reaches at most. */
	private static final int WORLD_DEPTH_RANGE = 64;

	// ==================== Public entry points ====================

	/**
	 * Does this GeckoLib model have the bone that marks it for sway?
	 */
	static boolean hasSwayBone(BakedGeoModel model) {
		return model.getBone(StringTable.getString(3735)).isPresent();
	}

	/**
	 * Apply the wave sway to this frame's bone rotations and, in camera view, scale the X offsets
	 * down so bone points stay above the blocks around the player.
	 *
	 * @param renderer      the rendered object; only entities are animated
	 * @param model         the player's GeckoLib model
	 * @param partialTicks  frame interpolation fraction
	 * @param poseMatrix    the render pose matrix the bones are drawn in; only read, copied for ground probing
	 */
	static void applySway(Object renderer, BakedGeoModel model, float partialTicks, Matrix4f poseMatrix) {
		Player player = net.mcreator.voidcentury.client.Gear5Clouds.getCurrentPlayer(renderer);
		if (player == null || !(renderer instanceof Entity))
			return;

		// Game ticks plus the frame fraction, divided by 20 ticks per second, give a smooth time
		// in seconds that all waves below run on.
		float animTime = (player.f_19797_ + partialTicks) / 20.0f;
		float phase = animTime * PHASE_SCALE;

		CompoundTag playerData = player == null ? null : ((Entity) renderer).getPersistentData();
		boolean emotePlaying = AnimationMirror.isEmotePlaying(player);
		boolean dataFlag = playerData != null && playerData.m_128471_(StringTable.getString(282));
		// Horizontal distance from the previous tick's position to the current one, in blocks.
		double moved = Math.hypot(player.m_20185_() - player.f_19854_, player.m_20189_() - player.f_19856_);
		// Counts as still only when under 0.02 blocks horizontally and under 0.05 vertically since
		// the last tick.
		boolean still = moved < 0.02 && Math.abs(player.m_20186_() - player.f_19855_) < 0.05;

		// Layout: 0-2 idle/move/still weights, 3 last time, 4-6 pattern weights (pattern 0 starts
		// at full weight), 7 active pattern, 8 pattern switch time, 9 moving flag of the last
		// frame, 10 clip factor starting at 1.
		float[] sway = SWAY_STATE_BY_PLAYER.computeIfAbsent(player.m_20148_(),
				id -> new float[] { 0f, 0f, 0f, animTime, 1f, 0f, 0f, 0f, animTime, 0f, 1f });
		// Elapsed seconds times 3, clamped: at 60 fps a frame gives about 0.05, and a gap of a
		// third of a second or more jumps straight to the targets. The first frame gives 0 because
		// sway[3] was just set to animTime.
		float blend = Mth.m_14036_((animTime - sway[3]) * SMOOTHING_RATE, 0f, 1f);
		sway[3] = animTime;

		// While moving, switch to the next offset pattern on entry and then every RESET_INTERVAL seconds
		boolean moving = dataFlag || (emotePlaying && moved < MOVE_THRESHOLD);
		// On entering the moving state the pattern advances only if the move weight has faded
		// below 0.3, so quick on/off toggles keep the same pattern.
		if ((moving && sway[9] == 0 && sway[1] < 0.3f) || (moving && animTime - sway[8] > RESET_INTERVAL)) {
			sway[7] = (sway[7] + 1) % AXIS_COUNT;
			sway[8] = animTime;
		}
		// Keeps the switch time current while not moving, so the 14-second timer counts from when
		// moving starts.
		if (!moving)
			sway[8] = animTime;
		sway[9] = moving ? 1f : 0f;
		// Pattern weights ease toward the active pattern at half the crossfade speed, so pattern
		// changes blend more slowly than the state weights.
		for (int i = 0; i < AXIS_COUNT; i++)
			sway[4 + i] += ((i == (int) sway[7] ? 1f : 0f) - sway[4 + i]) * blend * 0.5f;
		// The three targets are mutually exclusive; each weight eases toward 1 or 0 by the same
		// blend.
		float idle = sway[0] += ((emotePlaying && !moving ? 1f : 0f) - sway[0]) * blend;
		float move = sway[1] += ((moving ? 1f : 0f) - sway[1]) * blend;
		float emote = sway[2] += ((!emotePlaying && !moving && still ? 1f : 0f) - sway[2]) * blend;
		// Capped at 1 because idle and move can overlap while they crossfade.
		float total = Math.min(1f, idle + move);

		int count = BONE_NAMES.length;
		float[] offsets = new float[2];
		GeoBone[] bones = new GeoBone[count];
		float[] baseRotX = new float[count];
		float[] rotX = new float[count];
		float[] rotY = new float[count];
		float[] rotZ = new float[count];

		for (int index = 0; index < count; index++) {
			GeoBone bone = model.getBone(BONE_NAMES[index]).orElse(null);
			if (bone == null)
				continue;
			bones[index] = bone;
			float[] orig = snapshotBone(bone);

			// Amplitude grows from 0.10 at the first bone to 0.26 at the last (count - 1 = 24),
			// and the per-index phase lag makes the wave travel down the chain.
			float swayX = (0.10f + 0.16f * ((float) index / (count - 1))) * Mth.m_14031_(phase * 5.2f - index * 0.45f);
			float swayZ = 0.05f * Mth.m_14031_(phase * 2.6f - index * 0.35f + 1f);
			computeBoneOffset(sway, index, animTime, offsets);
			float swayY = offsets[0];
			float kick   = offsets[1];

			// Normalises idle and move into a weighted average; the floor avoids dividing by zero
			// when both weights are 0.
			float divisor = Math.max(0.001f, idle + move);
			float px = bone.getInitialSnapshot().getRotX();
			float py = bone.getInitialSnapshot().getRotY() + (idle * swayX + move * swayY) / divisor;
			float pz = bone.getInitialSnapshot().getRotZ();
			// The X base and the X offset are kept apart so ground clipping can scale only the
			// offset.
			baseRotX[index] = Mth.m_14179_(total, orig[0], px);
			rotX[index] = total * (idle * swayZ + move * kick) / divisor
					+ emote * 0.035f * Mth.m_14031_(animTime * 0.9f - index * 0.4f);
			rotY[index] = Mth.m_14179_(total, orig[1], py) + emote * 0.06f * Mth.m_14031_(animTime * 1.3f - index * 0.5f);
			rotZ[index] = Mth.m_14179_(total, orig[2], pz);
		}

		// Applied to the first chain bone's Y position and to the bone set up below.
		float lift = move * 6.0f * Mth.m_14031_(animTime * 1.4f) + idle * 2.0f * Mth.m_14031_(phase * 2.6f) + emote * 0.8f * Mth.m_14031_(animTime * 1.2f);
		float amount = computeOcclusion(player, bones, baseRotX, rotX, rotY, rotZ, lift, poseMatrix);
		// The clip factor drops to a lower value at once, so bones never sink, but rises back only
		// by the blend, so it recovers smoothly.
		sway[10] = amount < sway[10] ? amount : sway[10] + (amount - sway[10]) * blend;
		for (int index = 0; index < count; index++) {
			if (bones[index] == null)
				continue;
			// Always present, because snapshotBone ran for every bone that was found in the loop
			// above.
			float[] orig = BONE_INITIAL_STATE.get(bones[index]);
			applyBoneAngles(bones[index], orig, baseRotX[index] + sway[10] * rotX[index], rotY[index], rotZ[index], orig[3] + (index == 0 ? lift : 0f));
		}

		model.getBone(StringTable.getString(279)).ifPresent(bone -> {
			float[] orig = snapshotBone(bone);
			float px = Mth.m_14179_(total, orig[0], bone.getInitialSnapshot().getRotX() + 0.05f * Mth.m_14031_(animTime * 2.2f));
			float py = Mth.m_14179_(total, orig[1], bone.getInitialSnapshot().getRotY() - 0.08f * idle * Mth.m_14031_(phase * 5.2f + 0.6f)) + emote * 0.05f * Mth.m_14031_(animTime * 0.7f);
			float pz = orig[2];
			applyBoneAngles(bone, orig, px, py, pz, orig[3] + lift);
		});

		for (int i = 0; i < EXTRA_BONE_NAMES.length; i++) {
			// Each extra bone is 0.8 radians out of step with the previous one.
			final float shift = i * 0.8f;
			model.getBone(EXTRA_BONE_NAMES[i]).ifPresent(bone -> {
				float[] orig = snapshotBone(bone);
				float px = orig[0] + 0.12f * idle * Mth.m_14031_(phase * 3.0f + shift) + (0.06f * move + 0.04f * emote) * Mth.m_14031_(animTime * 3.0f + shift);
				float py = orig[1] + 0.10f * idle * Mth.m_14031_(phase * 2.0f + shift) + 0.05f * move * Mth.m_14031_(animTime * 2.0f + shift);
				float pz = orig[2];
				applyBoneAngles(bone, orig, px, py, pz, orig[3]);
			});
		}
	}

	// ==================== Animation ====================

	/**
	 * Move-sway offsets of a single bone for the current frame.
	 *
	 * <p>A per-bone phase offset makes the wave travel along the chain. Three offset patterns are
	 * blended by the pattern weights in {@code sway[4..6]}.
	 *
	 * @param out array receiving {Y rotation offset, X rotation offset}
	 */
	private static void computeBoneOffset(float[] sway, int index, float animTime, float[] out) {
		float swayX = 0.20f + 0.05f * Mth.m_14031_(animTime * 1.6f - index * 0.3f);
		float swayXWave = 0.10f * Mth.m_14031_(animTime * 1.1f - index * 0.28f);
		float onX;
		float offsetZ;
		// The chain is split into three segments (indices 0-5, 6-13, 14 and up), each with its own
		// offsets.
		if (index < 6) {
			onX = 0.24f + 0.03f * Mth.m_14031_(animTime * 1.2f);
			offsetZ = 0.03f * Mth.m_14031_(animTime * 0.9f - index * 0.4f);
		} else if (index < 14) {
			onX = -0.27f - 0.03f * Mth.m_14031_(animTime * 1.2f - 0.8f);
			offsetZ = 0.06f * Mth.m_14031_(animTime * 0.9f - index * 0.4f);
		} else {
			onX = -0.06f + 0.05f * Mth.m_14031_(animTime * 1.0f - index * 0.35f);
			offsetZ = 0.17f + 0.20f * Mth.m_14031_(animTime * 1.1f - index * 0.55f);
		}

		float rotY = 1.3f - index * 0.1f + 0.25f * Mth.m_14031_(animTime * 0.6f);
		float rotZ = 0.24f + 0.025f * Mth.m_14031_(animTime * 1.1f - index * 0.3f);
		// Polar to Cartesian: a radius of about 0.24 rotated by rotY gives the third pattern's two
		// offsets.
		float offsetX = rotZ * Mth.m_14089_(rotY);
		float offsetZ2 = rotZ * Mth.m_14031_(rotY);

		out[0] = sway[4] * swayX + sway[5] * offsetZ + sway[6] * offsetX;
		out[1] = sway[4] * swayXWave + sway[5] * onX + sway[6] * offsetZ2;
	}

	// ==================== Ground occlusion ====================

	/**
	 * Largest factor in [0..1] for the X offsets at which no bone point dips below the ground margin,
	 * found by bisection. Returns 1.0 when clipping doesn't apply (no pose matrix, mirroring, a render
	 * not using the main camera, a missing bone, or no X offset at all).
	 */
	private static float computeOcclusion(Player player, GeoBone[] bones, float[] baseRotX, float[] rotX, float[] rotY, float[] rotZ, float lift, Matrix4f poseMatrix) {
		Minecraft mc = Minecraft.m_91087_();
		Camera camera = mc.f_91063_.m_109153_();
		// No clipping without a pose matrix, while mirroring, or when the renderer's camera is not
		// the main one.
		if (poseMatrix == null || AnimationMirror.mirroring
				|| mc.m_91290_().m_253208_() != camera.m_253121_()) {
			return 1f;
		}
		float maxMove = 0f;
		for (int index = 0; index < bones.length; index++) {
			// The tracer walks the whole chain, so any missing bone turns clipping off.
			if (bones[index] == null) return 1f;
			maxMove = Math.max(maxMove, Math.abs(rotX[index]));
		}
		if (maxMove < 0.0001f) return 1f; // nothing moves, nothing to clip

		BoneGroundTracer tracer = new BoneGroundTracer(player, poseMatrix,
				RenderSystem.getInverseViewRotationMatrix(), camera.m_90583_());
		// Nothing clips at full offsets, so no scaling is needed.
		if (tracer.maxBoneHeight(bones, baseRotX, rotX, rotY, rotZ, lift, 1f) <= 0f) return 1f;
		// Bones clip even with no offsets, so scaling cannot help; the offsets are dropped
		// entirely.
		if (tracer.maxBoneHeight(bones, baseRotX, rotX, rotY, rotZ, lift, 0f) > 0f) return 0f;
		float lo = 0f, hi = 1f;
		// Seven halvings narrow the factor to within 1/128. Returning lo keeps the side known not
		// to clip.
		for (int i = 0; i < 7; i++) {
			float mid = (lo + hi) / 2f;
			if (tracer.maxBoneHeight(bones, baseRotX, rotX, rotY, rotZ, lift, mid) > 0f) hi = mid; else lo = mid;
		}
		return lo;
	}

	/**
	 * Depth of bone points below the ground beneath them.
	 *
	 * <p>For each bone, the next bone's pivot (or a point ahead of the last bone) is transformed through
	 * the pose matrix and the camera's inverse view rotation into world space, and compared with the top
	 * of the solid block below it in that column. Column lookups are cached for the tracer's lifetime.
	 */
	static final class BoneGroundTracer {
		final Player player;
		final Matrix4f poseMatrix;
		final Matrix3f viewRotation;
		final Vec3 cameraPos;
		/** Vertical offset subtracted from every bone point, scaled with the pose matrix. */
		final float boneRadius;

		/** Per column: the lowest Y scanned so far and the found ground, NaN while not found. */
		final Map<Long, float[]> columnCache = new HashMap<>();
		final Matrix4f boneTransform = new Matrix4f();
		final Vector3f scratchPoint = new Vector3f();
		final BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		final int baseY;

		BoneGroundTracer(Player player, Matrix4f poseMatrix, Matrix3f viewRotation, Vec3 cameraPos) {
			this.player = player;
			// One block above the block the player's feet are in; column scans start from here.
			this.baseY = Mth.m_14107_(player.m_20186_()) + 1;
			this.poseMatrix = poseMatrix;
			this.viewRotation = viewRotation;
			this.cameraPos = cameraPos;
			// Scales with the pose matrix's up vector, so larger models keep a larger gap.
			this.boneRadius = 1.0625f * poseMatrix.transformDirection(0, 1, 0, new Vector3f()).length();
		}

		/**
		 * Worst bone clip at a given scale of the X offsets.
		 *
		 * @return how deep, in world units, the most-clipped bone point is below its column's ground
		 *         surface plus margin at this scaling; negative means
		 *         every point stays above it
		 */
		float maxBoneHeight(GeoBone[] bones, float[] baseRotX, float[] rotX, float[] rotY, float[] rotZ, float lift, float moveScale) {
			// Reset every call because each bone's transform is chained onto the previous bone's.
			boneTransform.set(poseMatrix);
			float maxHeight = -Float.MAX_VALUE;
			for (int index = 0; index < bones.length; index++) {
				GeoBone bone = bones[index];
				// Model units are sixteenths of a block.
				float pivotX = bone.getPivotX() / 16f;
				float pivotY = bone.getPivotY() / 16f;
				float pivotZ = bone.getPivotZ() / 16f;
				boneTransform.translate(-bone.getPosX() / 16f, (BONE_INITIAL_STATE.get(bone)[3] + (index == 0 ? lift : 0f)) / 16f, bone.getPosZ() / 16f)
						.translate(pivotX, pivotY, pivotZ)
						.rotateZ(rotZ[index])
						.rotateY(rotY[index])
						.rotateX(baseRotX[index] + moveScale * rotX[index])
						.scale(bone.getScaleX(), bone.getScaleY(), bone.getScaleZ())
						.translate(-pivotX, -pivotY, -pivotZ);
				// A bone's tip is the next bone's pivot; the last bone uses a point 5 units ahead
				// along Z.
				GeoBone next = index + 1 < bones.length ? bones[index + 1] : null;
				if (next != null)
					boneTransform.transformPosition(next.getPivotX() / 16f, next.getPivotY() / 16f, next.getPivotZ() / 16f, scratchPoint);
				else
					boneTransform.transformPosition(pivotX, pivotY, pivotZ + 5f / 16f, scratchPoint);
				// Rotating by the inverse view rotation and adding the camera position gives the point in world space
				viewRotation.transform(scratchPoint);
				double pointX = cameraPos.f_82479_ + scratchPoint.x;
				double pointBottom = cameraPos.f_82480_ + scratchPoint.y - boneRadius;
				double pointZ = cameraPos.f_82481_ + scratchPoint.z;
				// Positive when the point's bottom is below the ground top plus margin.
				float clip = (float) (groundHeightAt(pointX, pointZ, pointBottom) + GROUND_MARGIN - pointBottom);
				maxHeight = Math.max(maxHeight, clip);
			}
			return maxHeight;
		}

		/**
		 * Top surface of the highest solid block in this column, scanning down from the player to just
		 * below {@code groundY} (at most {@link #WORLD_DEPTH_RANGE} blocks), or -Float.MAX_VALUE.
		 */
		float groundHeightAt(double pointX, double pointZ, double groundY) {
			int column = Mth.m_14107_(pointX);
			int row = Mth.m_14107_(pointZ);
			// Scans no deeper than one block below the point, and never more than 64 blocks below
			// baseY.
			int cap = Math.max(Mth.m_14107_(groundY) - 1, baseY - WORLD_DEPTH_RANGE);
			// Keyed by column only (Y 0). A fresh entry starts so that the first block scanned is
			// baseY.
			float[] cached = columnCache.computeIfAbsent(BlockPos.m_121882_(column, 0, row), key -> new float[] { baseY + 1, Float.NaN });
			if (!Float.isNaN(cached[1])) return cached[1];
			Level level = player.m_9236_();
			// Resumes from the lowest Y already scanned, so deeper queries on the same column do
			// not rescan blocks.
			for (int scan = (int) cached[0] - 1; scan >= cap; scan--) {
				cached[0] = scan;
				cursor.m_122178_(column, scan, row);
				BlockState state = level.m_8055_(cursor);
				if (state.m_60795_()) continue;
				VoxelShape shape = state.m_60812_(level, cursor);
				// Ground is the top of the collision shape, e.g. a bottom slab at Y 63 gives 63.5.
				// Blocks with no collision shape are skipped.
				if (!shape.m_83281_()) return cached[1] = (float) (scan + shape.m_83297_(Direction.Axis.Y));
			}
			// No ground found: the clip value is hugely negative, and the column stays open for
			// deeper scans.
			return -Float.MAX_VALUE;
		}
	}

	// ==================== Bone state ====================

	/** Read the bone's pose, taking any value changed since the last applied pose as the new base. */
	private static float[] snapshotBone(GeoBone bone) {
		// A new entry is all zeros, so any non-zero value on the bone becomes the base on the
		// first frame.
		float[] orig = BONE_INITIAL_STATE.computeIfAbsent(bone, b -> new float[8]);
		// A value that differs from the last one applied was set by another animation and becomes
		// the new base.
		if (orig[4] != bone.getRotX()) orig[0] = bone.getRotX();
		if (orig[5] != bone.getRotY()) orig[1] = bone.getRotY();
		if (orig[6] != bone.getRotZ()) orig[2] = bone.getRotZ();
		if (orig[7] != bone.getPosY()) orig[3] = bone.getPosY();
		return orig;
	}

	/** Set the animated pose on a bone and remember it as the current state for the next frame. */
	private static void applyBoneAngles(GeoBone bone, float[] orig, float rx, float ry, float rz, float py) {
		bone.setRotX(rx);
		bone.setRotY(ry);
		bone.setRotZ(rz);
		bone.setPosY(py);
		// Recorded so the next snapshotBone can tell outside changes from this sway's own.
		orig[4] = rx;
		orig[5] = ry;
		orig[6] = rz;
		orig[7] = py;
	}
}
