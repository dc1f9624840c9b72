// Stand-in for software.bernie.geckolib.core.animation.AnimationController (written from the mod's callers).
package software.bernie.geckolib.core.animation;

public class AnimationController {
    public static class State {
    }
}
