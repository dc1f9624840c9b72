// Stand-in for dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode (playerAnimator's first-person rendering pass; written from the mod's callers).
package dev.kosmx.playerAnim.api.firstPerson;

public enum FirstPersonMode {
    NONE;

    private static boolean firstPersonPass;

    /** Whether the player model is being drawn for the first-person view now. */
    public static boolean isFirstPersonPass() {
        return firstPersonPass;
    }

    public static void setFirstPersonPass(boolean pass) {
        firstPersonPass = pass;
    }
}
