// Stand-in for dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier (playerAnimator): a fade of a length and ease.
package dev.kosmx.playerAnim.api.layered.modifier;

import dev.kosmx.playerAnim.core.util.Ease;

/**
 * Concrete here; in playerAnimator this class is abstract.
 */
public class AbstractFadeModifier {
    public final int length;
    public final Ease ease;

    protected AbstractFadeModifier(int length, Ease ease) {
        this.length = length;
        this.ease = ease;
    }

    public static AbstractFadeModifier standardFadeIn(int length, Ease ease) {
        return new AbstractFadeModifier(length, ease);
    }
}
