// Stand-in for dev.kosmx.playerAnim.core.util.Ease (playerAnimator): easing curves.
package dev.kosmx.playerAnim.core.util;

public enum Ease {
    /**
     * Five curves here; playerAnimator's Ease has more, such as cubic and elastic.
     */
    LINEAR, CONSTANT, INSINE, OUTSINE, INOUTSINE
}
