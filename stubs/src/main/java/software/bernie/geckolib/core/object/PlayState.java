// Stand-in for software.bernie.geckolib.core.object.PlayState (written from the mod's callers).
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE,
    STOP
}
