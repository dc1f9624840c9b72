// Stand-in for software.bernie.geckolib.core.animation.RawAnimation (written from the mod's callers).
package software.bernie.geckolib.core.animation;

public class RawAnimation {
}
