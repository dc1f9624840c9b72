/*
 * Blends a fixed arm pose into an AnimationPose. For each of two sides it measures the direction
 * from the model's shoulder to its hand, builds a goal direction from the shoulder pivot, the root
 * bone's bounds and the state's arm pivot, and turns the difference into three Euler angles.
 * solveArmPose does the geometry and the blending for each side, and computeArmAngles converts the
 * pair of directions into degrees through a JOML shortest-arc quaternion and its rotation matrix.
 * The pose arrays are written in place, so the caller's weight decides how much of the existing
 * animation survives.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix3f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

@OnlyIn(Dist.CLIENT)
final class ArmPoseSolver {
    private ArmPoseSolver() {
    }

    static void solveArmPose(AnimationPose pose, BbModelLoader model, ArmPoseState state, float weight) {
        // Bounds hold six floats per bone, so index +2 reads the root bone's third coordinate.
        // Without a root bone the Z goal is measured from 0.
        float rootZ = state.rootBone >= 0 ? model.boneBounds[state.rootBone * 6 + 2] : 0;

        // The two side prefixes come from the string table, and each is completed with "_arm" or
        // "_hand" to find bones. A side whose arm bone is absent is skipped.
        for (String side : new String[]{StringTable.getString(275), StringTable.getString(276)}) {
            int shoulder = model.boneIndex(side + "_arm");
            if (shoulder < 0) continue;

            float ax = model.bonePivots[shoulder * 3];
            float ay = model.bonePivots[shoulder * 3 + 1];
            float az = model.bonePivots[shoulder * 3 + 2];

            int handBone = model.boneIndex(side + "_hand");
            float tx2, ty2, tz2;
            if (handBone >= 0) {
                tx2 = model.bonePivots[handBone * 3];
                ty2 = model.bonePivots[handBone * 3 + 1];
                tz2 = model.bonePivots[handBone * 3 + 2];
            } else {
                // Without a hand bone, the end point is the middle of the arm's bounds in X and Z,
                // at the Y of the first bounds corner.
                tx2 = (model.boneBounds[shoulder * 6] + model.boneBounds[shoulder * 6 + 3]) / 2;
                ty2 = model.boneBounds[shoulder * 6 + 1];
                tz2 = (model.boneBounds[shoulder * 6 + 2] + model.boneBounds[shoulder * 6 + 5]) / 2;
            }

            float armCurX = tx2 - ax;
            float armCurY = ty2 - ay;
            float armCurZ = tz2 - az;
            float armLen = Mth.m_14116_(armCurX * armCurX + armCurY * armCurY + armCurZ * armCurZ);
            // Arms shorter than one unit are skipped, which also keeps the division below away
            // from zero.
            if (armLen < 1.0f) continue;

            float dirX = armCurX / armLen;
            float dirY = armCurY / armLen;
            float dirZ = armCurZ / armLen;

            // Only the sign of the shoulder pivot's X picks the side-specific constants; a pivot
            // at exactly 0 is treated like a negative one.
            int facingSign = ax > 0.0f ? 1 : 0;
            // Example: ax = 5 gives mirXTarget = -1.5 and goalDirX = -6.5, so the arm reaches
            // across to a point 30% of the shoulder's distance on the other side of 0.
            float mirXTarget = -Math.signum(ax) * 0.3F * Math.abs(ax);
            float goalDirX = mirXTarget - ax;
            float goalDirY = state.armPivot[1] - (facingSign != 0 ? 0.02F : 0.14F) * armLen - ay;
            float goalDirZ = rootZ - 0.55F * armLen - (facingSign != 0 ? 2 : 0) - az;

            float[] q = computeArmAngles(dirX, dirY, dirZ, goalDirX, goalDirY, goalDirZ);
            if (q == null) continue;

            int o9 = shoulder * 9;
            for (int i = 0; i < 3; i++) {
                // Slots 0-2 of the nine per bone move toward the new angles by weight. At weight
                // 0.5, a value of 10 with a target of 30 becomes 20.
                pose.boneTransforms[o9 + i] += (q[i] - pose.boneTransforms[o9 + i]) * weight;
            }
            // Slots 3-5 and the bone offset are scaled by (1 - weight) toward zero, so weight 1
            // clears them.
            for (int i = 3; i < 6; i++) {
                pose.boneTransforms[o9 + i] -= pose.boneTransforms[o9 + i] * weight;
            }

            pose.boneOffsets[shoulder] -= pose.boneOffsets[shoulder] * weight;
            // The flag is set even when weight is 0 and nothing changed.
            pose.boneAnimated[shoulder] = true;
        }
    }

    // Euler angles in degrees that rotate the current direction onto the target; null for a zero target.
    private static float[] computeArmAngles(float curX, float curY, float curZ,
                                            float tgtX, float tgtY, float tgtZ) {
        // The squared length is tested here. A near-zero goal therefore returns null and the
        // caller skips the side instead of normalizing a zero vector.
        if (tgtX * tgtX + tgtY * tgtY + tgtZ * tgtZ < 1.0e-8f) return null;

        Vector3f target = new Vector3f(tgtX, tgtY, tgtZ).normalize();
        Quaternionf rot = new Quaternionf().rotationTo(curX, curY, curZ, target.x, target.y, target.z);
        Matrix3f m = new Matrix3f().set(rot);

        // Pitch comes from matrix entry m02, bounded to [-1, 1] before asin. Roll and yaw come
        // from atan2 of neighbouring entries.
        float bboxPitch = (float) Math.asin(Mth.m_14036_(-m.m02, -1f, 1f));
        float bboxRoll = (float) Math.atan2(m.m12, m.m22);
        float bboxYaw = (float) Math.atan2(m.m01, m.m00);

        // 57.295776 is 180/π. Roll and pitch change sign while yaw keeps it, and the array order
        // is roll, pitch, yaw.
        return new float[]{-bboxRoll * 57.295776F, -bboxPitch * 57.295776F, bboxYaw * 57.295776F};
    }
}
