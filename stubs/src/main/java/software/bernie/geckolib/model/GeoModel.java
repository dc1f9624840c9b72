// Stand-in for software.bernie.geckolib.model.GeoModel (GeckoLib, written from the mod's callers): where an animatable's model, texture and animations are.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public abstract class GeoModel<T extends GeoAnimatable> {
    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    private final software.bernie.geckolib.core.animation.AnimationProcessor<T> processor = new software.bernie.geckolib.core.animation.AnimationProcessor<>();

    public software.bernie.geckolib.core.animation.AnimationProcessor<T> getAnimationProcessor() {
        return processor;
    }

    /** Runs after the animation is applied for a frame; nothing by default. */
    public void setCustomAnimations(T animatable, long instanceId, software.bernie.geckolib.core.animation.AnimationState<T> animationState) {
    }

    private final java.util.Map<ResourceLocation, software.bernie.geckolib.cache.object.BakedGeoModel> bakedModels = new java.util.HashMap<>();

    /** The baked model loaded from that resource (the stand-in loads none: a model with no bones, kept per resource). */
    public software.bernie.geckolib.cache.object.BakedGeoModel getBakedModel(ResourceLocation location) {
        // The processor's bones are never filled from this model, unlike GeckoLib, which hands the
        // active model's bones to the processor, so getAnimationProcessor().getBone finds only
        // bones registered by hand.
        return bakedModels.computeIfAbsent(location, l -> new software.bernie.geckolib.cache.object.BakedGeoModel(new java.util.ArrayList<>()));
    }
}
