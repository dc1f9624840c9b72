// Stand-in for dev.kosmx.playerAnim.api.TransformType (playerAnimator): the kinds of a part's transform.
package dev.kosmx.playerAnim.api;

public enum TransformType {
    POSITION, ROTATION, BEND, SCALE
}
