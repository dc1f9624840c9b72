// Stand-in for dev.kosmx.playerAnim.impl.animation.IBendHelper (playerAnimator): bends a pose stack.
package dev.kosmx.playerAnim.impl.animation;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.kosmx.playerAnim.core.util.Pair;

public interface IBendHelper {
    /** Rotates the pose stack by the bend; nothing is drawn here, so the stack is left as it is. */
    static void rotateMatrixStack(PoseStack stack, Pair<Float, Float> bend) {
    }
}
