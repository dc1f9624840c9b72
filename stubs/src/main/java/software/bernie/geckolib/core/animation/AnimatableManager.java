// Stand-in for software.bernie.geckolib.core.animation.AnimatableManager (written from the mod's callers).
package software.bernie.geckolib.core.animation;

public class AnimatableManager {
    public static class ControllerRegistrar {
    }
}
