// Stand-in for dev.kosmx.playerAnim.impl.animation.AnimationApplier (playerAnimator): applies a player's animation; holds no animation here.
package dev.kosmx.playerAnim.impl.animation;

import dev.kosmx.playerAnim.core.util.Pair;

public class AnimationApplier {
    public boolean isActive() {
        return false;
    }

    /** The bend (axis angle, bend angle) of a body part; none here. */
    public Pair<Float, Float> getBend(String part) {
        return null;
    }
}
