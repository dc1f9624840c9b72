// Stand-in for dev.kosmx.playerAnim.api.layered.IAnimation (playerAnimator): an animation a player's layer can hold.
package dev.kosmx.playerAnim.api.layered;

public interface IAnimation {
    default boolean isActive() {
        return true;
    }
}
