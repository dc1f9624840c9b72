// Stand-in for net.mcreator.minepiece.entity.model.KaidouModel (the host's Kaidou GeckoLib model, a class the mod's mixins target; plain).
package net.mcreator.minepiece.entity.model;

import net.mcreator.minepiece.entity.KaidouEntity;
import net.minecraft.resources.ResourceLocation;

public class KaidouModel {
    public ResourceLocation getModelResource(KaidouEntity entity) {
        return new ResourceLocation("minepiece", "geo/kaidou.geo.json");
    }

    public ResourceLocation getTextureResource(KaidouEntity entity) {
        return new ResourceLocation("minepiece", "textures/entities/" + entity.getTexture() + ".png");
    }
}
