// Stand-in for software.bernie.geckolib.core.animation.AnimationState (written from the mod's callers).
package software.bernie.geckolib.core.animation;

public class AnimationState<T> {
}
