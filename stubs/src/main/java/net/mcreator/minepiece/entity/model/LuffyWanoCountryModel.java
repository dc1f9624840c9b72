// Stand-in for net.mcreator.minepiece.entity.model.LuffyWanoCountryModel (the host's GeckoLib model of its Wano Luffy; written from the mod's callers): its files in the host namespace, by the mob's texture name.
package net.mcreator.minepiece.entity.model;

import net.mcreator.minepiece.entity.LuffyWanoCountryEntity;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.model.GeoModel;

public class LuffyWanoCountryModel extends GeoModel<LuffyWanoCountryEntity> {
    @Override
    public ResourceLocation getModelResource(LuffyWanoCountryEntity animatable) {
        return new ResourceLocation("minepiece", "geo/luffy_wano_country.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(LuffyWanoCountryEntity animatable) {
        String texture = animatable == null || animatable.getTexture() == null ? "luffy_wano_country" : animatable.getTexture();
        return new ResourceLocation("minepiece", "textures/entities/" + texture + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(LuffyWanoCountryEntity animatable) {
        return new ResourceLocation("minepiece", "animations/luffy_wano_country.animation.json");
    }
}
