// Stand-in for dev.kosmx.playerAnim.impl.IAnimatedPlayer (playerAnimator): a player that carries an animation.
package dev.kosmx.playerAnim.impl;

import dev.kosmx.playerAnim.impl.animation.AnimationApplier;

public interface IAnimatedPlayer {
    AnimationApplier playerAnimator_getAnimation();
}
