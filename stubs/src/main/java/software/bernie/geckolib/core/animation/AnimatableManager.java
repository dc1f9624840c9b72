// Stand-in for software.bernie.geckolib.core.animation.AnimatableManager (written from the mod's callers): an animatable's controllers by name.
package software.bernie.geckolib.core.animation;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();

    /** Registers the animatable's controllers. */
    @SuppressWarnings("unchecked")
    public AnimatableManager(GeoAnimatable animatable) {
        ControllerRegistrar registrar = new ControllerRegistrar();
        animatable.registerControllers(registrar);
        for (AnimationController<? extends GeoAnimatable> controller : registrar.controllers.values())
            controllers.put(controller.getName(), (AnimationController<T>) controller);
    }

    public Map<String, AnimationController<T>> getAnimationControllers() {
        return Collections.unmodifiableMap(controllers);
    }

    public static final class ControllerRegistrar {
        private final Map<String, AnimationController<? extends GeoAnimatable>> controllers = new LinkedHashMap<>();

        public ControllerRegistrar add(AnimationController<?>... controllers) {
            for (AnimationController<?> controller : controllers)
                this.controllers.put(controller.getName(), controller);
            return this;
        }

        public ControllerRegistrar remove(String name) {
            controllers.remove(name);
            return this;
        }
    }
}
