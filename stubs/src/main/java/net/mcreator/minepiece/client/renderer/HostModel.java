// Stand-in helper for the host's GeckoLib models (written from the mod's callers): a mob's files in the host namespace under its id, by its texture name when it has one.
package net.mcreator.minepiece.client.renderer;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

class HostModel<T extends GeoAnimatable> extends GeoModel<T> {
    private final String id;

    HostModel(String id) {
        this.id = id;
    }

    @Override
    public ResourceLocation getModelResource(T animatable) {
        return new ResourceLocation("minepiece", "geo/" + id + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return new ResourceLocation("minepiece", "textures/entities/" + id + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return new ResourceLocation("minepiece", "animations/" + id + ".animation.json");
    }
}
