// Stand-in for dev.kosmx.playerAnim.api.layered.modifier.MirrorModifier (playerAnimator): plays an animation mirrored left to right.
package dev.kosmx.playerAnim.api.layered.modifier;

/**
 * Only keeps the flag; playerAnimator's swaps left and right parts.
 */
public class MirrorModifier extends AbstractModifier {
    private final boolean enabled;

    public MirrorModifier(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
