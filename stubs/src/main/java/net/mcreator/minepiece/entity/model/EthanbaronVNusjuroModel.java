// Stand-in for net.mcreator.minepiece.entity.model.EthanbaronVNusjuroModel (the host's GeckoLib model of Ethanbaron V. Nusjuro; written from the mod's callers, which only test for it): its files in the host namespace. The host entity stand-in is no GeoAnimatable here, so the model is generic.
package net.mcreator.minepiece.entity.model;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class EthanbaronVNusjuroModel<T extends GeoAnimatable> extends GeoModel<T> {
    @Override
    public ResourceLocation getModelResource(T animatable) {
        return new ResourceLocation("minepiece", "geo/ethanbaron_v_nusjuro.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return new ResourceLocation("minepiece", "textures/entities/ethanbaron_v_nusjuro.png");
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return new ResourceLocation("minepiece", "animations/ethanbaron_v_nusjuro.animation.json");
    }
}
