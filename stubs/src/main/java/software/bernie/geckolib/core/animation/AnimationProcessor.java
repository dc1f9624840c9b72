// Stand-in for software.bernie.geckolib.core.animation.AnimationProcessor (GeckoLib, written from the mod's callers): the bones of a loaded model by name.
package software.bernie.geckolib.core.animation;

import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, CoreGeoBone> bones = new LinkedHashMap<>();

    /** The bone of that name in the loaded model, or null. */
    public CoreGeoBone getBone(String name) {
        return bones.get(name);
    }

    /** Stand-in loading: the real one fills the bones from the model file. */
    public void registerBone(CoreGeoBone bone) {
        bones.put(bone.getName(), bone);
    }
}
