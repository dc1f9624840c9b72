// Stand-in for software.bernie.geckolib.util.GeckoLibUtil (written from the mod's callers).
package software.bernie.geckolib.util;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;

public final class GeckoLibUtil {
    private GeckoLibUtil() {
    }

    public static AnimatableInstanceCache createInstanceCache(GeoAnimatable animatable) {
        // GeckoLib chooses a singleton or a per-instance cache by whether the animatable is an
        // entity or block entity; this stub gives every animatable the same cache class.
        return new AnimatableInstanceCache(animatable);
    }
}
