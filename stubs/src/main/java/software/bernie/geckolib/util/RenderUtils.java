// Stand-in for GeckoLib's software.bernie.geckolib.util.RenderUtils (written from the mod's callers; a mixin target):
// turns the pose stack by a bone's rotation.
package software.bernie.geckolib.util;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public final class RenderUtils {
    private RenderUtils() {
    }

    /** Rotates about Y, then X by the bone's rotation (radians). */
    public static void rotateMatrixAroundBone(PoseStack poseStack, CoreGeoBone bone) {
        if (bone.getRotY() != 0) poseStack.m_252781_(Axis.f_252436_.rotation(bone.getRotY()));
        if (bone.getRotX() != 0) poseStack.m_252781_(Axis.f_252529_.rotation(bone.getRotX()));
    }
}
