/*
 * Holds one model's animated pose as flat per-bone arrays and turns it into one JOML matrix per
 * bone. updateBones evaluates a clip's keyframes at a given time and lerps them into the arrays by
 * weight, and blendFrom lerps toward another pose. computeBoneMatrices then walks the bones in
 * index order, composing each bone's pivot, rotation, translation and scale onto its parent's
 * matrix. Callers reset, update or blend, then compute, because the matrices reflect only what the
 * arrays hold at compute time. An optional ArmPoseState adds a whole-model transform and a chain
 * of bones that follow an animated arm root.
 */
package net.mcreator.voidcentury.misc;

import java.util.Arrays;
import java.util.Map;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix4f;

/** Per-model bone transform state, matrices, and BBModel keyframe evaluation. */
@OnlyIn(Dist.CLIENT)
final class AnimationPose {

    /**
     * Nine floats per slot, matching keyframe channels 0, 1 and 2: rotation in degrees at 0-2,
     * position at 3-5 and scale at 6-8. Slot boneCount, one past the last bone, is read as the
     * whole-model transform when a right-side arm state is given.
     */
    final float[] boneTransforms;
    /**
     * True for bones that updateBones last wrote with arm handling on; sized like boneTransforms
     * so the extra slot also has a flag.
     */
    final boolean[] boneAnimated;
    /**
     * One value per bone, written by applyOffsetFromKeyframe and blended in blendFrom.
     */
    final float[] boneOffsets;
    /**
     * Output of computeBoneMatrices, allocated once and overwritten in place on each call.
     */
    final Matrix4f[] boneMatrices;

    // Enables the player-arm chain transform in computeBoneMatrices
    boolean chainEnabled;

    private final int     boneCount;
    /**
     * Receives each keyframe evaluation and is read straight after, so one buffer serves every
     * channel.
     */
    private final float[] scratchVector = new float[3];
    /**
     * Base matrix for parentless bones; identity unless a right-side arm state adds the extra
     * slot's transform.
     */
    private final Matrix4f rootMatrix         = new Matrix4f();
    /**
     * Chain root's animated rotation about the hand pivot, shared by every chain bone within one
     * computeBoneMatrices pass.
     */
    private final Matrix4f parentOffsetMatrix = new Matrix4f();
    /**
     * Degrees to radians, about pi/180, so 90 degrees becomes about 1.5708.
     */
    private static final float DEG_TO_RAD = 0.017453292F;

    AnimationPose(int boneCount) {
        this.boneCount      = boneCount;
        this.boneTransforms = new float[(boneCount + 1) * 9];
        this.boneAnimated   = new boolean[boneCount + 1];
        this.boneOffsets    = new float[boneCount];
        this.boneMatrices   = new Matrix4f[boneCount];
        for (int i = 0; i < boneCount; i++) boneMatrices[i] = new Matrix4f();
        reset();
    }

    /** Clears all pose state; Values are Scale = 1. */
    void reset() {
        chainEnabled = false;
        Arrays.fill(boneTransforms, 0);
        Arrays.fill(boneAnimated,   false);
        Arrays.fill(boneOffsets,    0);
        // Default scales (all 1x)
        for (int b = 0; b <= boneCount; b++) {
            // Every slot, including the extra one at index boneCount, gets unit scale, so an
            // unanimated bone stays unscaled and a lerp toward a keyframe scale starts from 1.
            boneTransforms[b * 9 + 6] = 1;
            boneTransforms[b * 9 + 7] = 1;
            boneTransforms[b * 9 + 8] = 1;
        }
    }

    /** Drives the pose from a parsed {@link AnimationClip} at {@code time}. */
    void updateBones(BbModelLoader model, AnimationClip clip, float time, float weight,
                     ArmPoseState arms) {
        // Arm handling applies only to usable clips with an arm state; lengthMul then scales the
        // position channel, and 1 leaves it untouched.
        boolean armGate  = clip.isUsable() && arms != null;
        float   lengthMul = armGate ? arms.scaleFor(clip) : 1;
        clip.boneKeyframes.forEach((name, faces) -> {
            // A negative index means the group has no bone here, so at most it feeds a paired
            // bone's offset.
            int bone = armGate ? arms.boneIndex(name) : model.boneIndex(name);
            if (bone < 0) {
                applyOffsetFromKeyframe(model, clip, name, faces, time, weight);
                return;
            }
            for (int c = 0; c < 3; c++) {
                AnimationClip.FaceSet f = faces[c];
                if (f == null) continue;
                // The position channel is skipped for bones the arm state disallows, while
                // rotation and scale still apply.
                if (armGate && c == 1 && !arms.allowsBone(name)) continue;
                f.evaluate(time, scratchVector, 0);
                if (c == 1 && lengthMul != 1) for (int i = 0; i < 3; i++) scratchVector[i] *= lengthMul;
                int base = bone * 9 + c * 3;
                // Lerp by weight: a stored 10 moving toward a keyframe 30 at weight 0.25 becomes
                // 15; weight 1 replaces the value and weight 0 keeps it.
                for (int i = 0; i < 3; i++) boneTransforms[base + i] += (scratchVector[i] - boneTransforms[base + i]) * weight;
            }
            // The flag is overwritten, not combined, so an update without arm handling clears it
            // for every bone the clip touches.
            boneAnimated[bone] = armGate;
        });
    }

    /** Lerps this pose toward another pose by {@code weight}. */
    void blendFrom(AnimationPose src, float weight) {
        // src is indexed with this pose's array lengths, so its arrays must be at least as long;
        // weight 1 copies src.
        for (int i = 0; i < boneTransforms.length; i++)
            boneTransforms[i] += (src.boneTransforms[i] - boneTransforms[i]) * weight;
        for (int i = 0; i < boneOffsets.length; i++)
            boneOffsets[i]   += (src.boneOffsets[i]    - boneOffsets[i])    * weight;
    }

    // For bones missing from the model: blends the first channel's X value into the offset of a paired bone
    private void applyOffsetFromKeyframe(BbModelLoader model, AnimationClip clip,
            String groupName, AnimationClip.FaceSet[] rotFaces, float time, float weight) {
        if (rotFaces[0] == null) return;
        if (!MobAnimationRenderer.FLYING_CAPABLE_TYPES.contains(model.modelName)) return;
        // Only models in FLYING_CAPABLE_TYPES whose group name ends in one of four table suffixes
        // continue; the suffix pair chooses which of two names is appended to the prefix.
        boolean matchesFirst  = groupName.endsWith(StringTable.getString(361)) || groupName.endsWith(StringTable.getString(362));
        boolean matchesSecond = groupName.endsWith(StringTable.getString(316)) || groupName.endsWith(StringTable.getString(363));
        if (!matchesFirst && !matchesSecond) return;
        String prefix = groupName.startsWith(StringTable.getString(275)) ? StringTable.getString(275) : StringTable.getString(276);
        rotFaces[0].evaluate(time, scratchVector, 0);
        int offsetBone = model.boneIndex(prefix + (matchesFirst ? StringTable.getString(364) : StringTable.getString(365)));
        // Only the X value is used, and nothing happens when the built name matches no bone.
        if (offsetBone >= 0) boneOffsets[offsetBone] += (scratchVector[0] - boneOffsets[offsetBone]) * weight;
    }

    /** Builds the matrix of every bone on top of its parent's matrix. */
    void computeBoneMatrices(BbModelLoader model, ArmPoseState arms) {
        // A right-side arm state turns on the root transform and chain handling; without one every
        // parentless bone starts from identity.
        boolean player = arms != null && arms.rightSide;
        rootMatrix.identity();
        if (player) {
            int pi = boneCount * 9;
            float[] hp = arms.handPivot;
            // Same sign convention as the per-bone step, with X position and X and Y rotation
            // negated and Z kept; translating by the hand pivot and back makes the rotation turn
            // about that pivot.
            rootMatrix.translate(-boneTransforms[pi + 3] + hp[0], boneTransforms[pi + 4] + hp[1],
                                  boneTransforms[pi + 5] + hp[2]);
            applyRotation(rootMatrix, -boneTransforms[pi], -boneTransforms[pi + 1], boneTransforms[pi + 2]);
            rootMatrix.translate(-hp[0], -hp[1], -hp[2]);
        }
        int     chainRoot    = arms == null ? -1 : arms.rootBone;
        // The chain runs only when enabled, when the arm root index exists and when updateBones
        // marked that root animated.
        boolean usePlayerChain = player && chainEnabled
                && chainRoot >= 0 && boneAnimated[chainRoot];

        if (usePlayerChain) {
            float[] hp = arms.handPivot;
            int gi = chainRoot * 9;
            parentOffsetMatrix.identity().translate(hp[0], hp[1], hp[2]);
            applyRotation(parentOffsetMatrix, -boneTransforms[gi], -boneTransforms[gi + 1], boneTransforms[gi + 2]);
            parentOffsetMatrix.translate(-hp[0], -hp[1], -hp[2]);
        }

        // Bones are visited in index order and read boneMatrices[parent], so a parent needs a
        // lower index than its children to pass on this pass's matrix instead of the previous one.
        for (int b = 0; b < boneCount; b++) {
            int parent = model.boneParents[b];
            Matrix4f m = boneMatrices[b];
            // Chain bones are the chain root itself plus overridden bones whose name lacks table
            // string 296 and that hang directly off the root or are marked independent.
            boolean chainBone = usePlayerChain
                    && (b == chainRoot || arms.hasOverride[b]
                        && !model.boneNames[b].contains(StringTable.getString(296))
                        && (parent == chainRoot || arms.independent[b]));
            if (chainBone) {
                // Direct children of the chain root start from their grandparent, so the root's
                // own matrix is replaced by parentOffsetMatrix plus the root's rest rotation.
                int src = (b != chainRoot && parent == chainRoot) ? model.boneParents[parent] : parent;
                m.set(src >= 0 ? boneMatrices[src] : rootMatrix).mul(parentOffsetMatrix);
                if (parent == chainRoot) applyBonePivot(m, model, parent, 0, 0, 0);
                if (b == chainRoot)      applyBonePivot(m, model, b, 0, 0, 0);
                else { int o = b * 9; applyBonePivot(m, model, b, -boneTransforms[o], -boneTransforms[o + 1], boneTransforms[o + 2]); }
                // Chain bones skip the position and scale step below, so only rotations reach
                // them.
                continue;
            }
            // player is tested first, so arms is never read when it is null; this branch also runs
            // when the chain is off.
            if (player && parent >= 0 && parent == arms.rootBone
                    && boneAnimated[parent] && arms.hasOverride[b]) {
                // Pin to grandparent, skip overridden parent rotation
                int gp = model.boneParents[parent];
                m.set(gp >= 0 ? boneMatrices[gp] : rootMatrix);
                float pvx = model.bonePivots[parent * 3], pvy = model.bonePivots[parent * 3 + 1], pvz = model.bonePivots[parent * 3 + 2];
                m.translate(pvx, pvy, pvz);
                applyRotation(m, model.boneRotations[parent * 3], model.boneRotations[parent * 3 + 1], model.boneRotations[parent * 3 + 2]);
                m.translate(-pvx, -pvy, -pvz);
            } else if (parent >= 0) {
                m.set(boneMatrices[parent]);
            } else {
                // Unmatched animated roots inherit root-bone chain
                m.set(player && arms.bendsElbow[b] && boneAnimated[arms.rootBone]
                        ? boneMatrices[arms.rootBone] : rootMatrix);
            }
            float px, py, pz;
            // An animated arm root turns about the arm state's armPivot instead of the model
            // pivot.
            if (player && b == arms.rootBone && boneAnimated[b]) {
                px = arms.armPivot[0]; py = arms.armPivot[1]; pz = arms.armPivot[2];
            } else {
                px = model.bonePivots[b * 3]; py = model.bonePivots[b * 3 + 1]; pz = model.bonePivots[b * 3 + 2];
            }
            int ti = b * 9;
            // Translating to pivot plus animated position, rotating and scaling, then translating
            // back makes both act about the pivot; with a rest X rotation of 0 and an animated X
            // of 30, rx is -30 degrees.
            m.translate(-boneTransforms[ti + 3] + px, boneTransforms[ti + 4] + py, boneTransforms[ti + 5] + pz);
            float rx = model.boneRotations[b * 3]     - boneTransforms[ti];
            float ry = model.boneRotations[b * 3 + 1] - boneTransforms[ti + 1];
            float rz = model.boneRotations[b * 3 + 2] + boneTransforms[ti + 2];
            applyRotation(m, rx, ry, rz);
            // Unit scale is skipped, which gives the same matrix without the multiply.
            if (boneTransforms[ti + 6] != 1 || boneTransforms[ti + 7] != 1 || boneTransforms[ti + 8] != 1)
                m.scale(boneTransforms[ti + 6], boneTransforms[ti + 7], boneTransforms[ti + 8]);
            m.translate(-px, -py, -pz);
        }
    }

    private static void applyBonePivot(Matrix4f m, BbModelLoader model, int b,
                                        float roffX, float roffY, float roffZ) {
        // Applies the rest rotation plus the given offsets about the bone's model pivot; zero
        // offsets give the rest pose alone.
        float px = model.bonePivots[b * 3], py = model.bonePivots[b * 3 + 1], pz = model.bonePivots[b * 3 + 2];
        m.translate(px, py, pz);
        applyRotation(m, model.boneRotations[b * 3] + roffX, model.boneRotations[b * 3 + 1] + roffY,
                         model.boneRotations[b * 3 + 2] + roffZ);
        m.translate(-px, -py, -pz);
    }

    /** Rotates by Z, then Y, then X (in degrees), skipping each axis whose angle is zero. */
    private static void applyRotation(Matrix4f m, float rx, float ry, float rz) {
        // JOML post-multiplies, so the result is M·Rz·Ry·Rx and a vertex turns about X first; a
        // zero angle is skipped because it would be identity.
        if (rz != 0) m.rotateZ(rz * DEG_TO_RAD);
        if (ry != 0) m.rotateY(ry * DEG_TO_RAD);
        if (rx != 0) m.rotateX(rx * DEG_TO_RAD);
    }
}
