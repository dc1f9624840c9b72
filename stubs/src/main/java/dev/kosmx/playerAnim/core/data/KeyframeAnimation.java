// Stand-in for dev.kosmx.playerAnim.core.data.KeyframeAnimation (playerAnimator): keyframe data, known here by name only.
package dev.kosmx.playerAnim.core.data;

public class KeyframeAnimation {
    public final String name;

    public KeyframeAnimation(String name) {
        this.name = name;
    }
}
