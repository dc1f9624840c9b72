// Stand-in for dev.kosmx.playerAnim.api.layered.modifier.AbstractModifier (playerAnimator): a change applied to a layer's animation.
package dev.kosmx.playerAnim.api.layered.modifier;

public abstract class AbstractModifier {
}
