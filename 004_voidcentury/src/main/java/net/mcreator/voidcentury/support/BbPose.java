package net.mcreator.voidcentury.support;

import java.util.Arrays;
import java.util.Map;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix4f;

/** Animation pose of a BbModel: per-bone rotation/position/scale triples, one extra triple past
 *  the last bone holding root motion, and the resulting per-bone matrices. */
@OnlyIn(Dist.CLIENT)
public final class BbPose {
	/** Layout: [bone*9 + kind*3 + axis], kind 0 = rotation, 1 = offset, 2 = scale. */
	public final float[] transforms;
	/** Per slot: set when a layered animation last touched the bone; cleared on reset. */
	final boolean[] boneActive;
	private final float[] scratch = new float[3];
	public final Matrix4f[] boneMatrices;
	private final Matrix4f workMatrix = new Matrix4f();
	private final int boneCount;
	private static final float DEG_TO_RAD = 0.017453292F;

	public BbPose(int boneCount) {
		this.boneCount = boneCount;
		// One slot beyond the last bone holds root motion; scale entries start at 1 so an
		// untouched pose is the identity.
		transforms = new float[(boneCount + 1) * 9];
		boneActive = new boolean[boneCount + 1];
		boneMatrices = new Matrix4f[boneCount];
		for (int i = 0; i < boneCount; i++)
			boneMatrices[i] = new Matrix4f();
		reset();
	}

	public void reset() {
		Arrays.fill(transforms, 0f);
		Arrays.fill(boneActive, false);
		for (int i = 0; i <= boneCount; i++)
			transforms[i * 9 + 8] = transforms[i * 9 + 7] = transforms[i * 9 + 6] = 1f;
	}

	/** Blends the animation's channels at the given time into the pose by weight. With a layout and
	 *  a looping animation, bones resolve through the layout, positions are scaled by it and only
	 *  applied to bones it allows, and the touched bones are flagged active. */
	public void applyAnimation(BbModel model, Animation anim, float time, float weight, BoneLayout layout) {
		boolean layered = anim.loopMode == Animation.LoopMode.LOOP && layout != null;
		float mainScale = layered ? layout.scaleFor(anim) : 1f;
		for (Map.Entry<String, Animation.KeyframeTrack[]> e : anim.bones.entrySet()) {
			// Layered animations resolve bone names through the layout, others through the model's
			// own names.
			int bone = layered ? layout.findBone(e.getKey()) : model.boneIndex(e.getKey());
			if (bone < 0)
				continue;
			Animation.KeyframeTrack[] channels = e.getValue();
			for (int kind = 0; kind < 3; kind++) {
				if (channels[kind] == null)
					continue;
				if (kind == 1 && layered && !layout.allowsBone(e.getKey()))
					continue;
				channels[kind].evaluate(time, scratch, 0);
				if (kind == 1 && mainScale != 1f)
					for (int i = 0; i < 3; i++)
						scratch[i] *= mainScale;
				int dst = bone * 9 + kind * 3;
				for (int i = 0; i < 3; i++)
					transforms[dst + i] += (scratch[i] - transforms[dst + i]) * weight;
			}
			// Written for every channel-bearing bone, so a later non-layered animation clears a
			// flag set earlier in the same pose.
			boneActive[bone] = layered;
		}
	}

	/** Interpolate this pose's transforms toward another pose's. */
	public void lerpTowards(BbPose other, float t) {
		for (int i = 0; i < transforms.length; i++)
			transforms[i] += (other.transforms[i] - transforms[i]) * t;
	}

	/** Per-bone matrices, each built on its parent's; with a full-body layout the root motion slot
	 *  and the layout's main bone pivots are applied as well. */
	public void computeMatrices(BbModel model, BoneLayout layout) {
		boolean layered = layout != null && layout.fullBody;
		workMatrix.identity();
		if (layered) {
			// root motion from the extra slot, rotating around the layout's center
			int a = boneCount * 9;
			float[] center = layout.center;
			// X position and x/y rotation are negated while the others are not, matching the
			// per-bone transform below.
			workMatrix.translate(-transforms[a + 3] + center[0], transforms[a + 4] + center[1], transforms[a + 5] + center[2]);
			applyRotation(workMatrix, -transforms[a], -transforms[a + 1], transforms[a + 2]);
			workMatrix.translate(-center[0], -center[1], -center[2]);
		}
		// Parent matrices must be computed first, so each bone's parent is expected to come before
		// it in order.
		for (int bone = 0; bone < boneCount; bone++) {
			int parent = model.boneParents[bone];
			Matrix4f target = boneMatrices[bone];
			// pinned children of the active main bone take the main bone's rest frame instead of its animated one
			if (layered && parent >= 0 && parent == layout.mainIndex && boneActive[parent] && layout.pinnedBones[bone]) {
				int gp = model.boneParents[parent];
				target.set(gp >= 0 ? boneMatrices[gp] : workMatrix);
				float pivotX = model.boneOffsets[parent * 3], pivotY = model.boneOffsets[parent * 3 + 1], pivotZ = model.boneOffsets[parent * 3 + 2];
				target.translate(pivotX, pivotY, pivotZ);
				applyRotation(target, model.boneRotations[parent * 3], model.boneRotations[parent * 3 + 1], model.boneRotations[parent * 3 + 2]);
				target.translate(-pivotX, -pivotY, -pivotZ);
			} else if (parent >= 0)
				target.set(boneMatrices[parent]);
			else if (layered && layout.forearmBones[bone] && boneActive[layout.mainIndex])
				target.set(boneMatrices[layout.mainIndex]); // root bone follows the active main bone
			else
				target.set(workMatrix);

			// the active main bone pivots on the layout's anchor instead of its own offset
			float pivotX, pivotY, pivotZ;
			if (layered && bone == layout.mainIndex && boneActive[bone]) {
				pivotX = layout.anchor[0];
				pivotY = layout.anchor[1];
				pivotZ = layout.anchor[2];
			} else {
				pivotX = model.boneOffsets[bone * 3];
				pivotY = model.boneOffsets[bone * 3 + 1];
				pivotZ = model.boneOffsets[bone * 3 + 2];
			}
			int trs = bone * 9;
			target.translate(-transforms[trs + 3] + pivotX, transforms[trs + 4] + pivotY, pivotZ + transforms[trs + 5]);
			applyRotation(target, model.boneRotations[bone * 3] - transforms[trs], model.boneRotations[bone * 3 + 1] - transforms[trs + 1], model.boneRotations[bone * 3 + 2] + transforms[trs + 2]);
			// Scale is skipped when all three factors are exactly 1, saving matrix work for
			// unscaled bones.
			if (transforms[trs + 6] != 1f || transforms[trs + 7] != 1f || transforms[trs + 8] != 1f)
				target.scale(transforms[trs + 6], transforms[trs + 7], transforms[trs + 8]);
			target.translate(-pivotX, -pivotY, -pivotZ);
		}
	}

	/** Euler rotation in degrees, applied Z, then Y, then X. */
	private static void applyRotation(Matrix4f matrix, float x, float y, float z) {
		if (z != 0f) matrix.rotateZ(z * DEG_TO_RAD);
		if (y != 0f) matrix.rotateY(y * DEG_TO_RAD);
		if (x != 0f) matrix.rotateX(x * DEG_TO_RAD);
	}
}
