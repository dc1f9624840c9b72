// Stand-in for software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache (written from the mod's callers): one animatable's controllers, registered on first use.
package software.bernie.geckolib.core.animatable.instance;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;

public class AnimatableInstanceCache {
    protected final GeoAnimatable animatable;
    private AnimatableManager<?> manager;

    public AnimatableInstanceCache(GeoAnimatable animatable) {
        this.animatable = animatable;
    }

    /** The animatable's manager; its controllers are registered the first time it is asked for. */
    public AnimatableManager<?> getManager() {
        // This stub keeps a single manager per cache, where GeckoLib's cache gives a manager for
        // each instance id.
        if (manager == null)
            manager = new AnimatableManager<>(animatable);
        return manager;
    }
}
