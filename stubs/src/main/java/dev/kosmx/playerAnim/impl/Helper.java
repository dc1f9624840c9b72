// Stand-in for dev.kosmx.playerAnim.impl.Helper (playerAnimator): its switches; bending is off (no bendy-lib here).
package dev.kosmx.playerAnim.impl;

public final class Helper {
    private Helper() {
    }

    public static boolean isBendEnabled() {
        // Fixed here; playerAnimator's is true when bendy-lib is present.
        return false;
    }
}
