// Stand-in for GeckoLib's software.bernie.geckolib.util.RenderUtils (written from the mod's callers; a mixin target):
// the bone-rotation step whose return GeoClothMixin hooks. Nothing here draws bones, so it does nothing.
package software.bernie.geckolib.util;

import com.mojang.blaze3d.vertex.PoseStack;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public final class RenderUtils {
    private RenderUtils() {
    }

    /** Where GeckoLib turns the pose stack by a bone's own rotation; no renderer here calls it. */
    public static void rotateMatrixAroundBone(PoseStack poseStack, CoreGeoBone bone) {
    }
}
