// Stand-in for net.mcreator.minepiece.GenericArmorLayer (the host mod's GeckoLib layer, written from the mod's callers).
package net.mcreator.minepiece;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GenericArmorLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
    public GenericArmorLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }

    /** The armour piece drawn on that bone (the stand-in host layer has none). */
    protected net.minecraft.world.item.ItemStack getArmorItemForBone(software.bernie.geckolib.cache.object.GeoBone bone, T animatable) {
        return null;
    }
}
