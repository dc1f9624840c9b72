package net.mcreator.voidcentury.ability;

import java.util.Arrays;
import java.util.Map;

import org.joml.Matrix4f;

/**
 * Animation pose of a {@link BbModel}: nine values per bone (rotation, position and scale
 * triples, {@code [bone*9 + kind*3 + axis]}), one extra slot past the last bone for the
 * whole-model "body" channel of the head-only layout, and the per-bone matrices built from them.
 * (Part 004's support.BbPose does the same for its model classes.)
 */
public final class BonePose {
	private static final float DEG_TO_RAD = 0.017453292F;

	public final float[] values;
	public final Matrix4f[] matrices;
	private final int boneCount;
	private final float[] scratch = new float[3];
	private final Matrix4f root = new Matrix4f();

	public BonePose(int boneCount) {
		this.boneCount = boneCount;
		values = new float[(boneCount + 1) * 9];
		matrices = new Matrix4f[boneCount];
		for (int i = 0; i < boneCount; i++)
			matrices[i] = new Matrix4f();
		reset();
	}

	/** Rest pose: no rotation or offset, scale 1. */
	public void reset() {
		Arrays.fill(values, 0F);
		for (int i = 0; i <= boneCount; i++)
			values[i * 9 + 6] = values[i * 9 + 7] = values[i * 9 + 8] = 1F;
	}

	/** Blends the animation's tracks at {@code time} into the pose by {@code weight}; with a layout,
	 *  bone names resolve through it and positions are scaled by it. */
	public void apply(BbModel model, Animation anim, float time, float weight, BbBoneLayout layout) {
		float scale = layout == null ? 1F : layout.scaleFor(anim);
		for (Map.Entry<String, Animation.KeyframeTrack[]> e : anim.bones.entrySet()) {
			if (layout != null && !layout.appliesTo(e.getKey()))
				continue;
			int bone = layout != null ? layout.resolveBone(e.getKey()) : model.findBone(e.getKey());
			if (bone < 0 || bone > boneCount)
				continue;
			Animation.KeyframeTrack[] tracks = e.getValue();
			for (int kind = 0; kind < 3; kind++) {
				if (tracks[kind] == null)
					continue;
				tracks[kind].evaluate(time, scratch, 0);
				if (kind == 1 && scale != 1F)
					for (int i = 0; i < 3; i++)
						scratch[i] *= scale;
				int dst = bone * 9 + kind * 3;
				for (int i = 0; i < 3; i++)
					values[dst + i] += (scratch[i] - values[dst + i]) * weight;
			}
		}
	}

	/** Moves this pose's values toward {@code other}'s by {@code t}. */
	public void lerp(BonePose other, float t) {
		for (int i = 0; i < values.length; i++)
			values[i] += (other.values[i] - values[i]) * t;
	}

	/** Per-bone matrices, each built on its parent's. With a head-only layout the extra slot moves
	 *  the whole model around the hip pivot; cloak root bones follow the body bone. */
	public void bake(BbModel model, BbBoneLayout layout) {
		root.identity();
		if (layout != null && layout.headOnly) {
			int a = boneCount * 9;
			float[] c = layout.hipPivot;
			root.translate(-values[a + 3] + c[0], values[a + 4] + c[1], values[a + 5] + c[2]);
			rotate(root, -values[a], -values[a + 1], values[a + 2]);
			root.translate(-c[0], -c[1], -c[2]);
		}
		// Parents come before their children in the model's bone order.
		for (int bone = 0; bone < boneCount; bone++) {
			int parent = model.boneParents[bone];
			Matrix4f target = matrices[bone];
			if (parent >= 0)
				target.set(matrices[parent]);
			else if (layout != null && layout.cloaks[bone])
				target.set(matrices[layout.bodyIndex]);
			else
				target.set(root);
			float px = model.bonePivots[bone * 3], py = model.bonePivots[bone * 3 + 1], pz = model.bonePivots[bone * 3 + 2];
			int v = bone * 9;
			target.translate(-values[v + 3] + px, values[v + 4] + py, values[v + 5] + pz);
			rotate(target, model.boneRotations[bone * 3] - values[v], model.boneRotations[bone * 3 + 1] - values[v + 1],
					model.boneRotations[bone * 3 + 2] + values[v + 2]);
			if (values[v + 6] != 1F || values[v + 7] != 1F || values[v + 8] != 1F)
				target.scale(values[v + 6], values[v + 7], values[v + 8]);
			target.translate(-px, -py, -pz);
		}
	}

	/** Euler rotation in degrees, applied Z, then Y, then X. */
	private static void rotate(Matrix4f m, float x, float y, float z) {
		if (z != 0F) m.rotateZ(z * DEG_TO_RAD);
		if (y != 0F) m.rotateY(y * DEG_TO_RAD);
		if (x != 0F) m.rotateX(x * DEG_TO_RAD);
	}
}
