// Stand-in for software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache (written from the mod's callers).
package software.bernie.geckolib.core.animatable.instance;

public class AnimatableInstanceCache {
}
