// Stand-in for dev.kosmx.playerAnim.impl.animation.AnimationApplier (playerAnimator): applies a player's animation; holds no animation here.
package dev.kosmx.playerAnim.impl.animation;

import dev.kosmx.playerAnim.core.util.Pair;

public class AnimationApplier {
    public boolean isActive() {
        // Always false; playerAnimator's is true while an animation plays.
        return false;
    }

    /** A part's transform of that kind; the default given, as nothing plays here. */
    public dev.kosmx.playerAnim.core.util.Vec3f get3DTransform(String part, dev.kosmx.playerAnim.api.TransformType type, dev.kosmx.playerAnim.core.util.Vec3f value) {
        return value;
    }

    /** The bend (axis angle, bend angle) of a body part; none here. */
    public Pair<Float, Float> getBend(String part) {
        return null;
    }
}
